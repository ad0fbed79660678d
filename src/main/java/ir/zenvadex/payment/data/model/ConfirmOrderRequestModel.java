/*
 * Top-level body for an order confirmation. It holds the order identifier under the key
 * order_identifier and the ConfirmMetadataOrderRequestModel under the key metadata.
 */
package ir.zenvadex.payment.data.model;

import com.google.gson.annotations.SerializedName;

public class ConfirmOrderRequestModel {

    @SerializedName("order_identifier")
    String order_identifier;

    @SerializedName("metadata")
    ConfirmMetadataOrderRequestModel metadata;

    public ConfirmMetadataOrderRequestModel getMetadata() {
        return metadata;
    }

    public String getOrder_identifier() {
        return order_identifier;
    }

    public void setMetadata(ConfirmMetadataOrderRequestModel metadata) {
        this.metadata = metadata;
    }

    public void setOrder_identifier(String order_identifier) {
        this.order_identifier = order_identifier;
    }

    /**
     * The metadata is printed through its own toString, so one call logs every nested field, the
     * pin included.
     */
    @Override
    public String toString() {
        return "ConfirmOrderRequestModel{" +
                "order_identifier='" + order_identifier + '\'' +
                ", metadata=" + metadata +
                '}';
    }
}
