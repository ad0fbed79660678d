/*
 * Gson-mapped purchase record: order id, package, product, time, state, developer payload, token,
 * auto-renew flag and gateway id. Two records are equal when productId and purchaseToken match.
 * Order id, time, state and the other fields play no part in equals. SkuDetailResponseModel embeds
 * one of these in its purchase field.
 */
package ir.zenvadex.payment.data.model;

import com.google.gson.annotations.SerializedName;

public class PurchaseResponseModel {
    @SerializedName("orderId")
    String orderId;

    @SerializedName("packageName")
    String packageName;

    @SerializedName("productId")
    String productId;

    /**
     * Boxed Long, so an absent purchaseTime stays null instead of 0.
     */
    @SerializedName("purchaseTime")
    Long purchaseTime;

    /**
     * Kept as the raw Integer from the JSON. This class gives its values no meaning.
     */
    @SerializedName("purchaseState")
    Integer purchaseState;

    @SerializedName("developerPayload")
    String developerPayload;

    @SerializedName("purchaseToken")
    String purchaseToken;

    @SerializedName("autoRenewing")
    Boolean autoRenewing;

    @SerializedName("paymentGateway")
    Integer paymentGateway;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || PurchaseResponseModel.class != o.getClass()) {
            return false;
        } else {
            PurchaseResponseModel model = (PurchaseResponseModel) o;
            // Each key is compared null-safely: two nulls match, and a null against a non-null
            // differs. Example: productId "coins" with token "t1" on both sides is equal even if
            // orderId and purchaseTime differ. The same productId with tokens "t1" and "t2" is not
            // equal.
            return (this.productId == null ? model.productId == null : this.productId.equals(model.productId))
                    && (this.purchaseToken == null ? model.purchaseToken == null : this.purchaseToken.equals(model.purchaseToken));
        }
    }

    public Boolean getAutoRenewing() {
        return autoRenewing;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public Integer getPaymentGateway() {
        return paymentGateway;
    }

    public String getProductId() {
        return productId;
    }

    public Integer getPurchaseState() {
        return purchaseState;
    }

    public Long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setAutoRenewing(Boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseState(Integer purchaseState) {
        this.purchaseState = purchaseState;
    }

    public void setPurchaseTime(Long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    @Override
    public String toString() {
        return "PurchaseResponseModel{" +
                "orderId='" + orderId + '\'' +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", productId='" + productId + '\'' +
                ", purchaseState=" + purchaseState +
                ", purchaseTime=" + purchaseTime +
                ", autoRenewing=" + autoRenewing +
                ", developerPayload='" + developerPayload + '\'' +
                '}';
    }
}
