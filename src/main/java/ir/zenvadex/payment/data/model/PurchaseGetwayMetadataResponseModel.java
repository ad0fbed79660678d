/*
 * Gson-mapped entry that pairs a price with the gateway it applies to, stored as a
 * PurchaseGetwayResponseModel, along with a PurchaseGetwayMetadataMetadataResponseModel and an
 * introductory price. SkuDetailResponseModel holds a list of these under the JSON key
 * payment_gateway_metadata.
 */
package ir.zenvadex.payment.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PurchaseGetwayMetadataResponseModel implements Serializable {
    /**
     * Boxed Integer, so a missing price key leaves null rather than 0. Unboxing it without a check
     * throws NullPointerException.
     */
    @SerializedName("price")
    Integer price;

    @SerializedName("payment_gateway")
    PurchaseGetwayResponseModel payment_gateway;

    @SerializedName("metadata")
    PurchaseGetwayMetadataMetadataResponseModel metadata;

    /**
     * Unlike price, introductory_price arrives as text and is kept as-is. No parsing happens here.
     */
    @SerializedName("introductory_price")
    String introductoryPrice;

    public String getIntroductoryPrice() {
        return introductoryPrice;
    }

    public PurchaseGetwayMetadataMetadataResponseModel getMetadata() {
        return metadata;
    }

    public PurchaseGetwayResponseModel getPayment_gateway() {
        return payment_gateway;
    }

    public Integer getPrice() {
        return price;
    }

    public void setMetadata(PurchaseGetwayMetadataMetadataResponseModel metadata) {
        this.metadata = metadata;
    }

    public void setPayment_gateway(PurchaseGetwayResponseModel payment_gateway) {
        this.payment_gateway = payment_gateway;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "PurchaseGetwayMetadataResponseModel{" +
                ", payment_gateway=" + payment_gateway +
                ", metadata=" + metadata +
                '}';
    }
}
