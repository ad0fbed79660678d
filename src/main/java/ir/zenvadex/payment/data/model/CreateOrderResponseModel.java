/*
 * Response to order creation, holding a numeric id, an order_id string, and the purchase_detail
 * and metadata objects, all filled by Gson.
 */
package ir.zenvadex.payment.data.model;

import com.google.gson.annotations.SerializedName;

public class CreateOrderResponseModel {

    /**
     * There is no setter for id, so only Gson sets it, writing the field by reflection; it stays 0
     * if the key is absent.
     */
    @SerializedName("id")
    int id;

    @SerializedName("order_id")
    String order_id;

    @SerializedName("purchase_detail")
    SkuDetailResponseModel purchase_detail;

    @SerializedName("metadata")
    CreateOrderMetadataResponseModel metadata;

    public int getId() {
        return id;
    }

    public CreateOrderMetadataResponseModel getMetadata() {
        return metadata;
    }

    public SkuDetailResponseModel getPurchase_detail() {
        return purchase_detail;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setMetadata(CreateOrderMetadataResponseModel metadata) {
        this.metadata = metadata;
    }

    public void setOrder_id(String orderId) {
        this.order_id = orderId;
    }

    public void setPurchase_detail(SkuDetailResponseModel purchase_detail) {
        this.purchase_detail = purchase_detail;
    }

    /**
     * Prints only order_id and purchase_detail, so id and metadata do not appear in the log.
     */
    @Override
    public String toString() {
        return "CreateOrderResponseModel{" +
                "orderId='" + order_id + '\'' +
                ", purchase_detail=" + purchase_detail +
                '}';
    }
}
