package ir.nordetro.civilservices.util;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ir.nordetro.civilservices.App;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rupee's price in rials from the rates feed (entry "price_inr" of its "current" object), which
 * the priced tiles wait for. MainActivity asks for it at the start; 0 means it has not arrived
 * yet.
 */
public class CurrencyUtil {

    private static final String TAG = CurrencyUtil.class.getSimpleName();
    private static final String KEY_RUPEE = "price_inr";

    public static long RUPEE_COST = 0;

    public static void load() {
        String url = "http://call.tgju.org/ajax.json?t=" + (int) (System.currentTimeMillis() / 1000);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String price = new JSONObject(response).getJSONObject("current").getJSONObject(KEY_RUPEE).getString("p");
                    RUPEE_COST = Long.parseLong(price.replace(",", ""));
                } catch (JSONException | NumberFormatException e) {
                    Log.d(TAG, "onResponse: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "onErrorResponse: " + error.getMessage());
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(2500, 5, 1.5f));
        Volley.newRequestQueue(App.getInstance()).add(request);
    }
}
