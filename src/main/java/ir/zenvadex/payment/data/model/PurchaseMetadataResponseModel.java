/*
 * Gson-mapped set of purchase parameters: a consume keyword, a recipient id, a short code, a
 * payment gateway id and a phone number. Every field is a String or a boxed Integer, so any key
 * absent from the JSON stays null. Each of the five fields has a getter and a setter and appears
 * in toString.
 */
package ir.zenvadex.payment.data.model;

import com.google.gson.annotations.SerializedName;

public final class PurchaseMetadataResponseModel {
    @SerializedName("consume_keyword")
    String consume_keyword;

    @SerializedName("recipient_id")
    String recipient_id;

    @SerializedName("short_code")
    Integer short_code;

    /**
     * Here payment_gateway is a bare number. In PurchaseGetwayMetadataResponseModel the same JSON
     * key maps to a nested PurchaseGetwayResponseModel, so the two classes expect different JSON
     * shapes under that key.
     */
    @SerializedName("payment_gateway")
    Integer payment_gateway;

    @SerializedName("phone_number")
    String phone_number;

    public String getConsume_keyword() {
        return consume_keyword;
    }

    public Integer getPayment_gateway() {
        return payment_gateway;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getRecipient_id() {
        return recipient_id;
    }

    public Integer getShort_code() {
        return short_code;
    }

    public void setConsume_keyword(String consume_keyword) {
        this.consume_keyword = consume_keyword;
    }

    public void setPayment_gateway(Integer payment_gateway) {
        this.payment_gateway = payment_gateway;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setRecipient_id(String recipient_id) {
        this.recipient_id = recipient_id;
    }

    public void setShort_code(Integer short_code) {
        this.short_code = short_code;
    }

    @Override
    public String toString() {
        // Prints all five fields, including the phone number and recipient id as they stand.
        return "PurchaseMetadataResponseModel{" +
                "consume_keyword='" + consume_keyword + '\'' +
                ", recipient_id='" + recipient_id + '\'' +
                ", short_code=" + short_code +
                ", payment_gateway=" + payment_gateway +
                ", phone_number='" + phone_number + '\'' +
                '}';
    }
}
