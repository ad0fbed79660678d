/*
 * Gson-mapped description of one payment gateway: a title, an enabled flag, a numeric id and a
 * nested PurchaseGetwayMetaResponseModel. It is reached through
 * PurchaseGetwayMetadataResponseModel.payment_gateway.
 */
package ir.zenvadex.payment.data.model;

import com.google.gson.annotations.SerializedName;

public final class PurchaseGetwayResponseModel {
    @SerializedName("title")
    String title;

    /**
     * Boxed Boolean, so an absent enabled key yields null. A bare if (getEnabled()) would then
     * throw NullPointerException on unboxing.
     */
    @SerializedName("enabled")
    Boolean enabled;

    @SerializedName("id")
    Integer id;

    @SerializedName("metadata")
    PurchaseGetwayMetaResponseModel metadata;

    public Boolean getEnabled() {
        return enabled;
    }

    public Integer getId() {
        return id;
    }

    public PurchaseGetwayMetaResponseModel getMetadata() {
        return metadata;
    }

    public String getTitle() {
        return title;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMetadata(PurchaseGetwayMetaResponseModel metadata) {
        this.metadata = metadata;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // The nested metadata is printed through PurchaseGetwayMetaResponseModel.toString.
        return "PurchaseGetwayResponseModel{" +
                "title='" + title + '\'' +
                ", enabled=" + enabled +
                ", id=" + id +
                ", metadata=" + metadata +
                '}';
    }
}
