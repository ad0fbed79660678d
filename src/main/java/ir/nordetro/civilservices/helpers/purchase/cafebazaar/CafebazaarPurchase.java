/*
 * Wraps an in-app billing helper to sell and track two subscription plans through the Cafebazaar
 * store. setupPurchaseService creates the helper and, once setup succeeds, queries owned items;
 * the inventory listeners pick the first owned plan SKU, record its purchase and time, and set the
 * subscribed flag. subscribe and Purchase launch a store flow whose result returns through
 * onActivityResult to the helper and then to mPurchaseFinishedListener, which caches the purchase
 * time that getPurchaseExpireTime and isSubscribed read back. IGPPLAN is the plan index read by
 * getProductSKU, getPlanName and the expiry methods, and onDestroy disposes the helper so pending
 * listeners quit.
 */
package ir.nordetro.civilservices.helpers.purchase.cafebazaar;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.eldedex.android.utildroid.Cache;

import ir.zenvadex.util.IabHelper;
import ir.zenvadex.util.IabHelper.IabAsyncInProgressException;
import ir.zenvadex.util.IabHelper.OnIabCancelSubscribeFinishedListener;
import ir.zenvadex.util.IabHelper.OnIabLoginFinishedListener;
import ir.zenvadex.util.IabHelper.OnIabPurchaseFinishedListener;
import ir.zenvadex.util.IabHelper.OnIabSetupFinishedListener;
import ir.zenvadex.util.IabHelper.QueryInventoryFinishedListener;
import ir.zenvadex.util.IabResult;
import ir.zenvadex.util.Inventory;
import ir.zenvadex.util.Purchase;
import ir.zenvadex.util.UserInfo;
import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.purchase.BasePurchase;
import ir.nordetro.civilservices.model.DataLoader;

public class CafebazaarPurchase extends BasePurchase {

    private static final int RC_IGP_REQUEST = 2001;
    private static final int RC_Cancel_Subscribe_REQUEST = 2002;
    private static final int RC_LOGIN_REQUEST = 2003;
    private static final int RC_CAFE_REQUEST = 2004;
    // IABUtil handle
    private IabHelper mHelper;
    private static final String TAG = "PURCHASE-Cafe-ZENVADEX";

    /**
     * Parallel to PLANS and PLANS_EXPIRE_TIME: index i in each array describes the same plan and
     * IGPPLAN indexes all three, so the arrays must keep the same length and order.
     */
    public static String[] productSKUs = new String[] { "karpardaz_annual20",
            "karpardaz_month9000" };

    public static String[] PLANS = new String[] {
            "اشتراک سالانه کافه",
            "اشتراک ماهانه کافه"
    };

    /**
     * Per-plan duration added to the cached purchase time in getPurchaseExpireTime; a -1 entry
     * marks a plan that never expires once bought. With both entries 0 the computed expiry equals
     * the purchase time itself.
     */
    private static final long[] PLANS_EXPIRE_TIME = new long[] { 0, 0 };

    /**
     * subscribeCallback runs after a successful purchase of the selected plan; CallBack runs once
     * the setup-time inventory query finishes, whether it fails or succeeds.
     */
    private Runnable subscribeCallback, CallBack;
    /**
     * Latest owned plan purchase found by an inventory query or a finished purchase;
     * isUnsubscribeEnabled tests it for null.
     */
    private Purchase subscribePurchase;

    /**
     * Defaults to 1, the second SKU; any value other than 0 or 1 makes the array lookups throw
     * ArrayIndexOutOfBoundsException.
     */
    private int IGPPLAN = 1;
    /**
     * Purchase time of subscribePurchase; an inventory query that finds nothing leaves the
     * previous value in place.
     */
    private long subTime = 0;
    private Runnable PurchaseCallback;

