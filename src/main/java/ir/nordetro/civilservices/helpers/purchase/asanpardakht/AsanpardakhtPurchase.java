/*
 * Sells and tracks paid plans through an in-app billing helper. The selected plan index picks the
 * SKU, display label and expiry offset from parallel arrays. The constructor starts the helper,
 * and its setup callback queries inventory, records any owned purchase for the current SKU, then
 * runs the stored setup callback. Purchase and subscribe calls launch a payment flow. Its result
 * returns through onActivityResult to the purchase-finished listener, which caches the purchase
 * time and marks the user subscribed. Every listener checks the shared helper field for null, so
 * callbacks that arrive after onDestroy do nothing.
 */
package ir.nordetro.civilservices.helpers.purchase.asanpardakht;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.eldedex.android.utildroid.Cache;

import ir.zenvadex.util.IabHelper;
import ir.zenvadex.util.IabResult;
import ir.zenvadex.util.Inventory;
import ir.zenvadex.util.Purchase;
import ir.zenvadex.util.UserInfo;
import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.purchase.BasePurchase;
import ir.nordetro.civilservices.helpers.purchase.cafebazaar.CafebazaarPurchase;
import ir.nordetro.civilservices.model.DataLoader;

public class AsanpardakhtPurchase extends BasePurchase {
    /**
     * Request code shared by both payment flows; handleActivityResult uses it to recognise results
     * that belong to the helper.
     */
    private static final int RC_IGP_REQUEST = 2001;
    private static final int RC_Cancel_Subscribe_REQUEST = 2002;
    private static final int RC_LOGIN_REQUEST = 2003;
    private static final String TAG = "PURCHASE-IGP-ZENVADEX";
    /**
     * Parallel arrays indexed by IGPPLAN, so the index must stay within 0 to 3 or every plan
     * getter throws ArrayIndexOutOfBoundsException.
     */
    public static String[] productSKUs = {"one_monthly_karp","six_monthly_karp","three_monthly_karp","annually_karp"};
    public static String[] PLANS = {"۱ ماهه","۳ ماهه","۶ ماهه"," دائمی"};
    /**
     * Offset added to the cached purchase time to get the expiry; a value of -1 would mean the
     * plan never ends. With an offset of 0, the expiry equals the purchase time itself.
     */
    private static final long[] PLANS_EXPIRE_TIME = {0,0,0,0};
    /**
     * The setter does no range check, so a bad index only fails on the next getter call.
     */
    private int IGPPLAN = 0;
    /**
     * Purchase time of the last known purchase for the current SKU, taken from inventory or from a
     * purchase result; stays 0 until one is found.
     */
    private long subTime = 0;
    private IabHelper mHelper;
    private Purchase subscribePurchase;
    /**
     * Once set, none of these callbacks is cleared, so a later successful purchase runs both
     * subscribeCallback and PurchaseCallback if both were set earlier.
     */
    private Runnable subscribeCallback,CallBack,PurchaseCallback;

    public long getSubTime() {
        return subTime;
    }

    @Override
    public boolean isSubscribed() {
        if (super.isSubscribed()) {
            return true;
        }
        // An expiry of -1 skips this check. Any other value at or before now counts as not
        // subscribed, including 0 when no purchase is cached.
        if(getPurchaseExpireTime() != -1 && getPurchaseExpireTime() <= System.currentTimeMillis()){
            return false;
        }

        // Reaching here means the expiry is unlimited or still ahead, so the flag is stored in the
        // base class and later calls return at the first check.
        setSubscribed(true);
        return true;
    }

    public int getIGPPLAN() {
        return IGPPLAN;
    }

    public void setIGPPLAN(int IGPPLAN) {
        this.IGPPLAN = IGPPLAN;
    }

    @Override
    protected long getPurchaseExpireTime() {
        // Defaults to 0 when no purchase time has been cached.
        long time = Cache.get("KEY_PLAN_PURCHASE", 0L);
        if(PLANS_EXPIRE_TIME[IGPPLAN] == -1){
            // For a plan with no end, a stored purchase yields -1, which isSubscribed accepts;
            // without one it yields 0, which counts as expired.
            return time > 0 ? -1 : 0;
        }
        // Example: a purchase cached at 1000 with an offset of 0 gives an expiry of 1000, so it is
        // expired as soon as the clock passes 1000.
        return time + PLANS_EXPIRE_TIME[IGPPLAN];
    }

