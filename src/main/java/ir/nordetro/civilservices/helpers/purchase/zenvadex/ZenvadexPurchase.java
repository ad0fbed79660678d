/*
 * Sells one subscription through the IabHelper billing library and tracks whether the user holds
 * it. setupPurchaseService creates the helper, and once setup succeeds it queries the inventory;
 * the inventory listeners store the owned purchase, its time and the subscribed flag kept by
 * BasePurchase. subscribe launches a purchase flow whose result comes back through
 * onActivityResult into mPurchaseFinishedListener, which caches the purchase time and runs the
 * caller's callback. unsubscribe launches cancellation, and its listener clears the cache and
 * queries the inventory again. onDestroy disposes the helper and nulls mHelper, which the
 * inventory and purchase listeners check before doing anything.
 */
package ir.nordetro.civilservices.helpers.purchase.zenvadex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.eldedex.android.utildroid.Cache;

import ir.zenvadex.util.IabHelper;
import ir.zenvadex.util.IabResult;
import ir.zenvadex.util.Inventory;
import ir.zenvadex.util.Purchase;
import ir.zenvadex.util.UserInfo;
import ir.nordetro.civilservices.App;
import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.purchase.BasePurchase;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.util.TypeFaceUtil;

public class ZenvadexPurchase extends BasePurchase {

    /**
     * Request codes passed to the helper when a flow is launched; onActivityResult hands every
     * result back to the helper so it can match these codes.
     */
    private static final int RC_REQUEST = 1001;
    private static final int RC_Cancel_Subscribe_REQUEST = 1002;
    private static final int RC_LOGIN_REQUEST = 1003;
    private static final String TAG = "PURCHASE-ZENVADEX";
    private static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * These three arrays line up by index, and every getter here reads only index 2, so entries 0
     * and 1 never reach the purchase flow.
     */
    private static final String[] productSKUs = {"", "", "civil300"};
    private static final String[] PLANS = {"رایگان", "رایگان", "روزانه 300 تومان"};
    /**
     * Milliseconds added to the cached purchase time in getPurchaseExpireTime; -1 would mean no
     * expiry, while 0 makes expiry equal to the purchase time itself.
     */
    private static final long[] PLANS_EXPIRE_TIME = {0, 0, 0};

    private IabHelper mHelper;
    /**
     * Set by subscribe and run only after a successful purchase of this SKU.
     */
    private Runnable subscribeCallback;
    /**
     * Set once by setupPurchaseService and run only by the setup inventory listener.
     */
    private Runnable CallBack;
    /**
     * The owned purchase from the last inventory query or purchase; unsubscribe cancels it, and
     * isUnsubscribeEnabled is true only while it is non-null.
     */
    private Purchase subscribePurchase;
    /**
     * Purchase time of subscribePurchase, kept from the last non-null purchase; a later query that
     * finds nothing does not reset it.
     */
    private long subTime = 0;

    public long getSubTime() {
        return subTime;
    }

    public ZenvadexPurchase(Context context, Runnable callback) {
        super(context, callback);
    }

    @Override
    public boolean isSubscribed() {
        if (super.isSubscribed())
            return true;
        // With a cached purchase at 1000 ms and an expiry offset of 0, expiry is 1000, which is at
        // or before now, so this returns false unless the base flag already said true. Only an
        // expiry of -1 or a future time falls through and sets the flag.
        if (getPurchaseExpireTime() != -1 && getPurchaseExpireTime() <= System.currentTimeMillis())
            return false;
        setSubscribed(true);
        return true;
    }

    @Override
    protected long getPurchaseExpireTime() {
        // The default of 0 means no purchase has been recorded, or it was cleared by the cancel
        // listener.
        long purchaseTime = Cache.get("KEY_PLAN_PURCHASE", 0l);

        // With no expiry, a recorded purchase gives -1, which isSubscribed treats as never
        // expiring, and no purchase gives 0, which counts as expired.
        if (PLANS_EXPIRE_TIME[2] == -1)
            return purchaseTime > 0 ? -1 : 0;

        return purchaseTime + PLANS_EXPIRE_TIME[2];
    }