    /**
     * Inventory listener used after login and after a cancelled subscription; unlike the setup
     * listener it does not run CallBack and does not check the fallback SKU.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result,
                Inventory inventory) {

            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");
            
            // Stops at the first SKU with a purchase, so the earlier entry in productSKUs wins
            // when both are owned; if none is owned the loop leaves subscribePurchase null.
            for (int i = 0; i < productSKUs.length; i++) {
                subscribePurchase = inventory.getPurchase(productSKUs[i]);
                if (subscribePurchase != null) break;
            }

            if (subscribePurchase != null) {
                subTime = subscribePurchase.getPurchaseTime();
            }
            setSubscribed(subscribePurchase != null
                    && verifyDeveloperPayload(subscribePurchase));
            Log.d(TAG, "User is "
                    + (isSubscribed() ? "SUBSCRIBED" : "NOT SUBSCRIBED"));

            updateUi();
        }
    };

    // Listener that's called when we finish querying the items and
    // subscriptions we own
    QueryInventoryFinishedListener msetupGotInventoryListener = new QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result,
                Inventory inventory) {

            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                if (CallBack != null) CallBack.run();
                return;
            }

            Log.d(TAG, "Query inventory was successful.");
            for (int i = 0; i < productSKUs.length; i++) {
                subscribePurchase = inventory.getPurchase(productSKUs[i]);

                // This early flag is overwritten by the payload check after the loop, so only that
                // later setSubscribed decides the result.
                if (inventory.hasPurchase(productSKUs[i]))
                    setSubscribed(subscribePurchase != null
                            && inventory.hasPurchase(productSKUs[i]));
                if (subscribePurchase != null) break;
            }

            if (subscribePurchase != null) {
                subTime = subscribePurchase.getPurchaseTime();
            }

            setSubscribed(subscribePurchase != null
                    && verifyDeveloperPayload(subscribePurchase));

            // When neither plan SKU is owned, a purchase of the extra SKU annually_karp also
            // counts; this lookup replaces subscribePurchase even when it finds nothing.
            if (!isSubscribed()) {
                subscribePurchase = inventory.getPurchase("annually_karp");

                if (subscribePurchase != null) {
                    subTime = subscribePurchase.getPurchaseTime();
                }

                setSubscribed(subscribePurchase != null
                        && verifyDeveloperPayload(subscribePurchase));
            }

            // Runs the setup caller's callback after the flag is final, so the callback already
            // sees the subscribed state.
            if (CallBack != null) CallBack.run();
            Log.d(TAG, "User is "
                    + (isSubscribed() ? "SUBSCRIBED" : "NOT SUBSCRIBED"));

            updateUi();
        }
    };

    // Callback for when a purchase is finished
    OnIabPurchaseFinishedListener mPurchaseFinishedListener = new OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase,
                UserInfo userInfo, String consumableToken) {

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isFailure()) {
                complain("Error purchasing: " + result);
                // The session counter from preferences, default 0, is appended to the event name,
                // so each session number produces a separately named event.
                Analytics.event("Purchase", "Purchase fail_session"
                        + DataLoader.getPreferences("SESSION", 0));
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                Analytics.event("Purchase", "Purchase fail_session"
                        + DataLoader.getPreferences("SESSION", 0));
                return;
            }

            Log.d(TAG, "Purchase successful.");
            Analytics.event("Purchase", "Purchase successful_session"
                    + DataLoader.getPreferences("SESSION", 0));

            // Only a purchase of the SKU for the selected plan is recorded; getProductSKU is read
            // when the result arrives, so changing IGPPLAN during the flow changes which SKU
            // matches.
            if (purchase.getSku().equals(getProductSKU())) {
                subscribePurchase = purchase;
                if (subscribePurchase != null) {
                    subTime = subscribePurchase.getPurchaseTime();
                }
                // Caches the purchase time under the key getPurchaseExpireTime reads, so later
                // isSubscribed checks compute expiry from it.
                Cache.put("KEY_PLAN_PURCHASE", purchase.getPurchaseTime());
                Analytics.event("Subscription",
                        "Subscribed plan " + getPlanName());

                setSubscribed(true);
                if (subscribeCallback != null) subscribeCallback.run();
            }
        }
    };

    // Listener that's called when the login finishes
    OnIabLoginFinishedListener onIabLoginFinishedListener = new OnIabLoginFinishedListener() {
        @Override
        public void onIabLoginFinished(IabResult result, String code,
                UserInfo info) {

            // Logs the result message joined with the user info, then refreshes ownership through
            // a fresh inventory query.
            complain(result.getMessage() + info);
            updateUi();
            try {
                mHelper.queryInventoryAsync(mGotInventoryListener);
            } catch (IabAsyncInProgressException e) {
                e.printStackTrace();
            }

        }
    };

    private OnIabCancelSubscribeFinishedListener mCancelSubscribeFinishedListener = new OnIabCancelSubscribeFinishedListener() {
        @Override
        public void onIabCancelSubscribeFinished(IabResult result) {

            Log.d(TAG, "Cancel Subscribe finished. Purchase: ");

            // Clears the cached purchase time before the disposal check, so the reset happens even
            // if the helper was already disposed; a cached 0 makes getPurchaseExpireTime return 0
            // with the current table, which isSubscribed reads as expired.
            Cache.put("KEY_PLAN_PURCHASE", (long) 0);
            Analytics.event("Subscription",
                    "Unsubscribed plan " + getPlanName());

            if (mHelper == null) return;
            Analytics.event("Purchase",
                    "Unsubscribe_session"
                            + DataLoader.getPreferences("SESSION", 0));
            // Update the UI
            try {
                mHelper.queryInventoryAsync(mGotInventoryListener);
            } catch (IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Creates the purchase handler and runs the given callback right away
     */
    public CafebazaarPurchase(Context activity, Runnable callback) {
        super(activity, callback);

        // The callback runs here before any billing setup, so it cannot rely on the inventory
        // having been queried.
        if (callback != null) callback.run();
    }

    public long getSubTime() {
        return subTime;
    }

    @Override
    public boolean isSubscribed() {
        // Returns true when the base flag is already set; otherwise the cached expiry decides.
        if (super.isSubscribed()) return true;

        // Example: cached purchase time 1000 and plan duration 0 give expiry 1000, which is at or
        // before the current time, so this returns false; an expiry of -1 or one still in the
        // future falls through and sets the flag.
        if ((getPurchaseExpireTime() != -1)
                && getPurchaseExpireTime() <= System.currentTimeMillis())
            return false;

        setSubscribed(true);
        return true;
    }