    public AsanpardakhtPurchase(Context context, Runnable CallBack) {
        super(context, CallBack);
        // this.CallBack names the field, not the constructor parameter of the same name; the field
        // is only assigned inside setupPurchaseService.
        setupPurchaseService(this.CallBack);
    }

    @Override
    public void subscribe(Runnable callback) {
        subscribeCallback = callback;
        DataLoader.getPreferences("PhoneNumber","");
            try {
                // The outcome arrives later in mPurchaseFinishedListener. If another async helper
                // operation is running, the exception is only logged, no flow starts and the
                // callback never runs.
                mHelper.launchIPGSubscriptionFlow(getActivity(), getProductSKU(), "payload-string", RC_IGP_REQUEST, mPurchaseFinishedListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                Log.w(TAG, e);
        }
    }

    public void Purchase(Runnable callback) {
        PurchaseCallback = callback;
        try {
            // Uses the one-time payment flow instead of the subscription flow, but the same
            // request code and listener, so success is handled the same way.
            mHelper.launchIPGFlow(getActivity(), getProductSKU(), "payload-string", RC_IGP_REQUEST, mPurchaseFinishedListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            Log.w(TAG, e);
        }
    }

    @Override
    public void subscribe(Runnable callback, boolean getNormalServices) {

        subscribeCallback = callback;
        DataLoader.getPreferences("PhoneNumber","");
        try {
            mHelper.launchIPGSubscriptionFlow(getActivity(), getProductSKU(), "payload-string", RC_IGP_REQUEST, mPurchaseFinishedListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            Log.w(TAG, e);
        }
    }

    @Override
    public void unsubscribe(Runnable callbackSuccess, Runnable callbackFailure) {

    }

    @Override
    protected void setupPurchaseService(Runnable callback) {
        // Makes setup run once per helper; after onDestroy nulls the helper, a new call builds a
        // fresh one.
        if(mHelper != null){
            return;
        }

        CallBack = callback;
        mHelper = new IabHelper(getActivity());
        mHelper.enableDebugLogging(false);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Log.e(TAG, "Problem setting up in-app billing: " + result);
                    // On setup failure the main view is prepared directly and CallBack is not run.
                    MainActivity.instance.preparingView();
                    return;
                }
                // The helper may have been disposed while setup was running.
                if (mHelper == null){
                    MainActivity.instance.preparingView();
                    return;
                }

                Log.d(TAG, "Setup successful. Querying inventory.");
                try {
                    mHelper.queryInventoryAsync(msetupGotInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    // On this path CallBack is not run either.
                    complain("Error querying inventory. Another async operation in progress.");
                }
            }
        });
    }

