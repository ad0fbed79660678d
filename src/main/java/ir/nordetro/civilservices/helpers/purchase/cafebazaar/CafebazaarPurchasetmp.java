/*
 * Ties the app's subscription state to in-app billing through IabHelper for one monthly plan, the
 * one at index 2 of each plan table. setupPurchaseService creates the helper, waits for its
 * asynchronous setup and then queries the inventory. The inventory listener sets the subscribed
 * flag and runs the callback given to setup. subscribe starts the purchase flow, whose result
 * comes back through onActivityResult to the helper and then to the purchase listener. That
 * listener stores the purchase time in Cache under KEY_PLAN_PURCHASE, which isSubscribed and
 * getPurchaseExpireTime read to judge whether the plan is still active.
 */
package ir.nordetro.civilservices.helpers.purchase.cafebazaar;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.eldedex.android.utildroid.Cache;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.Dialogs;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.helpers.purchase.BasePurchase;
import ir.nordetro.civilservices.helpers.util.IabHelper;
import ir.nordetro.civilservices.helpers.util.IabResult;
import ir.nordetro.civilservices.helpers.util.Inventory;
import ir.nordetro.civilservices.helpers.util.Purchase;

public class CafebazaarPurchasetmp extends BasePurchase {
    private static final String TAG = "PURCHASE-CAFEBAZAAR";

    /** Plan product IDs. */
    private static final String[] productSKUs = {"", "1", "SKU_M6000"};

    /** PLANS names */
    private static final String[] PLANS = {"رایگان", "ماهانه 100 تومان", "ماهانه 6000 تومان"};

    /**
     *  Plan expire time in milliseconds.
     */
    private static final long[] PLANS_EXPIRE_TIME = {0, 30 * 24 * 3600 * 1000L, 30 * 24 * 3600 * 1000L};

    private final String base64EncodedPublicKey = "BAZAAR_PUBLIC_KEY_PLACEHOLDER";
    private IabHelper mHelper;

    /**
     * Set by subscribe and run only after a successful purchase of this plan's SKU.
     */
    private Runnable subscribeCallback;
    /**
     * Set when setup succeeds and run by the inventory listener once the query ends, whether the
     * query succeeded or failed.
     */
    private Runnable callBack;

    public CafebazaarPurchasetmp(Context activity, Runnable callback) {
        super(activity, callback);
    }

    /** {@inheritDoc} */
    @Override
    public long getPlanExpireTime() {
        // Index 2 is 30 days: 30 × 24 × 3600 × 1000 = 2,592,000,000 ms. This exceeds the int
        // maximum of 2,147,483,647, which is why the table's last factor is 1000L.
        return PLANS_EXPIRE_TIME[2];
    }

    /** {@inheritDoc} */
    @Override
    public String getProductSKU() {
        return productSKUs[2];
    }

    /** {@inheritDoc} */
    @Override
    public String getPlanName() {
        return PLANS[2];
    }


    @Override
    protected long getPurchaseExpireTime() {
        // Zero when no purchase has been stored, or after unsubscribe has reset it.
        long purchaseTime = Cache.get("KEY_PLAN_PURCHASE", 0L);

        if(PLANS_EXPIRE_TIME[2] == -1) // -1 marks a plan whose purchase never expires.
            return purchaseTime > 0 ? -1 : 0;

        // For a purchase made at time T, this gives T + 2,592,000,000. With no stored purchase it
        // gives 2,592,000,000, a moment long past, so isSubscribed reports the plan as expired.
        return purchaseTime + PLANS_EXPIRE_TIME[2];
    }

    /** {@inheritDoc} */
    @Override
    public boolean isUnsubscribeEnabled() {
        return false;
    }


