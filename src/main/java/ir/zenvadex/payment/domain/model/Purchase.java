/*
 * Holds the fields of one purchase, copied from a PurchaseResponseModel, and renders them as JSON
 * text. No method in this class changes the fields after construction. toJson and toString return
 * the same JSON, or null if serialisation throws.
 */
package ir.zenvadex.payment.domain.model;

import com.google.gson.Gson;

import ir.zenvadex.helper.DebugHelper;
import ir.zenvadex.payment.data.model.PurchaseResponseModel;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class Purchase implements Serializable {
    static final String TAG = Purchase.class.getSimpleName();


    String orderId;
    String productId;
    String purchaseToken;
    String packageName;
    String developerPayload;
    Boolean autoRenewing;
    Integer paymentGateway;
    Integer purchaseState;
    Long purchaseTime;

    /**
     * The model must be non-null. Each field is copied as is, so nulls in the model stay null
     * here.
     */
    public Purchase(PurchaseResponseModel purchaseResponseModel) {
        this.orderId = purchaseResponseModel.getOrderId();
        this.productId = purchaseResponseModel.getProductId();
        this.purchaseTime = purchaseResponseModel.getPurchaseTime();
        this.purchaseState = purchaseResponseModel.getPurchaseState();
        this.developerPayload = purchaseResponseModel.getDeveloperPayload();
        this.purchaseToken = purchaseResponseModel.getPurchaseToken();
        this.autoRenewing = purchaseResponseModel.getAutoRenewing();
        this.packageName = purchaseResponseModel.getPackageName();
        this.paymentGateway = purchaseResponseModel.getPaymentGateway();


    }


    public Boolean getAutoRenewing() {
        return autoRenewing;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public Integer getPaymentGateway() {
        return paymentGateway;
    }

    public String getProductId() {
        return productId;
    }


    public Integer getPurchaseState() {
        return purchaseState;
    }

    public Long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Delegates to toString, so both give identical output and share its null-on-failure
     * behaviour.
     */
    public String toJson() {
        return toString();
    }

    @Override
    public String toString() {
        try {
            // A LinkedHashMap keeps keys in insertion order, so the JSON always lists orderId
            // first and paymentGateway last.
            Map<String, Object> jsonMap = new LinkedHashMap<>();
            jsonMap.put("orderId", orderId);
            jsonMap.put("productId", productId);
            jsonMap.put("purchaseToken", purchaseToken);
            jsonMap.put("packageName", packageName);
            jsonMap.put("developerPayload", developerPayload);
            jsonMap.put("autoRenewing", autoRenewing);
            jsonMap.put("purchaseState", purchaseState);
            jsonMap.put("purchaseTime", purchaseTime);
            jsonMap.put("paymentGateway", paymentGateway);

            Gson gson = new Gson();
            // Boxed numbers and booleans come out as JSON numbers and booleans, e.g. purchaseTime
            // as a plain number.
            return gson.toJson(jsonMap, Map.class);
        } catch (Exception e) {
            // Any failure is logged under TAG, and the method then falls through to return null
            // instead of throwing.
            DebugHelper.e(TAG, e);
        }
        return null;
    }
}
