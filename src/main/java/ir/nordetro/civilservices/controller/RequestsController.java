package ir.nordetro.civilservices.controller;

import android.net.Uri;

import ir.nordetro.civilservices.connection.ConnectionManager;
import ir.nordetro.civilservices.model.Request;

/**
 * Builds the requests of the used-phone price server (makes, models of a make, price of a model)
 * and sends them through ConnectionManager.
 */
public class RequestsController {

    private static final String BASE_URL = "https://www.orangebookvalue.com/api/";
    private static RequestsController instance;

    public static synchronized RequestsController getInstance() {
        if (instance == null)
            instance = new RequestsController();
        return instance;
    }

    public void loadMakes(ConnectionManager.IResponseListener listener) {
        send(BASE_URL + "makes", listener);
    }

    public void loadModels(String make, ConnectionManager.IResponseListener listener) {
        send(BASE_URL + "models?make=" + Uri.encode(make), listener);
    }

    public void loadPrice(String make, String model, ConnectionManager.IResponseListener listener) {
        send(BASE_URL + "price?make=" + Uri.encode(make) + "&model=" + Uri.encode(model), listener);
    }

    private void send(String url, ConnectionManager.IResponseListener listener) {
        Request request = new Request();
        request.setUrl(url);
        request.setCallback(listener);
        ConnectionManager.getInstance().sendRequest(request);
    }
}
