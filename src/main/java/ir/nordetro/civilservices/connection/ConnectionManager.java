package ir.nordetro.civilservices.connection;

import android.os.Handler;
import android.os.Looper;

import ir.nordetro.civilservices.model.Header;
import ir.nordetro.civilservices.model.Request;
import ir.nordetro.civilservices.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

/**
 * Sends a model.Request with OkHttp and hands the model.Response to the request's callback on the
 * main thread. A failed call gives a Response without a body.
 */
public class ConnectionManager {

    private static ConnectionManager instance;
    private OkHttpClient client = new OkHttpClient();
    private Handler handler = new Handler(Looper.getMainLooper());

    public interface IResponseListener {
        void onResponse(Response response);
    }

    public static synchronized ConnectionManager getInstance() {
        if (instance == null)
            instance = new ConnectionManager();
        return instance;
    }

    public void sendRequest(final Request request) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        if (request.getHeaders() != null) {
            for (Header header : request.getHeaders()) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
        if (request.getMethod() == Request.Method.POST) {
            builder.post(request.getRequestBody());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(request, new Response(request.getId(), 0, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response httpResponse) throws IOException {
                String body = httpResponse.body() != null ? httpResponse.body().string() : null;
                deliver(request, new Response(request.getId(), httpResponse.code(), body));
            }
        });
    }

    private void deliver(final Request request, final Response response) {
        if (request.getCallback() == null)
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                request.getCallback().onResponse(response);
            }
        });
    }
}
