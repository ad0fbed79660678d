package ir.zenvadex.carrierBilling.domain.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase made through Charkhoone (Irancell carrier billing): the fields of the purchase JSON
 * that the store sent, with the store's signature.
 */
public class CharkhonePurchase {

    private final String itemType;
    private final String originalJson;
    private final String signature;
    private final String orderId;
    private final String packageName;
    private final String sku;
    private final long purchaseTime;
    private final int purchaseState;
    private final String developerPayload;
    private final String token;
    private final boolean autoRenewing;
    private final String msisdn;

    public CharkhonePurchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        orderId = o.optString("orderId");
        packageName = o.optString("packageName");
        sku = o.optString("productId");
        purchaseTime = o.optLong("purchaseTime");
        purchaseState = o.optInt("purchaseState");
        developerPayload = o.optString("developerPayload");
        token = o.optString("token", o.optString("purchaseToken"));
        autoRenewing = o.optBoolean("autoRenewing");
        msisdn = o.optString("msisdn");
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getItemType() {
        return itemType;
    }

    public String getMSISDN() {
        return msisdn;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getToken() {
        return token;
    }

    public String getSignature() {
        return signature;
    }
}
