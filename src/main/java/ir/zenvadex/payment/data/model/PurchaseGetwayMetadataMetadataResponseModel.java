package ir.zenvadex.payment.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "metadata" object of a product's payment gateway entry: the SKU the gateway sells it under.
 */
public final class PurchaseGetwayMetadataMetadataResponseModel implements Serializable {
    @SerializedName("sku")
    String sku;

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "PurchaseGetwayMetadataMetadataResponseModel{" +
                "sku='" + sku + '\'' +
                '}';
    }
}
