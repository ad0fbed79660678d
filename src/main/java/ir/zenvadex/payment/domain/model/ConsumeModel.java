package ir.zenvadex.payment.domain.model;

import com.google.gson.annotations.SerializedName;

/**
 * A consume that has yet to reach the server: the purchase to consume and its application, kept as
 * JSON per user until it is sent.
 */
public class ConsumeModel {

    @SerializedName("packageName")
    private String packageName;

    @SerializedName("purchaseToken")
    private String purchaseToken;

    public ConsumeModel(String packageName, String purchaseToken) {
        this.packageName = packageName;
        this.purchaseToken = purchaseToken;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