    public int getIGPPLAN() {
        return IGPPLAN;
    }

    public void setIGPPLAN(int iGPPLAN) {
        IGPPLAN = iGPPLAN;
    }

    @Override
    protected long getPurchaseExpireTime() {
        // Reads the purchase time cached by the purchase listener, 0 when nothing is stored.
        long plan_purchase = Cache.get("KEY_PLAN_PURCHASE", (long) 0);
        long expireTime = 0;
        // For a never-expiring plan the result is -1 when a purchase is cached and 0 when none is.
        if (PLANS_EXPIRE_TIME[IGPPLAN] == -1)
            return plan_purchase > 0 ? -1 : 0;

        // Expiry is purchase time plus plan duration, for example 5000 plus 0 giving 5000.
        expireTime = PLANS_EXPIRE_TIME[IGPPLAN] + plan_purchase;

        return expireTime;
    }

    @Override
    public void subscribe(Runnable callBack) {
        subscribeCallback = callBack;
        DataLoader.getPreferences("PhoneNumber", "");

        try {
            // Starts the store's subscription flow for the selected plan; the result comes back
            // through onActivityResult and lands in mPurchaseFinishedListener. If another
            // operation is in progress this only logs a warning.
            mHelper.launchCafebazaarSubscriptionFlow(getActivity(),
                    getProductSKU(), "payload-string", RC_CAFE_REQUEST,
                    mPurchaseFinishedListener);
        } catch (IabAsyncInProgressException e) {
            Log.w(TAG, e);
        }
    }

    public void Purchase(Runnable callBack) {
        PurchaseCallback = callBack;

        try {
            // Launches the store's regular purchase flow instead of the subscription flow; the
            // outcome reaches the same mPurchaseFinishedListener.
            mHelper.launchCafebazaarFlow(getActivity(),
                    getProductSKU(), "payload-string", RC_CAFE_REQUEST,
                    mPurchaseFinishedListener);
        } catch (IabAsyncInProgressException e) {
            Log.w(TAG, e);
        }
    }

    /**
     * The gift flag is not read; this launches the same flow as subscribe(Runnable).
     */
    @Override
    public void subscribe(Runnable callBack, boolean gift) {
        subscribeCallback = callBack;
        DataLoader.getPreferences("PhoneNumber", "");

        try {
            mHelper.launchCafebazaarSubscriptionFlow(getActivity(),
                    getProductSKU(), "payload-string", RC_CAFE_REQUEST,
                    mPurchaseFinishedListener);
        } catch (IabAsyncInProgressException e) {
            Log.w(TAG, e);
        }
    }

    @Override
    public void unsubscribe(Runnable yesCallback, Runnable callBack) {
    }

    /**
     * Sets up the billing helper and queries the subscriptions owned by
     * this application
     */
    @Override
    protected void setupPurchaseService(Runnable callBack) {
        // A second call while a helper exists returns at once without storing the new callback, so
        // only the first caller's callback is run.
        if (mHelper != null) return;

        CallBack = callBack;

        mHelper = new IabHelper(getActivity());
        mHelper.enableDebugLogging(false);

        // Setup completes asynchronously; on failure or disposal it asks the main activity to
        // prepare its view instead of running CallBack, and a query refused as already in progress
        // only logs.
        mHelper.startSetup(new OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.e(TAG, "Problem setting up in-app billing: " + result);
                    MainActivity.instance.preparingView();
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) {
                    MainActivity.instance.preparingView();
                    return;
                }

                // IAB is fully set up. Now, let's get an inventory of stuff
                // we own.
                Log.d(TAG, "Setup successful. Querying inventory.");
                try {
                    mHelper.queryInventoryAsync(msetupGotInventoryListener);
                } catch (IabAsyncInProgressException e) {
                    complain("Error querying inventory. Another async operation in progress.");
                }
            }
        });
    }

    /*
     * Destroy the payment service
     */
    @Override
    public void onDestroy() {
        if (mHelper != null) {
            // Nulling the helper makes the listeners that check mHelper return early if they fire
            // after destruction.
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }

    /** Verifies the developer payload */
    static boolean verifyDeveloperPayload(Purchase p) {
        p.getDeveloperPayload();
        return true;
    }

    /** Displays a complaint to the log file */
    static void complain(String message) {
        Log.e(TAG, "**** Civil Error: " + message);
    }

    /**
     * On activity result callback for when the user has authorized or
     * subscribed to a application
     */
    @Override
    public void onActivityResult(MainActivity context, int requestCode,
            int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
                + data);

        // Pass on the activity result to the helper for handling
        if (mHelper == null) return;
        // Request codes the helper does not claim go back to the activity; when no helper exists
        // the result is dropped without reaching the activity.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            context.supperActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    private void updateUi() {
    }

    @Override
    public boolean isUnsubscribeEnabled() {
        // True once an inventory query or finished purchase has stored a plan purchase; a later
        // query that finds none resets it to null.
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

}
