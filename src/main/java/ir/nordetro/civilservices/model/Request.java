package ir.nordetro.civilservices.model;

import ir.nordetro.civilservices.connection.ConnectionManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * A request for ConnectionManager: method, address, headers, body and the listener that gets the
 * Response.
 */
public class Request {

    public enum Method {
        GET, POST
    }

    private Long id;
    private Method method = Method.GET;
    private String url;
    private List<Header> headers = new ArrayList<>();
    private RequestBody requestBody;
    private ConnectionManager.IResponseListener callback;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public void setHeaders(List<Header> headers) {
        this.headers = headers;
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public ConnectionManager.IResponseListener getCallback() {
        return callback;
    }

    public void setCallback(ConnectionManager.IResponseListener callback) {
        this.callback = callback;
    }
}
