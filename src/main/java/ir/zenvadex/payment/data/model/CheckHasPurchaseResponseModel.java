/*
 * Response of a purchase-existence check, which Gson fills from the keys purchase_exists and
 * purchase_owner.
 */
package ir.zenvadex.payment.data.model;

import com.google.gson.annotations.SerializedName;

public final class CheckHasPurchaseResponseModel {
    /**
     * Boxed Boolean: if the key is missing from the JSON the field stays null, and unboxing it
     * into a boolean would then throw NullPointerException.
     */
    @SerializedName("purchase_exists")
    Boolean purchase_exists;

    @SerializedName("purchase_owner")
    Boolean purchase_owner;

    public Boolean getPurchase_exists() {
        return purchase_exists;
    }

    public Boolean getPurchase_owner() {
        return purchase_owner;
    }

    public void setPurchase_exists(Boolean purchase_exists) {
        this.purchase_exists = purchase_exists;
    }

    public void setPurchase_owner(Boolean purchase_owner) {
        this.purchase_owner = purchase_owner;
    }

    @Override
    public String toString() {
        return "CheckHasPurchaseResponseModel{" +
                "purchase_exists=" + purchase_exists +
                ", purchase_owner=" + purchase_owner +
                '}';
    }
}