    @Override
    public void subscribe(Runnable subscribeCallback) {
        // Stored on the instance because the purchase result arrives later through
        // mPurchaseFinishedListener, not from this call.
        this.subscribeCallback = subscribeCallback;
        // mHelper must already exist here, so setupPurchaseService has to run before any subscribe
        // or unsubscribe call.
        String phoneNumber = DataLoader.getPreferences("PhoneNumber", "");
        try {
            // An empty stored number, which is also the default, picks the overload that takes no
            // phone number.
            if (!phoneNumber.isEmpty()) {
                // The known number is passed with true as the isMIN argument; the other overload
                // forwards its own isMIN value here instead.
                mHelper.launchSubscriptionPurchaseFlow(getActivity(), getProductSKU(), phoneNumber, true,
                        RC_REQUEST, mPurchaseFinishedListener, "payload-string");
            } else {
                mHelper.launchSubscriptionPurchaseFlow(getActivity(), getProductSKU(), RC_REQUEST,
                        mPurchaseFinishedListener, "payload-string");
            }
        } catch (IabHelper.IabAsyncInProgressException e) {
            // If another helper operation is still running, the flow does not start and
            // subscribeCallback is never run.
            Log.w(TAG, e);
        }
    }

    @Override
    public void subscribe(Runnable subscribeCallback, boolean isMIN) {
        this.subscribeCallback = subscribeCallback;
        String phoneNumber = DataLoader.getPreferences("PhoneNumber", "");
        try {
            if (!phoneNumber.isEmpty()) {
                mHelper.launchSubscriptionPurchaseFlow(getActivity(), getProductSKU(), phoneNumber, isMIN,
                        RC_REQUEST, mPurchaseFinishedListener, "payload-string");
            } else {
                mHelper.launchSubscriptionPurchaseFlow(getActivity(), getProductSKU(), RC_REQUEST,
                        mPurchaseFinishedListener, "payload-string");
            }
        } catch (IabHelper.IabAsyncInProgressException e) {
            Log.w(TAG, e);
        }
    }

