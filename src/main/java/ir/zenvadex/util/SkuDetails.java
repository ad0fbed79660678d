package ir.zenvadex.util;

import ir.zenvadex.Zenvadex;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A product of the store, read from the SkuDetails JSON that the store gives: SKU, title, price
 * (a digit string, in rials), icon address, the developer's metadata (JSON) and the gateways that
 * sell it.
 */
public class SkuDetails {

    private final String sku;
    private final String title;
    private final String price;
    private final String icon;
    private final String developerMetadata;
    private final List<Integer> gateways = new ArrayList<>();

    SkuDetails(String jsonSkuDetails) throws JSONException {
        JSONObject o = new JSONObject(jsonSkuDetails);
        sku = o.optString("productId");
        title = o.optString("title");
        price = o.optString("price");
        icon = o.optString("icon");
        developerMetadata = o.optString("developerMetadata");
        JSONArray list = o.optJSONArray("payment_gateways_metadata");
        for (int i = 0; list != null && i < list.length(); i++) {
            gateways.add(list.getJSONObject(i).getJSONObject("payment_gateway").getInt("id"));
        }
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getIcon() {
        return icon;
    }

    public String getDeveloperMetadata() {
        return developerMetadata;
    }

    boolean isSoldThrough(Zenvadex.GatewayEnum gateway) {
        return gateways.contains(gateway.getId());
    }
}
