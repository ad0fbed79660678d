/*
 * Extends the SonSuccess error code and detail with a purchase string and its signature string,
 * both set and read through plain accessors.
 */
package ir.zenvadex.payment.domain.model;

public class SonPurchase extends SonSuccess {



    private String purchase;
    private String signature;

    public String getPurchase() {
        return purchase;
    }

    public String getSignature() {
        return signature;
    }

    public void setPurchase(String purchase) {
        this.purchase = purchase;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
