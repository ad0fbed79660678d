package ir.zenvadex.payment;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;

import ir.zenvadex.Zenvadex;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.helper.DebugHelper;
import ir.zenvadex.payment.domain.PaymentVariable;
import ir.zenvadex.payment.domain.model.SonPurchaseList;
import ir.zenvadex.payment.domain.model.SonSkuDetails;
import ir.zenvadex.payment.domain.usecase.GetPurchases;
import ir.zenvadex.payment.domain.usecase.GetSKUDetails;
import ir.zenvadex.payment.module.cancelsub.CancelSubActivity;

import java.util.ArrayList;

/**
 * What InAppBillingService2 gives the clients that bind to it: the store's calls, each answering
 * with a bundle of PaymentVariable keys (RESPONSE_CODE and the call's own). The product and
 * purchase queries reach the server and wait for it, so they must run off the main thread.
 */
public class BillingBinder extends Binder {

    static final String TAG = "BillingBinder";

    private final InAppBillingService2 service;

    public BillingBinder(InAppBillingService2 service) {
        this.service = service;
    }

    /**
     * DETAILS_LIST: the SkuDetails JSON of the products named in ITEM_ID_LIST, or of every enabled
     * product when the list is absent.
     */
    public Bundle getSkuDetails(String packageName, String type, Bundle skusBundle) {
        SonSkuDetails details = UseCaseHandler.getInstance().executeSync(Injection.provideGetSKUDetails(service),
                new GetSKUDetails.RequestValues(skusBundle.getStringArrayList(PaymentVariable.GET_SKU_DETAILS_ITEM_LIST), type, packageName)).getSkus();
        Bundle bundle = new Bundle();
        bundle.putInt(PaymentVariable.RESPONSE_CODE, details.getErrorCode());
        if (details.getSkus() != null) {
            bundle.putStringArrayList(PaymentVariable.RESPONSE_GET_SKU_DETAILS_LIST, new ArrayList<>(details.getSkus()));
        }
        return bundle;
    }

    /**
     * The signed-in user's purchases of a type ("inapp" or "subs"), in parallel lists: SKUs,
     * purchase JSON, signatures, subscription ends (epoch seconds, null for none) and gateways.
     */
    public Bundle getPurchases(String packageName, String type, String continuationToken) {
        SonPurchaseList purchases = UseCaseHandler.getInstance().executeSync(Injection.provideGetPurchases(service),
                new GetPurchases.RequestValues(type, packageName, continuationToken)).getPurchaseList();
        Bundle bundle = new Bundle();
        bundle.putInt(PaymentVariable.RESPONSE_CODE, purchases.getErrorCode());
        if (purchases.getErrorCode() == PaymentVariable.RESPONSE_RESULT_OK) {
            bundle.putStringArrayList(PaymentVariable.RESPONSE_INAPP_ITEM_LIST, new ArrayList<>(purchases.getSkus()));
            bundle.putStringArrayList(PaymentVariable.RESPONSE_INAPP_PURCHASE_DATA_LIST, new ArrayList<>(purchases.getPurchases()));
            bundle.putStringArrayList(PaymentVariable.RESPONSE_INAPP_SIGNATURE_LIST, new ArrayList<>(purchases.getSignatures()));
            bundle.putStringArrayList(PaymentVariable.RESPONSE_SUB_EXPIRATION_LIST, new ArrayList<>(purchases.getSubExpiration()));
            bundle.putIntegerArrayList(PaymentVariable.RESPONSE_PAYMENT_GATEWAY_LIST, new ArrayList<>(purchases.getPaymentGateways()));
            bundle.putString(PaymentVariable.INAPP_CONTINUATION_TOKEN, null);
        }
        return bundle;
    }

    /**
     * BUY_INTENT: the screen that sells the SKU through the gateway in PAYMENT_GATEWAY (carrier
     * billing when none is given), with the buyer's number in BUY_PHONE and BUY_PHONE_EDITABLE.
     * A gateway whose payment module is not in this build answers BILLING_UNAVAILABLE.
     */
    public Bundle getBuyIntent(String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        String phone = extraParams.getString(PaymentVariable.GET_BUY_PHONE);
        boolean phoneEditable = extraParams.getBoolean(PaymentVariable.GET_BUY_PHONE_EDITABLE, true);
        Bundle bundle = new Bundle();
        try {
            Intent intent;
            switch (Zenvadex.GatewayEnum.get(extraParams.getInt(PaymentVariable.RESPONSE_PAYMENT_GATEWAY, Zenvadex.GatewayEnum.undefine.getId()))) {
                case irancell:
                case mci:
                case undefine:
                    intent = Payment.getInstanceCarrierBilling(service, sku, developerPayload, phone, phoneEditable, type, packageName);
                    break;
                case cafebazaar:
                    intent = Payment.getInstanceCafebazaar(service, sku, developerPayload, phone, phoneEditable, type, packageName);
                    break;
                default:
                    intent = Payment.getInstanceIPG(service, sku, developerPayload, phone, phoneEditable, type, packageName);
            }
            bundle.putInt(PaymentVariable.RESPONSE_CODE, PaymentVariable.RESPONSE_RESULT_OK);
            bundle.putParcelable(PaymentVariable.RESPONSE_BUY_INTENT, intent);
        } catch (RuntimeException e) {
            DebugHelper.e(TAG, e);
            bundle.putInt(PaymentVariable.RESPONSE_CODE, PaymentVariable.RESPONSE_RESULT_BILLING_UNAVAILABLE);
        }
        return bundle;
    }

    /**
     * CANCEL_SUBSCRIBE__INTENT: the screen that cancels the subscription of a purchase token.
     */
    public Bundle getCancelSubscribeIntent(String purchaseToken, boolean isPostPaid) {
        Bundle bundle = new Bundle();
        bundle.putInt(PaymentVariable.RESPONSE_CODE, PaymentVariable.RESPONSE_RESULT_OK);
        bundle.putParcelable(PaymentVariable.RESPONSE_CANCEL_SUBSCRIBE_INTENT, CancelSubActivity.newIntent(service, purchaseToken, isPostPaid));
        return bundle;
    }
}
