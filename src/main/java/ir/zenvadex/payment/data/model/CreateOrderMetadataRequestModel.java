/*
 * Nested metadata for creating an order, holding the payment gateway number and the phone number;
 * CreateOrderRequestModel sends it under the key metadata. Its fields are declared in the reverse
 * order from CheckHasPurchaseMetadataRequestModel, which changes only the order of the keys Gson
 * writes and of the toString output.
 */
package ir.zenvadex.payment.data.model;

import com.google.gson.annotations.SerializedName;

public class CreateOrderMetadataRequestModel {

    @SerializedName("payment_gateway")
    Integer payment_gateway;

    @SerializedName("phone_number")
    String phone_number;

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
        return "CreateOrderMetadataRequestModel{" +
                "payment_gateway=" + payment_gateway +
                ", phone_number='" + phone_number + '\'' +
                '}';
    }
}
