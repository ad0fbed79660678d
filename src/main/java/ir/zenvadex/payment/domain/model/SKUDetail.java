/*
 * Builds a product description from a PurchaseDetailResponseModel. It holds the basic item fields,
 * a resolved item type and subscription type, an optional list of SKUGateway entries, optional
 * metadata fields, subscription periods and an optional nested Purchase. All work happens in the
 * constructor, and the getters only return the stored fields; the class has no setters.
 */
package ir.zenvadex.payment.domain.model;

import ir.zenvadex.Zenvadex;
import ir.zenvadex.helper.DebugHelper;
import ir.zenvadex.payment.data.model.PurchaseDetailResponseModel;
import ir.zenvadex.payment.data.model.PurchaseGetwayMetadataResponseModel;
import ir.zenvadex.payment.domain.PaymentVariable;

import java.util.ArrayList;
import java.util.List;

public class SKUDetail {
    static final String TAG = "SKUDetail";


    String sku;
    /**
     * Null when the model's numeric type is neither 0 nor 1.
     */
    PaymentVariable.SKUTypeEnum type;
    String title;
    String description;
    String signature;
    String publishDate;
    /**
     * Price and previous price are kept as the model's Integer values, with no conversion or
     * default.
     */
    Integer price;
    Integer prePrice;
    Boolean paid;
    String producerTitle;
    Boolean renewable;
    /**
     * A missing model value never makes this null, because the constructor maps it to id 0. An id
     * other than 0 or 1 still yields null.
     */
    PaymentVariable.SubscriptionTypeEnum subscriptionType;
    String introductoryPrice;

    /**
     * Null, not empty, when the model has no gateway metadata list. An empty list in the model
     * gives an empty ArrayList.
     */
    List<SKUGateway> payment_gateways;

    String metadata_consume_keyword;
    String metadata_recipient_id;
    Integer metadata_short_code;
    Zenvadex.GatewayEnum metadata_payment_gateway;
    String metadata_phone_number;

    Integer subscription_period;
    Integer trial_period;
    Integer grace_period;
    String introductory_price_period;
    String application_title;

    /**
     * Set only when the model carries a purchase; otherwise null.
     */
    Purchase purchase;

    public String getApplication_title() {
        return application_title;
    }

    public String getDescription() {
        return description;
    }

    public Integer getGrace_period() {
        return grace_period;
    }

    public String getIntroductoryPrice() {
        return introductoryPrice;
    }

    public String getIntroductory_price_period() {
        return introductory_price_period;
    }

    public String getMetadata_consume_keyword() {
        return metadata_consume_keyword;
    }

    public Zenvadex.GatewayEnum getMetadata_payment_gateway() {
        return metadata_payment_gateway;
    }

    public String getMetadata_phone_number() {
        return metadata_phone_number;
    }

    public String getMetadata_recipient_id() {
        return metadata_recipient_id;
    }

    public Integer getMetadata_short_code() {
        return metadata_short_code;
    }

    public Boolean getPaid() {
        return paid;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this object.
     */
    public List<SKUGateway> getPaymentGateways() {
        return payment_gateways;
    }

    public Integer getPrePrice() {
        return prePrice;
    }

    public Integer getPrice() {
        return price;
    }

    public String getProducerTitle() {
        return producerTitle;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public Purchase getPurchase() {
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

    public PaymentVariable.SubscriptionTypeEnum getSubscriptionType() {
        return subscriptionType;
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

    public PaymentVariable.SKUTypeEnum getType() {
        return type;
    }

    /**
     * The model must be non-null. Fields without special handling are copied directly, so nulls
     * from the server stay null.
     */
    public SKUDetail(PurchaseDetailResponseModel purchaseDetailResponseModel) {
        this.sku = purchaseDetailResponseModel.getSku();
        // getType() must be non-null, or intValue() throws a NullPointerException. An unknown id
        // leaves type null instead of failing.
        this.type = PaymentVariable.SKUTypeEnum.get(purchaseDetailResponseModel.getType().intValue());
        this.title = purchaseDetailResponseModel.getTitle();
        this.description = purchaseDetailResponseModel.getDescription();
        this.signature = purchaseDetailResponseModel.getSignature();
        this.publishDate = purchaseDetailResponseModel.getPublish_date();
        this.price = purchaseDetailResponseModel.getPrice();
        this.prePrice = purchaseDetailResponseModel.getPre_price();
        this.paid = purchaseDetailResponseModel.getPaid();
        this.producerTitle = purchaseDetailResponseModel.getProducer_title();
        this.renewable = purchaseDetailResponseModel.getRenewable();
        // A null subscription type is treated as 0, so with no value from the server the result is
        // prePayed.
        this.subscriptionType = PaymentVariable.SubscriptionTypeEnum.get(purchaseDetailResponseModel.getSubscription_type() == null ? 0 : purchaseDetailResponseModel.getSubscription_type().intValue());
        this.introductoryPrice = purchaseDetailResponseModel.getIntroductory_price();

        // Logs the whole raw model at debug level before the optional parts are read.
        DebugHelper.d(TAG,purchaseDetailResponseModel.toString());

        if (purchaseDetailResponseModel.getPayment_gateways_metadata() != null) {
            this.payment_gateways = new ArrayList<>();
            // Entries are wrapped one by one in order, so gateway positions match the model's
            // list.
            for (PurchaseGetwayMetadataResponseModel purchaseGetwayMetadataResponseModel : purchaseDetailResponseModel.getPayment_gateways_metadata()) {
                this.payment_gateways.add(new SKUGateway(purchaseGetwayMetadataResponseModel));
            }
        }

        // Without metadata, all five metadata_ fields stay null. The gateway id is resolved
        // through Zenvadex.GatewayEnum.get.
        if (purchaseDetailResponseModel.getMetadata() != null) {
            this.metadata_consume_keyword = purchaseDetailResponseModel.getMetadata().getConsume_keyword();
            this.metadata_recipient_id = purchaseDetailResponseModel.getMetadata().getRecipient_id();
            this.metadata_short_code = purchaseDetailResponseModel.getMetadata().getShort_code();
            this.metadata_payment_gateway = Zenvadex.GatewayEnum.get(purchaseDetailResponseModel.getMetadata().getPayment_gateway());
            this.metadata_phone_number = purchaseDetailResponseModel.getMetadata().getPhone_number();
        }

        // These five values are copied as is, nulls included, whatever the metadata checks above
        // found.
        this.subscription_period = purchaseDetailResponseModel.getSubscription_period();
        this.trial_period = purchaseDetailResponseModel.getTrial_period();
        this.grace_period = purchaseDetailResponseModel.getGrace_period();
        this.introductory_price_period = purchaseDetailResponseModel.getIntroductory_price_period();
        this.application_title = purchaseDetailResponseModel.getApplication_title();
        // Wraps the nested purchase model in a Purchase, which copies its fields.
        if (purchaseDetailResponseModel.getPurchase() != null)
            this.purchase = new Purchase(purchaseDetailResponseModel.getPurchase());
    }

}
