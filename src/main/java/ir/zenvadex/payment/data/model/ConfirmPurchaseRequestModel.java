/*
 * Top-level body for a purchase confirmation: a sku, the payment gateway number, and the
 * ConfirmPurchaseMetadataRequestModel under the key metadata. Here the gateway sits at the top
 * level, whereas the check and create-order requests place it inside their metadata objects.
 */
package ir.zenvadex.payment.data.model;

import com.google.gson.annotations.SerializedName;

public final class ConfirmPurchaseRequestModel {

    @SerializedName("sku")
    String sku;

    @SerializedName("payment_gateway")
    Integer payment_gateway;

    @SerializedName("metadata")
    ConfirmPurchaseMetadataRequestModel metadata;

    public ConfirmPurchaseMetadataRequestModel getMetadata() {
        return metadata;
    }

    public Integer getPayment_gateway() {
        return payment_gateway;
    }

    public String getSku() {
        return sku;
    }

    public void setMetadata(ConfirmPurchaseMetadataRequestModel metadata) {
        this.metadata = metadata;
    }

    public void setPayment_gateway(Integer payment_gateway) {
        this.payment_gateway = payment_gateway;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * Prints the metadata through its own toString, so one call logs the whole nested record.
     */
    @Override
    public String toString() {
        return "ConfirmPurchaseRequestModel{" +
                "sku='" + sku + '\'' +
                ", payment_gateway=" + payment_gateway +
                ", metadata=" + metadata +
                '}';
    }
}
