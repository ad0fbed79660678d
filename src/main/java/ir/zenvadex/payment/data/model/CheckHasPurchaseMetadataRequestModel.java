/*
 * Holds the phone number and payment gateway number that go in the nested metadata object of a
 * purchase-existence check. Gson maps each field to the snake_case key in its SerializedName
 * annotation, and toString prints both values for logging.
 */
package ir.zenvadex.payment.data.model;

import com.google.gson.annotations.SerializedName;

public final class CheckHasPurchaseMetadataRequestModel {

    @SerializedName("phone_number")
    String phone_number;

    /**
     * Boxed Integer, so a gateway that was never set stays null instead of 0.
     */
    @SerializedName("payment_gateway")
    Integer payment_gateway;

    public Integer getPayment_gateway() {
        return payment_gateway;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPayment_gateway(Integer payment_gateway) {
        this.payment_gateway = payment_gateway;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    @Override
    public String toString() {
        return "CheckHasPurchaseMetadataRequestModel{" +
                "phone_number='" + phone_number + '\'' +
                ", payment_gateway=" + payment_gateway +
                '}';
    }
}
