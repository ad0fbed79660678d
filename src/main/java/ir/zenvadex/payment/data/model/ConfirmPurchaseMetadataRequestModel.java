/*
 * Nested metadata for confirming a purchase: the store purchase record fields plus a phone number,
 * which ConfirmPurchaseRequestModel embeds under the key metadata. Most keys are camelCase, but
 * phone_number is snake_case like the phone fields in the order and check models. It has the same
 * fields as ConfirmMetadataOrderRequestModel, except that phone_number takes the place of pin, and
 * this class is final while that one is not. Every field is a reference type, so any unset value
 * stays null.
 */
package ir.zenvadex.payment.data.model;

import com.google.gson.annotations.SerializedName;

public final class ConfirmPurchaseMetadataRequestModel {
    @SerializedName("orderId")
    String orderId;

    @SerializedName("packageName")
    String packageName;

    @SerializedName("productId")
    String productId;

    /**
     * Boxed Long: an unset purchaseTime is null rather than 0, and a default Gson leaves the key
     * out.
     */
    @SerializedName("purchaseTime")
    Long purchaseTime;

    @SerializedName("purchaseToken")
    String purchaseToken;

    @SerializedName("developerPayload")
    String developerPayload;

    @SerializedName("autoRenewing")
    Boolean autoRenewing;

    /**
     * Sits beside msisdn, and this class sets no rule linking the two, so a caller may fill either
     * one, both or neither.
     */
    @SerializedName("phone_number")
    String phone_number;

    @SerializedName("msisdn")
    String msisdn;

    @SerializedName("itemType")
    String itemType;

    /**
     * Boxed Integer; the class attaches no meaning to state numbers and only carries what the
     * caller sets.
     */
    @SerializedName("purchaseState")
    Integer purchaseState;

    /**
     * Kept as a string, so Gson sends it as an escaped JSON string rather than as a nested object.
     */
    @SerializedName("originalJson")
    String originalJson;

    @SerializedName("signature")
    String signature;

    public Boolean getAutoRenewing() {
        return autoRenewing;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getItemType() {
        return itemType;
    }

    public String getMsisdn() {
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

    public String getPhone_number() {
        return phone_number;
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

    public String getSignature() {
        return signature;
    }

    public void setAutoRenewing(Boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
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

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Prints the fields in declaration order, with phone_number after autoRenewing. Strings are
     * quoted, so an unset token prints as purchaseToken='null'.
     */
    @Override
    public String toString() {
        return "ConfirmPurchaseMetadataRequestModel{" +
                "orderId='" + orderId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", productId='" + productId + '\'' +
                ", purchaseTime=" + purchaseTime +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", developerPayload='" + developerPayload + '\'' +
                ", autoRenewing=" + autoRenewing +
                ", phone_number='" + phone_number + '\'' +
                ", msisdn='" + msisdn + '\'' +
                ", itemType='" + itemType + '\'' +
                ", purchaseState=" + purchaseState +
                ", originalJson='" + originalJson + '\'' +
                ", signature='" + signature + '\'' +
                '}';
    }
}
