/*
 * Flattens one gateway entry from a PurchaseGetwayMetadataResponseModel into a single object. It
 * holds the gateway title, enabled flag and resolved identifier, the gateway's own metadata, the
 * item id and the prices. The constructor reads two optional nested parts and leaves their fields
 * unset when a part is absent; the getters and toString only read the result.
 */
package ir.zenvadex.payment.domain.model;

import ir.zenvadex.Zenvadex;
import ir.zenvadex.payment.data.model.PurchaseGetwayMetadataResponseModel;

public class SKUGateway {
    private static  String TAG = "SKUGateway";

    String title;
    Boolean enabled;
    /**
     * Resolved from the gateway's id through Zenvadex.GatewayEnum.get.
     */
    Zenvadex.GatewayEnum identifier;

    // metadata
    String sku;

    // metadata of payment_gateway
    private boolean isDefault;
    String otpPattern;
    Integer otpLength;
    String phonePattern;
    Integer price;
    String introductoryPrice;

    /**
     * With no payment_gateway part, title, enabled, identifier and the four gateway-metadata
     * fields keep their defaults: null for the object fields and false for the primitive
     * isDefault.
     */
    public SKUGateway(PurchaseGetwayMetadataResponseModel purchaseGetwayMetadataResponseModel) {

        if (purchaseGetwayMetadataResponseModel.getPayment_gateway() != null) {
            this.title = purchaseGetwayMetadataResponseModel.getPayment_gateway().getTitle();
            this.enabled = purchaseGetwayMetadataResponseModel.getPayment_gateway().getEnabled();
            this.identifier = Zenvadex.GatewayEnum.get(purchaseGetwayMetadataResponseModel.getPayment_gateway().getId());

            // Gateway metadata is read only inside the payment_gateway branch, so it is skipped
            // whenever that outer part is null.
            if (purchaseGetwayMetadataResponseModel.getPayment_gateway().getMetadata() != null) {
                this.isDefault = purchaseGetwayMetadataResponseModel.getPayment_gateway().getMetadata().isDefault();
                this.otpPattern = purchaseGetwayMetadataResponseModel.getPayment_gateway().getMetadata().getOtp_pattern();
                this.otpLength = purchaseGetwayMetadataResponseModel.getPayment_gateway().getMetadata().getOtp_length();
                this.phonePattern = purchaseGetwayMetadataResponseModel.getPayment_gateway().getMetadata().getPhone_pattern();
            }

        }


        // The item id comes from the entry's own metadata, which is separate from the gateway's
        // metadata above.
        if (purchaseGetwayMetadataResponseModel.getMetadata() != null) {
            this.sku = purchaseGetwayMetadataResponseModel.getMetadata().getSku();

        }

        // Copied with no null check, so missing prices stay null.
        this.price = purchaseGetwayMetadataResponseModel.getPrice();
        this.introductoryPrice = purchaseGetwayMetadataResponseModel.getIntroductoryPrice();
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Zenvadex.GatewayEnum getIdentifier() {
        return identifier;
    }

    public String getIntroductoryPrice() {
        return introductoryPrice;
    }

    public Integer getOtpLength() {
        return otpLength;
    }

    public String getOtpPattern() {
        return otpPattern;
    }

    public String getPhonePattern() {
        return phonePattern;
    }

    public Integer getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDefault(){
        return this.isDefault;
    }

    @Override
    public String toString() {
        // The output leaves out isDefault, phonePattern, price and introductoryPrice.
        return "SKUGateway{" +
                "title='" + title + '\'' +
                ", enabled=" + enabled +
                ", identifier=" + identifier +
                ", sku='" + sku + '\'' +
                ", otpPattern='" + otpPattern + '\'' +
                ", otpLength=" + otpLength +
                '}';
    }

}