    @Override
    public void unsubscribe(Runnable sussessCallback, Runnable failureCallback) {
        try {
            // Cancels the purchase found by the last inventory query; the result arrives in
            // mCancelSubscribeFinishedListener.
            mHelper.launchCancelSubscribe(getActivity(), subscribePurchase, RC_Cancel_Subscribe_REQUEST,
                    mCancelSubscribeFinishedListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
            complain("Error Cancel subscribe.");
        }
    }

    @Override
    protected void setupPurchaseService(Runnable callBack) {
        // Only the first call creates a helper; later calls return early and their callback is
        // dropped, leaving the first one in CallBack.
        if (mHelper != null) return;
        this.CallBack = callBack;

        mHelper = new IabHelper(getActivity());
        mHelper.enableDebugLogging(false);

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.e(TAG, "Problem setting up in-app billing: " + result);
                    // On setup failure the main activity is told to go on without inventory, and
                    // CallBack is not run.
                    MainActivity.instance.preparingView();
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) {
                    MainActivity.instance.preparingView();
                    return;
                }

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                Log.d(TAG, "Setup successful. Querying inventory.");
                try {
                    // Uses the setup listener rather than mGotInventoryListener because only the
                    // setup listener runs CallBack.
                    mHelper.queryInventoryAsync(msetupGotInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    complain("Error querying inventory. Another async operation in progress.");
                }
            }
        });
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");

            // Returns null when the SKU is not owned, which leads to a cleared subscribed flag
            // below.
            subscribePurchase = inventory.getPurchase(getProductSKU());
            if (subscribePurchase != null)
                subTime = subscribePurchase.getPurchaseTime();

            // This overwrites the flag that isSubscribed may have set from the cached purchase
            // time.
            setSubscribed(subscribePurchase != null && verifyDeveloperPayload(subscribePurchase));

            Log.d(TAG, "User is " + (isSubscribed() ? "SUBSCRIBED" : "NOT SUBSCRIBED"));

            updateUi();
        }
    };
    // Listener that's called when the inventory query started during setup finishes
    IabHelper.QueryInventoryFinishedListener msetupGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");

            // Same steps as mGotInventoryListener, except that CallBack runs once the flag is set.
            subscribePurchase = inventory.getPurchase(getProductSKU());
            if (subscribePurchase != null)
                subTime = subscribePurchase.getPurchaseTime();

            setSubscribed(subscribePurchase != null && verifyDeveloperPayload(subscribePurchase));

            // Runs after setSubscribed, so the callback already sees the queried state through
            // isSubscribed.
            if (CallBack != null)
                CallBack.run();

            Log.d(TAG, "User is " + (isSubscribed() ? "SUBSCRIBED" : "NOT SUBSCRIBED"));

            updateUi();
        }
    };
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase,UserInfo userInfo,String appInfo) {
            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isFailure()) {
                complain("Error purchasing: " + result);
                Analytics.event("Purchase", "Purchase fail_session" + DataLoader.getPreferences("SESSION", 0));

                // The dialog is offered only during the first three uses and only when the stored
                // number matches one of the two prefix lists; in every other case the failure is
                // logged and nothing is shown.
                if (isIrancell(DataLoader.getPreferences("PhoneNumber", "")) && App.getInstance().getUsageCount() <= 3) {
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.setContentView(R.layout.dialog_irancell_back);
                    TypeFaceUtil.setTypeFace(dialog.findViewById(R.id.root), getActivity());
                    // Not cancelable, so the user must press one of its two buttons.
                    dialog.setCancelable(false);
                    Button btnAcc = dialog.findViewById(R.id.btn_acc);
                    Button btnDec = dialog.findViewById(R.id.btn_deny);
                    btnDec.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining closes the whole activity.
                            ZenvadexPurchase.this.getActivity().finish();
                        }
                    });
                    btnAcc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Accepting starts a new purchase through the shared Purchase instance
                            // instead of calling this object's subscribe, so the caller's original
                            // callback is not passed along.
                            ir.nordetro.civilservices.helpers.purchase.Purchase.getInstance().subscribe();
                        }
                    });
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                } else if (isMCI(DataLoader.getPreferences("PhoneNumber", "")) && App.getInstance().getUsageCount() <= 3) {
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.setContentView(R.layout.dialog_mci_back);
                    TypeFaceUtil.setTypeFace(dialog.findViewById(R.id.root), getActivity());
                    dialog.setCancelable(false);
                    Button btnAcc = dialog.findViewById(R.id.btn_acc);
                    Button btnDec = dialog.findViewById(R.id.btn_deny);
                    btnDec.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ZenvadexPurchase.this.getActivity().finish();
                        }
                    });
                    btnAcc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            ir.nordetro.civilservices.helpers.purchase.Purchase.getInstance().subscribe();
                        }
                    });
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                }
                return;
            }
            // Payload check failures are reported with the same analytics event as a failed
            // purchase.
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                Analytics.event("Purchase", "Purchase fail_session" + DataLoader.getPreferences("SESSION", 0));
                return;
            }

            Log.d(TAG, "Purchase successful.");
            Analytics.event("Purchase", "Purchase successful_session" + DataLoader.getPreferences("SESSION", 0));
            // A purchase of any other SKU is counted as successful in analytics but does not
            // change the stored purchase, the cache or the flag.
            if (purchase.getSku().equals(getProductSKU())) {
                subscribePurchase = purchase;

                if (subscribePurchase != null)
                    subTime = subscribePurchase.getPurchaseTime();

                // This cached time is what getPurchaseExpireTime adds the plan expiry to, so the
                // subscribed state survives without an inventory query.
                Cache.put("KEY_PLAN_PURCHASE", purchase.getPurchaseTime());

                Analytics.event("Subscription", "Subscribed plan " + getPlanName());
                setSubscribed(true);
                if (subscribeCallback != null)
                    subscribeCallback.run();
            }
        }
    };

    // Listener that's called when login finishes; refreshes the inventory afterwards
    IabHelper.OnIabLoginFinishedListener onIabLoginFinishedListener = new IabHelper.OnIabLoginFinishedListener() {
        @Override
        public void onIabLoginFinished(IabResult result, String token, UserInfo userInfo) {
            // The result message and user info are only logged; the inventory is then queried
            // again to refresh the subscribed state.
            complain(result.getMessage() + userInfo);
            updateUi();
            try {
                // Unlike the other listeners, this one does not check mHelper for null first.
                mHelper.queryInventoryAsync(mGotInventoryListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
    };
    private IabHelper.OnIabCancelSubscribeFinishedListener mCancelSubscribeFinishedListener = new IabHelper.OnIabCancelSubscribeFinishedListener() {
        @Override
        public void onIabCancelSubscribeFinished(IabResult result) {
            Log.d(TAG, "Cancel Subscribe finished. Purchase: ");
            // Runs whatever the result is and before the disposal check, so the cached time is
            // cleared even after onDestroy.
            Cache.put("KEY_PLAN_PURCHASE", 0l);
            Analytics.event("Subscription", "Unsubscribed plan " + getPlanName());
            if (mHelper == null) return;
            Analytics.event("Purchase", "Unsubscribe_session" + DataLoader.getPreferences("SESSION", 0));
            try {
                // The new query goes through mGotInventoryListener, which resets subscribePurchase
                // and the flag from the store's answer.
                mHelper.queryInventoryAsync(mGotInventoryListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
    };

    private void updateUi() {
    }


    // We're being destroyed. It's important to dispose of the helper here!
    @Override
    public void onDestroy() {
        if (mHelper != null) {
            // Lets a running operation finish before disposal; nulling the field is what makes the
            // pending listeners return early.
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }

    static void complain(String message) {
        Log.e(TAG, "**** Civil Error: " + message);
    }

    /**
     * Verifies the developer payload of a purchase. Currently accepts every purchase.
     */
    static boolean verifyDeveloperPayload(Purchase p) {
        p.getDeveloperPayload();
        return true;
    }

    @Override
    public void onActivityResult(MainActivity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // After onDestroy there is no helper, so the result is dropped and not forwarded to the
        // activity either.
        if (mHelper == null) return;

        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            activity.supperActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    public boolean isUnsubscribeEnabled() {
        return subscribePurchase != null;
    }

    @Override
    public String getPlanName() {
        return PLANS[2];
    }

    @Override
    public long getPlanExpireTime() {
        return PLANS_EXPIRE_TIME[2];
    }

    @Override
    public String getProductSKU() {
        return productSKUs[2];
    }


    private boolean isIrancell(String num) {
        // Matches with or without the leading zero: "09351234567" matches "0935" and "9351234567"
        // matches "935". An empty string matches nothing.
        return num.startsWith("0930") || num.startsWith("0933") || num.startsWith("0935") || num.startsWith("0936") || num.startsWith("0937") || num.startsWith("0938") || num.startsWith("0939") || num.startsWith("0901") || num.startsWith("0902") || num.startsWith("0903") || num.startsWith("0904") || num.startsWith("0905") || num.startsWith("0941") || num.startsWith("930") || num.startsWith("933") || num.startsWith("935") || num.startsWith("936") || num.startsWith("937") || num.startsWith("938") || num.startsWith("939") || num.startsWith("901") || num.startsWith("902") || num.startsWith("903") || num.startsWith("904") || num.startsWith("905") || num.startsWith("941");
    }

    private boolean isMCI(String num) {
        // Only the forms with a leading zero are listed, so "09121234567" matches but "9121234567"
        // does not.
        return num.startsWith("0910") || num.startsWith("0911") || num.startsWith("0912") || num.startsWith("0913") || num.startsWith("0914") || num.startsWith("0915") || num.startsWith("0916") || num.startsWith("0917") || num.startsWith("0918") || num.startsWith("0919") || num.startsWith("0990") || num.startsWith("0991") || num.startsWith("0992");
    }
}
