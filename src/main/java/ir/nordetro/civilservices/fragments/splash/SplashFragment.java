/*
 * Runs the full-screen splash screen and the subscription check behind it. onCreateView hides the
 * action bar, inflates the layout and sets the static animationCompleted flag when the main
 * animation ends. onStart makes MainActivity's window full-screen and onDestroy clears that flag
 * again. getListSku asks the billing helper for the bank-payment SKUs and then starts an inventory
 * query. The inventory listener marks the user subscribed when any listed SKU was bought, and
 * otherwise may open the shop after a delay. isTimeOfIntro combines payment mode, subscription and
 * usage statistics to decide whether the intro is due.
 */
package ir.nordetro.civilservices.fragments.splash;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import ir.zenvadex.user.UserManager;
import ir.zenvadex.util.IabHelper;
import ir.zenvadex.util.IabResult;
import ir.zenvadex.util.Inventory;
import ir.zenvadex.util.PaymentMethod;
import ir.zenvadex.util.SkuDetails;
import ir.nordetro.civilservices.App;
import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.helpers.purchase.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashFragment extends BaseFragment {
    public static final String TAG = "SPLASH";
    private Runnable Callback;

    private View view;
    private LottieAnimationView animationView;
    private LottieAnimationView loadingAnimationView;
    /**
     * Static, so the value outlives this fragment and other classes can read it without an
     * instance.
     */
    public static boolean animationCompleted = false;

    /**
     * Replaced by getListSku's callback; the inventory listener reads whatever list this holds
     * when it runs.
     */
    List<SkuDetails> Skulist = new ArrayList<>();

    public SplashFragment() {
    }

    public SplashFragment(Runnable _callback) {
        Callback = _callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setActionBarVisible(false);

        this.view = inflater.inflate(R.layout.fragment_splash, container, false);

        animationView = this.view.findViewById(R.id.anim);
        loadingAnimationView = this.view.findViewById(R.id.anim_loading);
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationCompleted = true;
            }

            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        return view;
    }


    @Override
    public void onStart() {
        // Set before super.onStart so the splash is drawn without the status bar; onDestroy undoes
        // it.
        MainActivity.instance.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onStart();
    }

    @Override
    public void onDestroy() {
        MainActivity.instance.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public boolean isTimeOfIntro() {

        // Whole days since first use, through integer division: 90 hours gives 3.
        Long _diffDays = (System.currentTimeMillis() - App.getInstance().getFirstUsageTime()) / (1000 * 60 * 60 * 24);
        Log.d("SPLASH", "isTimeOfIntro getUsageCount: " + App.getInstance().getUsageCount());
        Log.d("SPLASH", "isTimeOfIntro getUsageDuration: " + App.getInstance().getUsageDuration() / (60 * 1000) + " min");
        Log.d("SPLASH", "isTimeOfIntro firstUsageTime: " + _diffDays + " days");
        // Payment mode 3 must be active for the intro to be considered at all.
        if (!Purchase.isPayment(3)) {
            return false;
        }

        if (Purchase.getInstance().isSubscribed()) return false;


        // A settled user skips the intro. Count 7, 10 minutes used and 4 days gives false. Any
        // count below 5, or a count that is a multiple of 15 such as 15 or 30, falls through to
        // true.
        if (App.getInstance().getUsageCount() >= 5 && App.getInstance().getUsageCount() % 15 != 0 && App.getInstance().getUsageDuration() / (60 * 1000) >= 5 && _diffDays >= 3) {
            return false;
        }
        return true;
    }



    private IabHelper mHelper;
    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            // Returns when the helper is null, so no result is handled without a helper.
            if (mHelper == null) return;

            if (result.isFailure()) {
                Log.d("Failed to query ", "inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");



            // A SKU whose developer metadata fails to parse as JSON throws before the purchase
            // check, so it never marks the user subscribed.
            for (int i = 0; i < Skulist.size(); i++) {
                try {
                    // validates that the developer metadata is JSON
                    new JSONObject(Skulist.get(i).getDeveloperMetadata());

                    if (inventory.hasPurchase(Skulist.get(i).getSku())) {

                        Purchase.getInstance().setSubscribed(true);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            try {
                // Only logged-in, unsubscribed users in payment mode 4 are sent to the shop, 1.5 s
                // later; any exception here is swallowed.
                if (!Purchase.getInstance().isSubscribed() && UserManager.getInstance(getActivity()).isLogin() && Purchase.isPayment(4)) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            Fragments.showAsanPardakhtShop();

                        }
                    },1500);

                }
            } catch (Exception e) {

            }
        }
    };

    private void getListSku() {
        mHelper.getSkuListAsync(PaymentMethod.bank_payment, new IabHelper.GetSkuListListener() {
            @Override
            public void onGetSkuListListener(List<SkuDetails> list) {

                // The inventory query starts before Skulist is assigned, so the listener depends
                // on the list being replaced by the time it runs.
                getQueryInventory();

                Skulist = list;
            }
        });
    }

    private void getQueryInventory() {
        try {
            // A query already in progress makes this call throw; the exception is ignored and no
            // second query starts.
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {

        }
    }

}