    @Override
    public void onActivityResult(MainActivity context,int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // After onDestroy, results are not forwarded to the activity at all.
        if(mHelper == null){
            return;
        }
        // The helper returns false for request codes it does not own; those go to the activity's
        // own result handling.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            context.supperActivityResult(requestCode,resultCode,data);
        }
        else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    public void onDestroy() {
        if (mHelper != null){
            // Lets any pending async operation finish. Nulling the field makes the listeners
            // return early.
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase, UserInfo userInfo, String ticket) {
            if (mHelper == null){
                return;
            }
            // A failed or rejected purchase logs an analytics event tagged with the stored session
            // value and runs no callbacks.
            if (result.isFailure()) {
                complain("Error purchasing: " + result);
                Analytics.event("Purchase","Purchase fail_session"+ DataLoader.getPreferences("SESSION",0));
                return;
            }

            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                Analytics.event("Purchase","Purchase fail_session"+ DataLoader.getPreferences("SESSION",0));
                return;
            }
                Log.d(TAG, "Purchase successful.");
                Analytics.event("Purchase","Purchase successful_session"+ DataLoader.getPreferences("SESSION",0));
            // Only a purchase for the plan selected right now counts; if IGPPLAN changes during
            // the flow, the result is ignored.
            if (purchase.getSku().equals(getProductSKU())) {
                subscribePurchase=purchase;
                if(subscribePurchase != null){
                    subTime = subscribePurchase.getPurchaseTime();
                }
                // The cached time is what getPurchaseExpireTime later reads.
                Cache.put("KEY_PLAN_PURCHASE", purchase.getPurchaseTime());
                Analytics.event("Subscription","Subscribed plan " + getPlanName());
                setSubscribed(true);
                if (subscribeCallback != null) {
                    subscribeCallback.run();
                }
                if (PurchaseCallback != null) {
                    PurchaseCallback.run();
                }
            }
        }
    };

    @Override
    public boolean isUnsubscribeEnabled() {
        // True only while a purchase object for the current SKU is known, from inventory or from a
        // recent purchase.
        return subscribePurchase != null;
    }


    @Override
    public String getPlanName() {
        return PLANS[IGPPLAN];
    }

    @Override
    public long getPlanExpireTime() {
        return PLANS_EXPIRE_TIME[IGPPLAN];
    }

    @Override
    public String getProductSKU() {
        return productSKUs[IGPPLAN];
    }

    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");
            if (mHelper == null){
                return;
            }
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }
            Log.d(TAG, "Query inventory was successful.");
            // Looks up only the current plan's SKU, so owning a different plan leaves this null.
            subscribePurchase = inventory.getPurchase(getProductSKU());
            if(subscribePurchase != null){
                subTime = subscribePurchase.getPurchaseTime();
            }

            // Passing false does not settle the state: isSubscribed then falls back to the cached
            // expiry and may set the flag to true again.
            setSubscribed(subscribePurchase != null && verifyDeveloperPayload(subscribePurchase));
            Log.d(TAG, "User is " + (isSubscribed() ? "SUBSCRIBED" : "NOT SUBSCRIBED"));

            updateUi();
        }
    };

    IabHelper.QueryInventoryFinishedListener msetupGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            Log.d(TAG, "Query inventory finished.");
            if (mHelper == null){
                return;
            }
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                if (CallBack != null) {
                    CallBack.run();
                }
                return;
            }

            Log.d(TAG, "Query inventory was successful.");

            // Same lookup as the plain inventory listener, but this one also runs CallBack on both
            // success and query failure.
            subscribePurchase = inventory.getPurchase(getProductSKU());
            if(subscribePurchase != null){
                subTime = subscribePurchase.getPurchaseTime();
            }


            setSubscribed(subscribePurchase != null && verifyDeveloperPayload(subscribePurchase));

            // Runs only when the first lookup gave no verified purchase.
            if (!isSubscribed()) {
                for (int i = 0; i < CafebazaarPurchase.productSKUs.length; i++){
                    subscribePurchase = inventory.getPurchase(getProductSKU());
                    if(subscribePurchase != null){
                        subTime = subscribePurchase.getPurchaseTime();
                    }
                }

                setSubscribed(subscribePurchase != null && verifyDeveloperPayload(subscribePurchase));
            }

            // Runs after the subscription state is set, so the caller sees the result of the
            // inventory query.
            if (CallBack != null) {
                CallBack.run();
            }
            Log.d(TAG, "User is " + (isSubscribed() ? "SUBSCRIBED" : "NOT SUBSCRIBED"));

            updateUi();
        }
    };

    IabHelper.OnIabLoginFinishedListener onIabLoginFinishedListener = new IabHelper.OnIabLoginFinishedListener() {
        @Override
        public void onIabLoginFinished(IabResult result, String userToken, UserInfo extraData) {
            // Logs the result message with the extra data whether or not the login succeeded, then
            // refreshes inventory.
            complain(result.getMessage() + extraData);
            updateUi();
            try {
                mHelper.queryInventoryAsync(mGotInventoryListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
    };

    private IabHelper.OnIabCancelSubscribeFinishedListener mCancelSubscribeFinishedListener= new IabHelper.OnIabCancelSubscribeFinishedListener() {
        @Override
        public void onIabCancelSubscribeFinished(IabResult result) {
            Log.d(TAG, "Cancel Subscribe finished. Purchase: " );
            // Clears the cached time before the helper check, so the expiry check reports expired
            // even if the helper was already disposed: a cached time of 0 plus an offset of 0
            // gives an expiry of 0.
            Cache.put("KEY_PLAN_PURCHASE", 0L);
            Analytics.event("Subscription","Unsubscribed plan " + getPlanName());
            if (mHelper == null){
                return;
            }
            Analytics.event("Purchase","Unsubscribe_session"+ DataLoader.getPreferences("SESSION",0));
            try {
                // Re-querying inventory recomputes subscribePurchase and the subscribed flag for
                // the current SKU.
                mHelper.queryInventoryAsync(mGotInventoryListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
    };

    private void updateUi() {
    }

    static void complain(String message) {
        // Writes to the error log only; nothing is shown to the user.
        Log.e(TAG, "**** Civil Error: " + message);
    }

    // The payload is read but not checked; every purchase is accepted.
    static boolean verifyDeveloperPayload(Purchase p) {
        p.getDeveloperPayload();
        return true;
    }
}
