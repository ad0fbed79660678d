/*
 * Body for creating an order, made of a sku, a developer_payload and the nested
 * CreateOrderMetadataRequestModel, each serialized under its snake_case key.
 */
package ir.zenvadex.payment.data.model;

import com.google.gson.annotations.SerializedName;

public class CreateOrderRequestModel {

    @SerializedName("sku")
    String sku;

    @SerializedName("developer_payload")
    String developer_payload;

    @SerializedName("metadata")
    CreateOrderMetadataRequestModel metadata;

    public String getDeveloper_payload() {
        return developer_payload;
    }

    public CreateOrderMetadataRequestModel getMetadata() {
        return metadata;
    }

    public String getSku() {
        return sku;
    }

    public void setDeveloper_payload(String developer_payload) {
        this.developer_payload = developer_payload;
    }

    public void setMetadata(CreateOrderMetadataRequestModel metadata) {
        this.metadata = metadata;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * The log labels differ from the JSON keys: sku prints as productId and developer_payload
     * prints as developerPayload. Searching the logs by the JSON key names will therefore not find
     * these values.
     */
    @Override
    public String toString() {
        return "CreateOrderRequestModel{" +
                "productId='" + sku + '\'' +
                ", developerPayload='" + developer_payload + '\'' +
                ", metadata=" + metadata +
                '}';
    }
}
