/*
 * Request body for a purchase-existence check. It pairs a sku with the nested
 * CheckHasPurchaseMetadataRequestModel under the key metadata, and unlike the sibling models it
 * does not override toString.
 */
package ir.zenvadex.payment.data.model;

import com.google.gson.annotations.SerializedName;

public final class CheckHasPurchaseRequestModel {
    @SerializedName("sku")
    String sku;

    @SerializedName("metadata")
    CheckHasPurchaseMetadataRequestModel metadata;

    public CheckHasPurchaseMetadataRequestModel getMetadata() {
        return metadata;
    }

    public String getSku() {
        return sku;
    }

    public void setMetadata(CheckHasPurchaseMetadataRequestModel metadata) {
        this.metadata = metadata;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

}
