/*
 * Converts a SkuDetailResponseModel into a Serializable listing with a string type, a string
 * price, a micro-unit price and a fixed currency. It also round-trips that listing through Gson
 * JSON. The constructor does the conversion, while fromJson bypasses it and fills the fields
 * straight from JSON by the field names that toJson writes.
 */
package ir.zenvadex.payment.domain.model;

import com.google.gson.Gson;

import ir.zenvadex.payment.data.model.PurchaseGetwayMetadataResponseModel;
import ir.zenvadex.payment.data.model.SkuDetailResponseModel;
import ir.zenvadex.payment.domain.PaymentVariable;

import java.io.Serializable;
import java.util.List;

/**
 * Represents an in-app product's listing details.
 */
public class SkuDetails implements Serializable {
    static final String TAG = SkuDetails.class.getSimpleName();

    private String productId;
    private String type;
    private String price;
    private long   price_amount_micros;
    private String price_currency_code;
    private String title;
    private String description;
    private String introductoryPrice;
    private Integer freeTrialPeriod;
    private Integer subscriptionPeriod;
    private Integer gracePeriod;
    private String introductoryPricePeriod;

    private String package_name;
    private List<PurchaseGetwayMetadataResponseModel> payment_gateways_metadata;
    private String icon;
    private String developerMetadata;


    public SkuDetails(SkuDetailResponseModel skuDetailResponseModel) {
        this.productId = skuDetailResponseModel.getSku();
        // Requires a type id of 0 or 1, and the stored text is then "inapp" or "subs". Any other
        // id makes get return null, and the chained getStringValue throws a NullPointerException.
        this.type = PaymentVariable.SKUTypeEnum.get(skuDetailResponseModel.getType().intValue()).getStringValue();
        // A null price becomes "0". Otherwise the Integer is turned into decimal text, e.g. 5000
        // gives "5000".
        this.price =  skuDetailResponseModel.getPrice() == null  ? "0" : ""+skuDetailResponseModel.getPrice();
        // The currency is always "IRR", whatever the model holds.
        this.price_currency_code = "IRR";
        this.title = skuDetailResponseModel.getTitle();
        this.description = skuDetailResponseModel.getDescription();
        // Micro-units are the price times 1000, e.g. 5000 gives 5000000. The product is computed
        // as an int and only then widened to long.
        this.price_amount_micros = skuDetailResponseModel.getPrice() == null  ? 0 : skuDetailResponseModel.getPrice() * 1000;
        this.subscriptionPeriod = skuDetailResponseModel.getSubscription_period();
        this.freeTrialPeriod = skuDetailResponseModel.getTrial_period();
        this.gracePeriod = skuDetailResponseModel.getGrace_period();
        this.introductoryPrice = skuDetailResponseModel.getIntroductory_price();
        this.introductoryPricePeriod = skuDetailResponseModel.getIntroductory_price_period();
        this.package_name = skuDetailResponseModel.getPackage_name();
        // Keeps the model's list reference instead of copying it.
        this.payment_gateways_metadata = skuDetailResponseModel.getPayment_gateways_metadata();
        this.icon = skuDetailResponseModel.getIcon();
        this.developerMetadata = skuDetailResponseModel.getDeveloperMetadata();
    }

    /**
     * Gson builds the object by reflection without running the constructor, so none of its
     * defaults or conversions apply to JSON input.
     */
    public static SkuDetails fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, SkuDetails.class);
    }

    public String getDescription() {
        return description;
    }

    public Integer getFreeTrialPeriod() {
        return freeTrialPeriod;
    }

    public Integer getGracePeriod() {
        return gracePeriod;
    }

    public String getIntroductoryPrice() {
        return introductoryPrice;
    }

    public String getIntroductoryPricePeriod() {
        return introductoryPricePeriod;
    }

    public String getPackage_name() {
        return package_name;
    }

    public List<PurchaseGetwayMetadataResponseModel> getPayment_gateways_metadata() {
        return payment_gateways_metadata;
    }

    public String getPrice() {
        return price;
    }

    public long getPrice_amount_micros() {
        return price_amount_micros;
    }

    public String getPrice_currency_code() {
        return price_currency_code;
    }

    public String getProductId() {
        return productId;
    }

    public Integer getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String toJson() {
        try{
            Gson gson = new Gson();
            // Gson skips the static TAG, so only instance fields appear, under their Java field
            // names.
            return gson.toJson(this);

        }catch (Exception e) {
            // A failure is printed, and the method returns null instead of throwing.
            e.printStackTrace();
        }
        return null;
    }

}
