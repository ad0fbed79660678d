package ir.zenvadex.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase of the signed-in user, read from the purchase JSON that the store gives, with the end
 * of its subscription.
 */
public class Purchase {

    private final String sku;
    private final long purchaseTime;
    private final String developerPayload;
    private final String token;
    private final boolean autoRenewing;
    private final Long subscriptionExpiration;

    Purchase(String jsonPurchaseInfo, Long subscriptionExpiration) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        sku = o.optString("productId");
        purchaseTime = o.optLong("purchaseTime");
        developerPayload = o.optString("developerPayload");
        token = o.optString("purchaseToken");
        autoRenewing = o.optBoolean("autoRenewing");
        this.subscriptionExpiration = subscriptionExpiration;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Epoch seconds, as the store gives it.
     */
    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    /**
     * The end of the subscription in epoch seconds; null for a plan without end.
     */
    public Long getSubscriptionExpiration() {
        return subscriptionExpiration;
    }

    String getToken() {
        return token;
    }

    boolean isAutoRenewing() {
        return autoRenewing;
    }
}
