package ir.zenvadex.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import ir.zenvadex.Zenvadex;
import ir.zenvadex.helper.DebugHelper;
import ir.zenvadex.payment.BillingBinder;
import ir.zenvadex.payment.InAppBillingService2;
import ir.zenvadex.payment.domain.PaymentVariable;
import ir.zenvadex.user.Injection;
import ir.zenvadex.user.data.model.UserInfoResponseModel;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The application's way into the store. It binds InAppBillingService2 and works through its
 * BillingBinder: the product list and the inventory are fetched off the main thread, purchases and
 * cancellations run as the SDK's screens, whose results come back through handleActivityResult.
 * Listeners are called on the main thread, later than the call that asked for them. One
 * operation (inventory, purchase or cancellation) runs at a time.
 */
public class IabHelper {

    static final String TAG = "IabHelper";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean debugLog = false;
    private boolean disposed = false;
    private boolean disposeAfterAsync = false;
    private String asyncOperation = null;
    private ServiceConnection serviceConnection;
    private BillingBinder service;
    private int requestCode;
    private OnIabPurchaseFinishedListener purchaseListener;
    private OnIabCancelSubscribeFinishedListener cancelSubscribeListener;

    public IabHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                if (disposed) return;
                service = (BillingBinder) binder;
                logDebug("Billing service connected.");
                listener.onIabSetupFinished(service != null
                        ? new IabResult(PaymentVariable.RESPONSE_RESULT_OK, "Setup successful.")
                        : new IabResult(PaymentVariable.RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        if (!context.bindService(new Intent(context, InAppBillingService2.class), serviceConnection, Context.BIND_AUTO_CREATE)) {
            serviceConnection = null;
            mainHandler.post(() -> listener.onIabSetupFinished(
                    new IabResult(PaymentVariable.RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable.")));
        }
    }

    /**
     * The products that the payment method sells; an empty list when the store could not be asked.
     */
    public void getSkuListAsync(final PaymentMethod paymentMethod, final GetSkuListListener listener) {
        final BillingBinder billing = service;
        new Thread(() -> {
            final List<SkuDetails> skuList = new ArrayList<>();
            // Not set up yet (or no longer): no store to ask.
            Bundle details = billing == null ? null : billing.getSkuDetails(context.getPackageName(), null, new Bundle());
            int response = details == null ? PaymentVariable.RESPONSE_RESULT_BILLING_UNAVAILABLE : details.getInt(PaymentVariable.RESPONSE_CODE);
            if (response == PaymentVariable.RESPONSE_RESULT_OK) {
                for (String json : details.getStringArrayList(PaymentVariable.RESPONSE_GET_SKU_DETAILS_LIST)) {
                    try {
                        SkuDetails sku = new SkuDetails(json);
                        if (sku.isSoldThrough(paymentMethod.getGateway())) {
                            skuList.add(sku);
                        }
                    } catch (JSONException e) {
                        DebugHelper.e(TAG, e);
                    }
                }
            } else {
                DebugHelper.e(TAG, "Error querying products: " + response);
            }
            mainHandler.post(() -> {
                if (!disposed) listener.onGetSkuListListener(skuList);
            });
        }).start();
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        flagStartAsync("refresh inventory");
        final BillingBinder billing = service;
        new Thread(() -> {
            final Inventory inventory = new Inventory();
            int response = queryPurchases(billing, inventory, PaymentVariable.ITEM_TYPE_INAPP);
            if (response == PaymentVariable.RESPONSE_RESULT_OK) {
                response = queryPurchases(billing, inventory, PaymentVariable.ITEM_TYPE_SUBS);
            }
            final IabResult result = new IabResult(response, response == PaymentVariable.RESPONSE_RESULT_OK
                    ? "Inventory refresh successful." : "Error refreshing inventory (querying owned items).");
            mainHandler.post(() -> {
                flagEndAsync();
                if (!disposed) listener.onQueryInventoryFinished(result, inventory);
            });
        }).start();
    }

    private int queryPurchases(BillingBinder billing, Inventory inventory, String itemType) {
        if (billing == null) {
            return PaymentVariable.RESPONSE_RESULT_BILLING_UNAVAILABLE;
        }
        Bundle owned = billing.getPurchases(context.getPackageName(), itemType, null);
        int response = owned.getInt(PaymentVariable.RESPONSE_CODE);
        if (response != PaymentVariable.RESPONSE_RESULT_OK) {
            DebugHelper.e(TAG, "Error querying owned " + itemType + ": " + response);
            return response;
        }
        ArrayList<String> purchases = owned.getStringArrayList(PaymentVariable.RESPONSE_INAPP_PURCHASE_DATA_LIST);
        ArrayList<String> expirations = owned.getStringArrayList(PaymentVariable.RESPONSE_SUB_EXPIRATION_LIST);
        for (int i = 0; i < purchases.size(); i++) {
            try {
                inventory.addPurchase(new Purchase(purchases.get(i), expirations.get(i) == null ? null : Long.valueOf(expirations.get(i))));
            } catch (JSONException e) {
                DebugHelper.e(TAG, e);
                return PaymentVariable.RESPONSE_RESULT_BAD_RESPONSE_RECEIVED;
            }
        }
        return PaymentVariable.RESPONSE_RESULT_OK;
    }

    public void launchIPGSubscriptionFlow(Activity act, String sku, String payload, int rc, OnIabPurchaseFinishedListener listener)
            throws IabAsyncInProgressException {
        launchPurchaseFlow(act, sku, PaymentVariable.ITEM_TYPE_SUBS, payload, null, true, PaymentMethod.bank_payment.getGateway(), rc, listener);
    }

    public void launchIPGFlow(Activity act, String sku, String payload, int rc, OnIabPurchaseFinishedListener listener)
            throws IabAsyncInProgressException {
        launchPurchaseFlow(act, sku, PaymentVariable.ITEM_TYPE_INAPP, payload, null, true, PaymentMethod.bank_payment.getGateway(), rc, listener);
    }

    public void launchCafebazaarSubscriptionFlow(Activity act, String sku, String payload, int rc, OnIabPurchaseFinishedListener listener)
            throws IabAsyncInProgressException {
        launchPurchaseFlow(act, sku, PaymentVariable.ITEM_TYPE_SUBS, payload, null, true, PaymentMethod.cafebazaar.getGateway(), rc, listener);
    }

    public void launchCafebazaarFlow(Activity act, String sku, String payload, int rc, OnIabPurchaseFinishedListener listener)
            throws IabAsyncInProgressException {
        launchPurchaseFlow(act, sku, PaymentVariable.ITEM_TYPE_INAPP, payload, null, true, PaymentMethod.cafebazaar.getGateway(), rc, listener);
    }

    /**
     * Carrier billing of a subscription, for the given number.
     */
    public void launchSubscriptionPurchaseFlow(Activity act, String sku, String phone, boolean phoneEditable, int rc,
                                               OnIabPurchaseFinishedListener listener, String payload)
            throws IabAsyncInProgressException {
        launchPurchaseFlow(act, sku, PaymentVariable.ITEM_TYPE_SUBS, payload, phone, phoneEditable, Zenvadex.GatewayEnum.undefine, rc, listener);
    }

    /**
     * Carrier billing of a subscription; the buyer types the number.
     */
    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int rc, OnIabPurchaseFinishedListener listener, String payload)
            throws IabAsyncInProgressException {
        launchSubscriptionPurchaseFlow(act, sku, null, true, rc, listener, payload);
    }

    private void launchPurchaseFlow(Activity act, String sku, String itemType, String payload, String phone, boolean phoneEditable,
                                    Zenvadex.GatewayEnum gateway, int rc, OnIabPurchaseFinishedListener listener)
            throws IabAsyncInProgressException {
        flagStartAsync("launchPurchaseFlow");
        Bundle extras = new Bundle();
        extras.putString(PaymentVariable.GET_BUY_PHONE, phone);
        extras.putBoolean(PaymentVariable.GET_BUY_PHONE_EDITABLE, phoneEditable);
        extras.putInt(PaymentVariable.RESPONSE_PAYMENT_GATEWAY, gateway.getId());
        Bundle buyIntentBundle = service.getBuyIntent(context.getPackageName(), sku, itemType, payload, extras);
        int response = buyIntentBundle.getInt(PaymentVariable.RESPONSE_CODE);
        if (response != PaymentVariable.RESPONSE_RESULT_OK) {
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null, null, null);
            return;
        }
        logDebug("Launching buy intent for " + sku + ". Request code: " + rc);
        requestCode = rc;
        purchaseListener = listener;
        act.startActivityForResult((Intent) buyIntentBundle.getParcelable(PaymentVariable.RESPONSE_BUY_INTENT), rc);
    }

    /**
     * Opens the cancellation of a subscription; a null purchase (nothing owned) fails at once.
     */
    public void launchCancelSubscribe(Activity act, Purchase purchase, int rc, OnIabCancelSubscribeFinishedListener listener)
            throws IabAsyncInProgressException {
        if (purchase == null) {
            listener.onIabCancelSubscribeFinished(new IabResult(PaymentVariable.RESPONSE_RESULT_ITEM_NOT_OWNED, "No subscription to cancel"));
            return;
        }
        flagStartAsync("launchCancelSubscribe");
        Bundle bundle = service.getCancelSubscribeIntent(purchase.getToken(), purchase.isAutoRenewing());
        requestCode = rc;
        cancelSubscribeListener = listener;
        act.startActivityForResult((Intent) bundle.getParcelable(PaymentVariable.RESPONSE_CANCEL_SUBSCRIBE_INTENT), rc);
    }

    /**
     * Hands a screen's result to the listener of the purchase or cancellation that opened it.
     * False when the result is not for this helper.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || asyncOperation == null) return false;
        OnIabPurchaseFinishedListener purchased = purchaseListener;
        OnIabCancelSubscribeFinishedListener canceled = cancelSubscribeListener;
        purchaseListener = null;
        cancelSubscribeListener = null;
        flagEndAsync();
        int response = data != null && data.hasExtra(PaymentVariable.RESPONSE_CODE)
                ? data.getIntExtra(PaymentVariable.RESPONSE_CODE, PaymentVariable.RESPONSE_RESULT_OK)
                : resultCode == Activity.RESULT_OK ? PaymentVariable.RESPONSE_RESULT_OK : PaymentVariable.RESPONSE_RESULT_USER_CANCELLED;
        logDebug("Activity result " + resultCode + ", response " + response);
        if (canceled != null) {
            canceled.onIabCancelSubscribeFinished(new IabResult(response,
                    response == PaymentVariable.RESPONSE_RESULT_OK ? "Subscription canceled" : "Subscription not canceled"));
        } else if (purchased != null) {
            if (response != PaymentVariable.RESPONSE_RESULT_OK) {
                purchased.onIabPurchaseFinished(new IabResult(response, "Purchase not done"), null, null, null);
                return true;
            }
            try {
                Purchase purchase = new Purchase(data.getStringExtra(PaymentVariable.RESPONSE_INAPP_PURCHASE_DATA), null);
                UserInfoResponseModel user = Injection.provideUserRepository(context).getUserInfo();
                purchased.onIabPurchaseFinished(new IabResult(response, "Success"), purchase,
                        user == null ? null : new UserInfo(user), data.getStringExtra(PaymentVariable.RESPONSE_INAPP_USER_TOKEN));
            } catch (JSONException e) {
                DebugHelper.e(TAG, e);
                purchased.onIabPurchaseFinished(new IabResult(PaymentVariable.RESPONSE_RESULT_BAD_RESPONSE_RECEIVED,
                        "Failed to parse purchase data"), null, null, null);
            }
        }
        return true;
    }

    /**
     * Lets the helper go: at once, or when the running operation ends.
     */
    public void disposeWhenFinished() {
        if (asyncOperation != null) {
            disposeAfterAsync = true;
        } else {
            dispose();
        }
    }

    private void dispose() {
        disposed = true;
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
        }
        serviceConnection = null;
        service = null;
        purchaseListener = null;
        cancelSubscribeListener = null;
    }

    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (asyncOperation != null) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
    }

    private void flagEndAsync() {
        asyncOperation = null;
        if (disposeAfterAsync) {
            dispose();
        }
    }

    private void logDebug(String message) {
        if (debugLog) DebugHelper.d(TAG, message);
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase, UserInfo userInfo, String userToken);
    }

    public interface OnIabLoginFinishedListener {
        void onIabLoginFinished(IabResult result, String userToken, UserInfo userInfo);
    }

    public interface OnIabCancelSubscribeFinishedListener {
        void onIabCancelSubscribeFinished(IabResult result);
    }

    public interface GetSkuListListener {
        void onGetSkuListListener(List<SkuDetails> skuList);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }
}
