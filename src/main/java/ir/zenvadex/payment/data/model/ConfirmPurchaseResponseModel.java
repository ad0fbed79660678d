/*
 * Response to a purchase confirmation, carrying two tokens read from purchase_token and
 * user_token. Its fields and toString format match ConfirmOrderResponseModel, but the classes are
 * distinct, so Gson must be given this exact class to fill it.
 */
package ir.zenvadex.payment.data.model;

import com.google.gson.annotations.SerializedName;

public final class ConfirmPurchaseResponseModel {
    @SerializedName("purchase_token")
    String purchase_token;

    @SerializedName("user_token")
    String user_token;

    public String getPurchase_token() {
        return purchase_token;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setPurchase_token(String purchase_token) {
        this.purchase_token = purchase_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    @Override
    public String toString() {
        return "ConfirmPurchaseResponseModel{" +
                "purchase_token='" + purchase_token + '\'' +
                ", user_token='" + user_token + '\'' +
                '}';
    }
}
