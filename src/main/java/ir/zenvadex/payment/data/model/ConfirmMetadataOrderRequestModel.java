/*
 * Nested metadata for confirming an order: a pin plus the fields of a store purchase record,
 * namely order id, package, product, time, token, payload, renewal flag, msisdn, item type, state,
 * original JSON and signature. ConfirmOrderRequestModel embeds it under the key metadata, so Gson
 * writes it as a child object. Every field is a boxed type or a String, so any of them can be left
 * null, and a default Gson omits null fields when serializing. It has the same fields as
 * ConfirmPurchaseMetadataRequestModel, except that it carries pin where that class carries
 * phone_number.
 */
package ir.zenvadex.payment.data.model;

import com.google.gson.annotations.SerializedName;

public class ConfirmMetadataOrderRequestModel {

    /**
     * pin is the only field here that ConfirmPurchaseMetadataRequestModel lacks; it goes into the
     * JSON body and also into the toString output.
     */
    @SerializedName("pin")
    String pin;

    @SerializedName("orderId")
    String orderId;

    @SerializedName("packageName")
    String packageName;

    @SerializedName("productId")
    String productId;

    /**
     * Long rather than long, so an unset time is null and a default Gson leaves the key out
     * instead of sending 0; the unit is not fixed here.
     */
    @SerializedName("purchaseTime")
    Long purchaseTime;

    @SerializedName("purchaseToken")
    String purchaseToken;

    @SerializedName("developerPayload")
    String developerPayload;

    @SerializedName("autoRenewing")
    Boolean autoRenewing;

    @SerializedName("msisdn")
    String msisdn;

    @SerializedName("itemType")
    String itemType;

    /**
     * Boxed Integer; this class gives no meaning to particular state numbers and only carries
     * whatever value the caller sets.
     */
    @SerializedName("purchaseState")
    Integer purchaseState;

    /**
     * Holds a whole JSON document as a string, so Gson writes it as an escaped string value rather
     * than a nested object, and the receiver must parse it a second time.
     */
    @SerializedName("originalJson")
    String originalJson;

    /**
     * The signature is passed along with originalJson exactly as it was set; this class does not
     * check either of them.
     */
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

    public String getPin() {
        return pin;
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

    public void setPin(String pin) {
        this.pin = pin;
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
     * Lists every field in declaration order and quotes the strings. A null string prints as the
     * text null inside the quotes, so an unset pin shows as pin='null'.
     */
    @Override
    public String toString() {
        return "ConfirmMetadataOrderRequestModel{" +
                "pin='" + pin + '\'' +
                ", orderId='" + orderId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", productId='" + productId + '\'' +
                ", purchaseTime=" + purchaseTime +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", developerPayload='" + developerPayload + '\'' +
                ", autoRenewing=" + autoRenewing +
                ", msisdn='" + msisdn + '\'' +
                ", itemType='" + itemType + '\'' +
                ", purchaseState=" + purchaseState +
                ", originalJson='" + originalJson + '\'' +
                ", signature='" + signature + '\'' +
                '}';
    }
}
