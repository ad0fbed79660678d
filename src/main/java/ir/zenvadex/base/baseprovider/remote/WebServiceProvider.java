package ir.zenvadex.base.baseprovider.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import ir.zenvadex.Config;
import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.data.source.local.ClientTokenRepository;
import ir.zenvadex.helper.TimeHelper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Signature;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.Buffer;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services on the SDK's API host (Config.getBaseUrlApi()), with Gson. Every request carries
 * the stored client token as its Authorization (unless it sets its own) and is signed with the
 * application's private key: X-Zenvadex-Timestamp, and X-Zenvadex-Signature = base64 of
 * SHA256withRSA over "METHOD\npath[?query]\ntimestamp\nbody". Answers are delivered on the main
 * thread, as Retrofit does on a device; error answers and failures become ErrorModels.
 */
public class WebServiceProvider {

    private static OkHttpClient httpClient;

    public static <S> S createService(Class<S> serviceClass, final Context context) {
        Config config = Config.getInstance();
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(config.getHTTPTimeout(), TimeUnit.SECONDS)
                    .readTimeout(config.getHTTPLongTimeout(), TimeUnit.SECONDS)
                    .writeTimeout(config.getHTTPTimeout(), TimeUnit.SECONDS)
                    .build();
        }
        // shares the connections and threads of one client; the interceptor reads this context's store
        OkHttpClient client = httpClient.newBuilder()
                .addInterceptor(chain -> chain.proceed(sign(chain.request(), context)))
                .build();
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(config.getBaseUrlApi())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build()
                .create(serviceClass);
    }

    private static Request sign(Request request, Context context) throws IOException {
        Request.Builder builder = request.newBuilder();
        String clientToken = ClientTokenRepository.get(context).getClientToken();
        if (request.header("Authorization") == null && clientToken != null) {
            builder.header("Authorization", clientToken);
        }
        String timestamp = String.valueOf(TimeHelper.getCurrentTimeStamp());
        String query = request.url().encodedQuery();
        Buffer body = new Buffer();
        if (request.body() != null) {
            request.body().writeTo(body);
        }
        String payload = request.method() + "\n" + request.url().encodedPath() + (query == null ? "" : "?" + query)
                + "\n" + timestamp + "\n" + body.readUtf8();
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(Config.getInstance().getPermissionKey());
            signature.update(payload.getBytes(StandardCharsets.UTF_8));
            builder.header("X-Zenvadex-Timestamp", timestamp);
            builder.header("X-Zenvadex-Signature", Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        return builder.build();
    }

    /**
     * What a remote data source hears of an async call.
     */
    public interface Callback<T> {
        void onFailure(ErrorModel error);

        void onResponse(T body);
    }

    /**
     * Turns a Callback into Retrofit's: a successful answer gives its body, an error answer the
     * ErrorModel of its body and status, a failure the ErrorModel of the exception.
     */
    public static class CallbackBuilder<T> {

        private Callback<T> callback;

        public CallbackBuilder<T> setCallback(Callback<T> callback) {
            this.callback = callback;
            return this;
        }

        public retrofit2.Callback<T> create() {
            return new retrofit2.Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    if (response.isSuccessful()) {
                        callback.onResponse(response.body());
                    } else {
                        callback.onFailure(ErrorHandler.mapError(response.errorBody(), response.code()));
                    }
                }

                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    callback.onFailure(call.isCanceled() ? ErrorHandler.mapCancelError() : ErrorHandler.mapError(t));
                }
            };
        }
    }

    /**
     * Runs a call on the calling thread and gives its result or error.
     */
    public static class SyncBuilder<T> {

        private final Call<T> call;

        public SyncBuilder(Call<T> call) {
            this.call = call;
        }

        public SyncResult<T> execute() {
            SyncResult<T> result = new SyncResult<>();
            try {
                Response<T> response = call.execute();
                if (response.isSuccessful()) {
                    result.setResult(response.body());
                } else {
                    result.setError(ErrorHandler.mapError(response.errorBody(), response.code()));
                }
            } catch (IOException e) {
                result.setError(ErrorHandler.mapError(e));
            }
            return result;
        }
    }
}
