/*
 * Describes a purchasable item as the server returns it. It holds listing fields such as sku,
 * type, title, prices and subscription periods, plus nested metadata, the user's purchase and a
 * list of per-gateway metadata. fromJson builds an instance from a JSON string. equals treats two
 * instances as the same item when their sku and type match, and it ignores every other field.
 * Every scalar field is boxed or a String, so any key missing from the JSON leaves null.
 */
package ir.zenvadex.payment.data.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class PurchaseDetailResponseModel {

    /**
     * Together, sku and type are the only fields that equals compares.
     */
    @SerializedName("sku")
    String sku;

    @SerializedName("type")
    Integer type;

    @SerializedName("title")
    String title;

    @SerializedName("description")
    String description;

    @SerializedName("signature")
    String signature;

    /**
     * Kept as the raw string from the JSON; no date parsing happens here.
     */
    @SerializedName("publish_date")
    String publish_date;

    /**
     * price and pre_price are Integers; this class does no arithmetic on them and fixes no
     * currency or unit.
     */
    @SerializedName("price")
    Integer price;

    @SerializedName("pre_price")
    Integer pre_price;

    /**
     * A nullable Boolean, so a missing key gives null, which is distinct from false.
     */
    @SerializedName("paid")
    Boolean paid;

    @SerializedName("producer_title")
    String producer_title;

    @SerializedName("application_title")
    String application_title;

    @SerializedName("renewable")
    Boolean renewable;

    @SerializedName("subscription_type")
    Integer subscription_type;

    @SerializedName("metadata")
    PurchaseMetadataResponseModel metadata;

    @SerializedName("purchase")
    PurchaseResponseModel purchase;

    /**
     * Gson builds this list from a JSON array using the field's generic element type; if the key
     * is missing, the field is null rather than an empty list.
     */
    @SerializedName("payment_gateways_metadata")
    List<PurchaseGetwayMetadataResponseModel> payment_gateways_metadata;

    /**
     * A String while price is an Integer, so the two cannot be compared without parsing this one
     * first.
     */
    @SerializedName("introductory_price")
    String introductory_price;

    /**
     * The three integer period fields have no unit fixed here, while introductory_price_period
     * further down is a String.
     */
    @SerializedName("subscription_period")
    Integer subscription_period;

    @SerializedName("trial_period")
    Integer trial_period;

    @SerializedName("grace_period")
    Integer grace_period;

    @SerializedName("introductory_price_period")
    String introductory_price_period;

    /**
     * Creates a new Gson on each call and maps the JSON straight into this class. A null input
     * returns null, and malformed JSON makes Gson throw JsonSyntaxException.
     */
    public static PurchaseDetailResponseModel fromJson(String json) {
        return new Gson().fromJson(json, PurchaseDetailResponseModel.class);
    }

    /**
     * Returns true for the same reference, or for another instance of exactly this class whose sku
     * and type match under Objects.equals, which counts two nulls as equal. For example, sku "a"
     * with type 1 and price 100 equals sku "a" with type 1 and price 200, but sku "a" with type 1
     * does not equal sku "a" with type 2.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj == this) {
            result = true;
        } else if (obj != null && getClass() == obj.getClass()) {
            PurchaseDetailResponseModel entity = (PurchaseDetailResponseModel) obj;
            // Title, price, purchase and every other field are left out of the comparison.
            result = Objects.equals(this.sku, entity.sku) && Objects.equals(this.type, entity.type);
        }
        return result;
    }

    public String getApplication_title() {
        return application_title;
    }

    public String getDescription() {
        return description;
    }

    public Integer getGrace_period() {
        return grace_period;
    }

    public String getIntroductory_price() {
        return introductory_price;
    }

    public String getIntroductory_price_period() {
        return introductory_price_period;
    }

    public PurchaseMetadataResponseModel getMetadata() {
        return metadata;
    }

    public Boolean getPaid() {
        return paid;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it also changes this object.
     */
    public List<PurchaseGetwayMetadataResponseModel> getPayment_gateways_metadata() {
        return payment_gateways_metadata;
    }

    public Integer getPre_price() {
        return pre_price;
    }

    public Integer getPrice() {
        return price;
    }

    public String getProducer_title() {
        return producer_title;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public PurchaseResponseModel getPurchase() {
        return purchase;
    }

    public Boolean getRenewable() {
        return renewable;
    }

    public String getSignature() {
        return signature;
    }

    public String getSku() {
        return sku;
    }

    public Integer getSubscription_period() {
        return subscription_period;
    }

    public Integer getSubscription_type() {
        return subscription_type;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTrial_period() {
        return trial_period;
    }

    public Integer getType() {
        return type;
    }

    public void setApplication_title(String application_title) {
        this.application_title = application_title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGrace_period(Integer grace_period) {
        this.grace_period = grace_period;
    }

    public void setIntroductory_price(String introductory_price) {
        this.introductory_price = introductory_price;
    }

    public void setIntroductory_price_period(String introductory_price_period) {
        this.introductory_price_period = introductory_price_period;
    }

    public void setMetadata(PurchaseMetadataResponseModel metadata) {
        this.metadata = metadata;
    }

    public void setPaid(Boolean paid) {
        this.paid = paid;
    }

    /**
     * Keeps the caller's list reference as it is, without making a copy.
     */
    public void setPayment_gateways_metadata(List<PurchaseGetwayMetadataResponseModel> payment_gateways_metadata) {
        this.payment_gateways_metadata = payment_gateways_metadata;
    }

    public void setPre_price(Integer pre_price) {
        this.pre_price = pre_price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setProducer_title(String producer_title) {
        this.producer_title = producer_title;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public void setPurchase(PurchaseResponseModel purchase) {
        this.purchase = purchase;
    }

    public void setRenewable(Boolean renewable) {
        this.renewable = renewable;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSubscription_period(Integer subscription_period) {
        this.subscription_period = subscription_period;
    }

    public void setSubscription_type(Integer subscription_type) {
        this.subscription_type = subscription_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrial_period(Integer trial_period) {
        this.trial_period = trial_period;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Prints the scalar fields first, then purchase and metadata, and last the gateway list under
     * the label payment_gateway_metadata. Nested objects and list elements are printed through
     * their own toString.
     */
    @Override
    public String toString() {
        return "PurchaseDetailResponseModel{" +
                "sku='" + sku + '\'' +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", signature='" + signature + '\'' +
                ", publish_date='" + publish_date + '\'' +
                ", price=" + price +
                ", pre_price=" + pre_price +
                ", paid=" + paid +
                ", producer_title='" + producer_title + '\'' +
                ", application_title='" + application_title + '\'' +
                ", renewable=" + renewable +
                ", subscription_type=" + subscription_type +
                ", introductory_price='" + introductory_price + '\'' +
                ", subscription_period=" + subscription_period +
                ", trial_period=" + trial_period +
                ", grace_period=" + grace_period +
                ", introductory_price_period='" + introductory_price_period + '\'' +
                ", purchase=" + purchase +
                ", metadata=" + metadata +
                ", payment_gateway_metadata=" + payment_gateways_metadata +
                '}';
    }
}
