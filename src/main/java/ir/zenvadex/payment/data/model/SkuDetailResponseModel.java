/*
 * Gson-mapped product entry: display text, package, type, price, subscription periods and expiry,
 * a signature, developer metadata, a gateway id, a nested PurchaseResponseModel and a list of
 * PurchaseGetwayMetadataResponseModel entries. One Gson pass fills the whole tree, with each JSON
 * key going to the field named in its annotation. Boxed types leave missing keys null. Equality
 * rests on sku and type alone, so price, title and the nested purchase never affect it.
 */
package ir.zenvadex.payment.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class SkuDetailResponseModel {
    @SerializedName("title")
    String title;

    @SerializedName("description")
    String description;

    @SerializedName("package_name")
    String package_name;

    @SerializedName("auto_renewing")
    Boolean auto_renewing;

    /**
     * Raw Integer code. This class gives its values no meaning, but equals uses it together with
     * sku.
     */
    @SerializedName("type")
    Integer type;

    /**
     * Integer here, while introductory_price below is a String. The two are never compared or
     * converted in this class.
     */
    @SerializedName("price")
    Integer price;

    @SerializedName("icon")
    String icon;

    @SerializedName("sku")
    String sku;

    /**
     * The three period fields are plain Integers whose unit this class does not fix. Each stays
     * null when its key is absent.
     */
    @SerializedName("subscription_period")
    Integer subscription_period;

    @SerializedName("trial_period")
    Integer trial_period;

    @SerializedName("grace_period")
    Integer grace_period;

    @SerializedName("introductory_price")
    String introductory_price;

    @SerializedName("introductory_price_period")
    String introductory_price_period;

    /**
     * Long holds values beyond Integer.MAX_VALUE, unlike the Integer period fields above.
     */
    @SerializedName("subscription_expiration")
    Long subscription_expiration;

    @SerializedName("signature")
    String signature;

    /**
     * Nested record whose own equals compares productId and purchaseToken. That equality is
     * independent of this class's sku and type check.
     */
    @SerializedName("purchase")
    PurchaseResponseModel purchase;

    /**
     * The Java name is plural, but the JSON key is payment_gateway_metadata. A missing key leaves
     * the list null rather than empty, so callers must null-check before iterating.
     */
    @SerializedName("payment_gateway_metadata")
    List<PurchaseGetwayMetadataResponseModel> payment_gateways_metadata;

    /**
     * Kept as an unparsed String. It has a getter only.
     */
    @SerializedName("developer_metadata")
    String developerMetadata;

    /**
     * A single gateway id stored beside the per-gateway list. This class does not link the two.
     */
    @SerializedName("payment_gateway")
    Integer paymentGateway;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || SkuDetailResponseModel.class != o.getClass()) {
            return false;
        } else {
            SkuDetailResponseModel model = (SkuDetailResponseModel) o;
            // Null-safe on both keys: two nulls match. Example: sku "gold" with type 1 against sku
            // "gold" with type 2 is unequal. The same sku and type with different prices are
            // equal.
            return (this.sku == null ? model.sku == null : this.sku.equals(model.sku))
                    && (this.type == null ? model.type == null : this.type.equals(model.type));
        }
    }

    public Boolean getAuto_renewing() {
        return auto_renewing;
    }

    public String getDescription() {
        return description;
    }

    public String getDeveloperMetadata() {
        return developerMetadata;
    }

    public Integer getGrace_period() {
        return grace_period;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntroductory_price() {
        return introductory_price;
    }

    public String getIntroductory_price_period() {
        return introductory_price_period;
    }

    public String getPackage_name() {
        return package_name;
    }

    public Integer getPaymentGateway() {
        return paymentGateway;
    }

    public List<PurchaseGetwayMetadataResponseModel> getPayment_gateways_metadata() {
        return payment_gateways_metadata;
    }

    public Integer getPrice() {
        return price;
    }

    public PurchaseResponseModel getPurchase() {
        return purchase;
    }

    public String getSignature() {
        return signature;
    }

    public String getSku() {
        return sku;
    }

    public Long getSubscription_expiration() {
        return subscription_expiration;
    }

    public Integer getSubscription_period() {
        return subscription_period;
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

    public void setAuto_renewing(Boolean auto_renewing) {
        this.auto_renewing = auto_renewing;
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

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setPurchase(PurchaseResponseModel purchase) {
        this.purchase = purchase;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSubscription_expiration(Long subscription_expiration) {
        this.subscription_expiration = subscription_expiration;
    }

    public void setSubscription_period(Integer subscription_period) {
        this.subscription_period = subscription_period;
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

    @Override
    public String toString() {
        // The nested purchase and the gateway list print through their own toString methods. One
        // call therefore renders the whole tree, including each gateway's nested
        // PurchaseGetwayResponseModel.
        return "SkuDetailResponseModel{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", package_name='" + package_name + '\'' +
                ", auto_renewing=" + auto_renewing +
                ", type=" + type +
                ", price=" + price +
                ", icon='" + icon + '\'' +
                ", sku='" + sku + '\'' +
                ", subscription_period=" + subscription_period +
                ", trial_period=" + trial_period +
                ", grace_period=" + grace_period +
                ", introductory_price='" + introductory_price + '\'' +
                ", introductory_price_period='" + introductory_price_period + '\'' +
                ", subscription_expiration=" + subscription_expiration +
                ", signature='" + signature + '\'' +
                ", purchase=" + purchase +
                ", payment_gateways_metadata=" + payment_gateways_metadata +
                '}';
    }
}