    // Callback for when the inventory query is finished
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
            } else {
                Log.d(TAG, "Query inventory was successful.");

                // Only this plan's SKU counts. Any other owned product leaves the user
                // unsubscribed.
                Purchase myPurchase = inventory.getPurchase(getProductSKU());
                setSubscribed(myPurchase != null && verifyDeveloperPayload(myPurchase));
            }

            // Runs on failure as well, so the caller of setupPurchaseService continues either way.
            if(callBack != null)
                callBack.run();

            Log.d(TAG, "User is " + (isSubscribed() ? "SUBSCRIBED" : "NOT SUBSCRIBED"));
        }
    };

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

        // Callback for when a purchase is finished
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            if (result.isFailure()) {
                Log.d(TAG, "Error purchasing: " + result);
                return;
            }

            // This is reached only on success, since the failure branch returns first.
            if (purchase.getSku().equals(getProductSKU())) {
                // Storing the store's purchase time starts the 30-day window that
                // getPurchaseExpireTime measures from.
                Cache.put("KEY_PLAN_PURCHASE", purchase.getPurchaseTime());

                Analytics.event("Subscription", "Subscribed plan " + getPlanName());

                setSubscribed(true);
                if(subscribeCallback != null)
                    subscribeCallback.run();
            }
        }
    };

    /** {@inheritDoc} */
    @Override
    public boolean isSubscribed() {
        if(super.isSubscribed())
            return true;

        /** Check if the purchase has expired. */
        if(getPurchaseExpireTime() != -1 && getPurchaseExpireTime() <= System.currentTimeMillis())
            return false;

        // Reaching this line means the stored purchase has not expired yet, so the active state is
        // recorded through setSubscribed.
        setSubscribed(true);
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void subscribe(Runnable runnable) {
        if (!Utility.isPackageExisted(getActivity(), "com.farsitel.bazaar")) {
            Dialogs.getBazaar();
        } else {
            subscribeCallback = runnable;
            // mHelper must already exist from setupPurchaseService. Request code 1001 identifies
            // this flow when the result comes back through onActivityResult.
            mHelper.launchPurchaseFlow(getActivity(), getProductSKU(), 1001, mPurchaseFinishedListener, "");
        }
    }

    /** {@inheritDoc} */
    @Override
    public void subscribe(Runnable runnable, boolean isSilently) {
        // Follows the same flow as the one-argument overload.
        if (!Utility.isPackageExisted(getActivity(), "com.farsitel.bazaar")) {
            Dialogs.getBazaar();
        } else {
            subscribeCallback = runnable;
            mHelper.launchPurchaseFlow(getActivity(), getProductSKU(), 1001, mPurchaseFinishedListener, "");
        }
    }

    /** {@inheritDoc} */
    @Override
    public void unsubscribe(Runnable runnable, Runnable failureCallback) {
        // Resetting to 0 makes the expiry check in isSubscribed treat the plan as expired.
        Cache.put("KEY_PLAN_PURCHASE", 0L);
        Analytics.event("Subscription", "Unsubscribed plan " + getPlanName());
    }

    /** {@inheritDoc} */
    @Override
    protected void setupPurchaseService(final Runnable callBack) {
        // Without the store app, or with an empty SKU, no helper is created, and the callback runs
        // at once so the caller is not left waiting.
        if (!Utility.isPackageExisted(getActivity().getApplicationContext(), "com.farsitel.bazaar") || getProductSKU().isEmpty()) {
            Dialogs.getBazaar();
            callBack.run();
        } else if (mHelper != null) {
            // Already set up.
        } else {
            // Created only once, because the previous branch skips setup when a helper already
            // exists.
            mHelper = new IabHelper(getActivity(), base64EncodedPublicKey);

            mHelper.enableDebugLogging(false);

            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        Log.e(TAG, "Problem setting up in-app billing: " + result);
                        MainActivity.instance.preparingView();
                        return;
                    }

                    // onDestroy may have cleared mHelper while setup was still running. Querying
                    // then would use a disposed helper.
                    if( CafebazaarPurchasetmp.this.mHelper == null ) {
                        MainActivity.instance.preparingView();
                        return;
                    }

                    Log.d(TAG, "Setup successful. Querying inventory.");

                    // Stored here so it runs only after the inventory query finishes, not after
                    // setup alone.
                    CafebazaarPurchasetmp.this.callBack = callBack;
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                }
            });
        }
    }


    /** {@inheritDoc} */
    @Override
    public void onDestroy() {
        // These are the same conditions under which setupPurchaseService may have created a
        // helper.
        if(Utility.isPackageExisted(getActivity(), "com.farsitel.bazaar") && !getProductSKU().isEmpty()) {

            if(mHelper != null) mHelper.dispose();
            mHelper = null;
        }
    }

    static void complain(String message) {
        Log.e(TAG, "**** Civil Error: " + message);
    }

    /** Accepts every purchase; the developer payload is not checked. */
    static boolean verifyDeveloperPayload(Purchase p) {
        p.getDeveloperPayload();

        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void onActivityResult(MainActivity mainActivity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // When the helper was never created or has been disposed, the result is neither handled
        // nor forwarded.
        if(mHelper == null) return;

        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // Not handled by the helper, so pass it back to the activity.
            mainActivity.supperActivityResult(requestCode, resultCode, data);
        } else {
            // The helper claimed the result, such as the purchase flow started with request code
            // 1001, and it reaches mPurchaseFinishedListener instead of the activity.
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

}
