package ir.nordetro.civilservices.services;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ir.nordetro.civilservices.App;
import ir.nordetro.civilservices.model.Notification;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The notices of the content server (an update notice among them), fetched afresh on each getAll.
 */
public class NotificationService {
    private static final String TAG = NotificationService.class.getSimpleName();
    private static final String URL_NOTIFICATIONS = DataService.SERVER + "api/notifications";
    private static List<Notification> notifications = new ArrayList<>();

    /**
     * Returns the notices fetched so far (empty before the first answer) and asks the server again;
     * the listener gets the new list. The answer is a JSON array of {title, description, data}.
     */
    public static List<Notification> getAll(final Response.Listener<List<Notification>> listener) {
        StringRequest request = new StringRequest(Request.Method.GET, URL_NOTIFICATIONS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<Notification> list = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        list.add(new Notification(array.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    Log.d(TAG, "getAll: " + e.getMessage());
                    return;
                }
                notifications = list;
                if (listener != null) {
                    listener.onResponse(list);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "getAll: " + error.getMessage());
            }
        });
        Volley.newRequestQueue(App.getInstance()).add(request);
        return notifications;
    }
}
