/*
 * Shows the subscription shop screen. When the view is created it sends a screen-view hit to
 * analytics. It then starts in-app billing setup, which fetches the bank-payment SKU list for a
 * snapping carousel and follows that with an inventory query that can switch the screen to a
 * remaining-time card. If the Purchase singleton already reports a subscription, the time card is
 * filled right away from getskutime plus the stored subscription time. The shared fields day, hour
 * and plannumber are written by returnTime and getskutime and read right after those calls, so
 * those calls must come first. One instance is kept statically through getInstance until
 * DestroyAsanPardakhtShopDialog drops it.
 */
package ir.nordetro.civilservices.newAsanPardakhtShop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.eldedex.android.utildroid.Cache;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import ir.zenvadex.user.UserManager;
import ir.zenvadex.util.IabHelper;
import ir.zenvadex.util.IabResult;
import ir.zenvadex.util.Inventory;
import ir.zenvadex.util.PaymentMethod;
import ir.zenvadex.util.SkuDetails;
import ir.nordetro.civilservices.App;
import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.asanPardakht.EnterNumFragment;
import ir.nordetro.civilservices.asanPardakht.FeaturesAdapter;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.helpers.purchase.Purchase;
import ir.nordetro.civilservices.helpers.purchase.asanpardakht.AsanpardakhtPurchase;
import ir.nordetro.civilservices.parsModels.Feature;
import ir.nordetro.civilservices.parseManager.IQueryParse;
import ir.nordetro.civilservices.parseManager.ParseQueryManager;
import ir.nordetro.civilservices.util.ScreenDimens;
import ir.nordetro.civilservices.util.TypeFaceUtil;
import ir.nordetro.civilservices.views.RecyclerIndicator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AsanPardakhtShopDialog extends BaseFragment implements PackagesAdapter.IOnClickItem {
    /**
     * Raised to true only for the length of each onBackPressed call this class makes, then lowered
     * again, so back handling that runs inside that call sees true.
     */
    public static  boolean Backflg=false;
    private Activity activity;
    private View view;
    private TextView close,dismiss;
    private LottieAnimationView animationView;
    private RecyclerView recyclerView;
    private PackagesAdapter packagesAdapter;
    private int day;
    private ConstraintLayout layoutRoot;
    private int hour;
    /**
     * Written by onClickPosition with the position that was clicked.
     */
    private int selectedPlan=0;
    private TextView dayTextView, hourTextView, monthTextView,appnamerem;
    private IabHelper mHelper;
    TextView textView;
    ImageView textViewClose;
    ImageView imageView2;
    Tracker mTracker;
    private  RelativeLayout card_time;
    private ConstraintLayout shop;
    private String plannumber;
    private RecyclerView featuresRecyclerView;
    private FeaturesAdapter featuresAdapter;
    private View theline;
    /**
     * Replaced by the list that getSkuListAsync delivers; the inventory listener walks this list
     * to find owned SKUs.
     */
    List<SkuDetails> Skulist = new ArrayList<>();
    /**
     * Position of the snapped carousel card, updated on every scroll; the buy button resets it to
     * 3 before calling onClickPosition.
     */
    int TmpPos=3;
    ArrayList<Integer> colortype = new ArrayList<>();
    /**
     * Stops early if the helper is gone or the query failed. For each owned SKU in Skulist it
     * marks the Purchase singleton subscribed. With no expiration it shows dashes and the
     * permanent label and caches zero days and hours. Otherwise it swaps the shop panel for the
     * time card and computes the remaining time, unless the current product SKU is annually_karp.
     */
    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            if (mHelper == null) return;
            if (result.isFailure()) {
                Log.d("Failed to query ", "inventory: " + result);
                return;
            }
            Log.d(TAG, "Query inventory was successful.");

            for (int i = 0; i < Skulist.size(); i++) {
                try {
                    // A SKU whose metadata is not valid JSON throws here, and the catch below
                    // skips the rest of that SKU's iteration.
                    JSONObject jsonObject = new JSONObject(Skulist.get(i).getDeveloperMetadata());
                    if (inventory.hasPurchase(Skulist.get(i).getSku())) {
                        Purchase.getInstance().setSubscribed(true);
                        long expirationDate;
                        if (inventory.getPurchase(Skulist.get(i).getSku()).getSubscriptionExpiration() == null) {
                            dayTextView.setText("-");
                            hourTextView.setText("-");
                            Cache.put("expireDay", 0);
                            Cache.put("expireHour", 0);
                            monthTextView.setText("دائمی");
                        } else {
                            // The expiration is handed to returnTime as seconds, the same unit as
                            // currentDate below.
                            expirationDate = inventory.getPurchase(Skulist.get(i).getSku()).getSubscriptionExpiration() == null ? 0 : inventory.getPurchase(Skulist.get(i).getSku()).getSubscriptionExpiration();
                            monthTextView.setText(plannumber);
                            card_time.setVisibility(View.VISIBLE);
                            shop.setVisibility(View.GONE);
                            if(!Purchase.getInstance().getProductSKU().equals("annually_karp")) {
                                // Keeping the first 10 digits of the 13-digit millisecond clock
                                // value drops its last three digits, which gives epoch seconds.
                                String time = new Date().getTime() + "";
                                String cuttedTime = time.substring(0, 10);
                                long currentDate = Long.valueOf(cuttedTime);
                                // returnTime stores its result in the day and hour fields, which
                                // the next lines read.
                                returnTime(expirationDate, currentDate);
                                dayTextView.setText(day + "");
                                hourTextView.setText(hour + "");
                                Cache.put("expireDay", day);
                                Cache.put("expireHour", hour);
                            }
                             else{
                                dayTextView.setText( "-");
                                hourTextView.setText("-");
                                Cache.put("expireDay", 0);
                                Cache.put("expireHour", 0);
                                monthTextView.setText(plannumber);

                                       }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Passed to the purchase flow. When it runs, it asks MainActivity to prepare its view again
     * and then closes this screen with Backflg raised.
     */
    Runnable subscribCallBack = new Runnable() {
        @Override
        public void run() {
            MainActivity.instance.preparingView();
            Backflg=true;
            activity.onBackPressed();
            Backflg=false;
        }
    };


    /**
     * The stored activity supplies the application tracker, the layout managers, the screen width
     * and the back presses.
     */
    public AsanPardakhtShopDialog(Activity activity) {
        this.activity = activity;
    }

    public static final String TAG = "AsanPardakhtShopDialog";
    public static boolean isOnShop = false;

    private static AsanPardakhtShopDialog ourInstance;

    /**
     * Calls onDestroy on the held instance and clears it, so the next getInstance call builds a
     * new fragment.
     */
    public static void DestroyAsanPardakhtShopDialog(Activity activity) {
        if (ourInstance != null) {
            ourInstance.onDestroy();
            ourInstance = null;
        }
    }

    /**
     * Creates the instance on first call; later calls return it, and the activity argument is only
     * used the first time.
     */
    public static AsanPardakhtShopDialog getInstance(Activity activity) {
        if (ourInstance == null) {
            ourInstance = new AsanPardakhtShopDialog(activity);
        }
        return ourInstance;
    }

    /**
     * Billing setup is asynchronous, so the carousel fills later. initView must run before the
     * typeface, the queries and the dismiss and close listeners, because it assigns layoutRoot,
     * dismiss and close.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //set layout of view
        view = inflater.inflate(R.layout.shop_new_dialog, container, false);

        // Obtain the shared Tracker instance.
        App application = (App) activity.getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("shop");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        featuresRecyclerView=view.findViewById(R.id.rv_features);
        appnamerem= view.findViewById(R.id.appnamerem);
        textView= view.findViewById(R.id.shopNowbtn);
        textViewClose= view.findViewById(R.id.imageViewClose);
        imageView2= view.findViewById(R.id.imageView2);
        appnamerem.setText("اشتراک ویژه کارمند");

        mHelper = new IabHelper(getContext());
        // Only a successful setup requests the SKU list; on failure nothing further loads from
        // billing.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isFailure()) {
                    getListSku();
                }
            }
        });
        //call for initial views
        initView();
        TypeFaceUtil.setTypeFace(layoutRoot, activity);
        startQueries();

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Backflg=true;

                getActivity().onBackPressed();
                Backflg=false;
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Backflg=true;
                getActivity().onBackPressed();
                Backflg=false;
            }
        });

        // Remaining time is plan length plus getSubTime minus now, all in seconds. Example: a
        // result of 200,000 seconds gives day 200000/86400 = 2 and hour (200000/3600)%24 = 55%24 =
        // 7. getskutime runs first because it also sets plannumber, which is read on the next
        // line.
        if (Purchase.getInstance().isSubscribed()) {
            long expirationDate = getskutime(Purchase.getInstance().getProductSKU());
            monthTextView.setText(plannumber);
            card_time.setVisibility(View.VISIBLE);
            shop.setVisibility(View.GONE);
            String time = new Date().getTime() + "";
            String cuttedTime = time.substring(0, 10);
            long currentDate = Long.valueOf(cuttedTime);
            long subTime = ((AsanpardakhtPurchase) Purchase.getInstance()).getSubTime();
            expirationDate += subTime;
            returnTime(expirationDate, currentDate);
            dayTextView.setText(day + "");
            hourTextView.setText(hour + "");
        } else {
            shop.setVisibility(View.VISIBLE);
            card_time.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Sets up the horizontal features list and, three seconds later, smoothly scrolls it to the
     * last item.
     */
    private void startQueries() {
        featuresRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        featuresAdapter = new FeaturesAdapter(getActivity());
        featuresRecyclerView.setAdapter(featuresAdapter);
        featuresRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                featuresRecyclerView.smoothScrollToPosition(featuresAdapter.getItemCount() - 1);
            }
        }, 3000);
        ParseQueryManager.getAllFeatures(new IQueryParse<Feature>() {
            @Override
            public void done(List<Feature> features) {
            }

            @Override
            public void error(Exception e) {

            }
        });
    }

    /**
     * Recolors the existing background in place according to its drawable type, and leaves other
     * types unchanged. Color.parseColor throws IllegalArgumentException for an unparseable string,
     * and the JSONException handlers of the callers do not catch it.
     */
    private void changeBtnBackground(TextView textView, String str) {
        Drawable bkgnd = textView.getBackground();
        if (bkgnd instanceof ShapeDrawable) {
            ((ShapeDrawable) bkgnd).getPaint().setColor(Color.parseColor(str));
        } else if (bkgnd instanceof GradientDrawable) {
            ((GradientDrawable) bkgnd).setColor(Color.parseColor(str));
        } else if (bkgnd instanceof ColorDrawable) {
            // alpha value may need to be set again after this call
            ((ColorDrawable) bkgnd).setColor(Color.parseColor(str));
        }
    }
    /**
     * When the bank-payment SKU list arrives, this starts the inventory query and stores the list.
     * It hides the loading animation, shows the carousel and both buttons, and builds a horizontal
     * pager-snap carousel with an indicator decoration.
     */
    private void getListSku() {
        mHelper.getSkuListAsync(PaymentMethod.bank_payment, new IabHelper.GetSkuListListener() {
            @Override
            public void onGetSkuListListener(List<SkuDetails> list) {
                getQueryInventory();
                Skulist = list;
                recyclerView.setVisibility(View.VISIBLE);
                animationView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textViewClose.setVisibility(View.VISIBLE);
                if(animationView.isAnimating()) {
                    animationView.pauseAnimation();
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                recyclerView.addItemDecoration(new RecyclerIndicator());
                final PagerSnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(recyclerView);
                {
                    // Filling the list with nulls first lets set(order - 1) put each SKU at its
                    // metadata position whatever the arrival order. For example, orders 2, 1, 3
                    // land at indices 1, 0, 2. Each order must lie between 1 and the list size, or
                    // set throws an exception that the JSONException catch does not handle.
                    ArrayList<SkuDetails> skuDetailsArrayList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++)
                    {
                        skuDetailsArrayList.add(null);
                    }
                    for (int i = 0; i < list.size(); i++)
                    {
                        SkuDetails skuDetails = list.get(i);
                        try {
                            JSONObject jsonObject = new JSONObject(skuDetails.getDeveloperMetadata());
                            int order = jsonObject.getInt("order");
                            skuDetailsArrayList.set(order - 1, skuDetails);
                            // The button color and banner are set again for each SKU processed, so
                            // the last one processed decides what is shown.
                            changeBtnBackground(textView,jsonObject.getString("button_color"));
                            Picasso.get().load( jsonObject.getString("banner")).into(imageView2);

                            // The loop ends right after annually_karp is placed, so SKUs after it
                            // in the list stay null in the carousel.
                            if(jsonObject.getString("sku").equals("annually_karp")){
                                break;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // This fragment is passed in as the click listener, so card taps arrive at
                    // onClickPosition.
                    packagesAdapter = new PackagesAdapter(skuDetailsArrayList, activity, AsanPardakhtShopDialog.this);
                    recyclerView.setAdapter(packagesAdapter);
                    textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                      // The buy button always sends position 3, whichever card is
                                      // snapped.
                                      TmpPos=3;
                                    onClickPosition(TmpPos);
                                }
                            });
                    textViewClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Backflg=true;
                            activity.onBackPressed();
                            Backflg=false;
                        }
                    });
                    recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            // Finds the adapter position of the card the snap helper has centered,
                            // then recolors the buy button from that SKU's metadata.
                            int pos = recyclerView.getLayoutManager().getPosition(snapHelper.findSnapView(recyclerView.getLayoutManager()));

                            SkuDetails skuDetails = skuDetailsArrayList.get(pos);
                            try {
                                JSONObject jsonObject = new JSONObject(skuDetails.getDeveloperMetadata());
                                changeBtnBackground(textView,jsonObject.getString("button_color"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            TmpPos = pos;
                        }
                    });
                }
            }
        });
    }

    /**
     * If another billing operation is still running, the exception is swallowed and this query is
     * skipped.
     */
    private void getQueryInventory() {
        try {
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {

        }
    }

    /**
     * Passes the billing result to the helper, then reloads the SKU list, which also starts a new
     * inventory query.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mHelper.handleActivityResult(requestCode, resultCode, data);
        getListSku();
    }

    /**
     * Binds the views and, when the root layout exists, stretches it to the screen width that
     * ScreenDimens reports.
     */
    private void initView() {
        dismiss = view.findViewById(R.id.txt_agree);
        animationView = view.findViewById(R.id.anim);
        layoutRoot = view.findViewById(R.id.root);
        recyclerView = view.findViewById(R.id.rv_packages);
        monthTextView = view.findViewById(R.id.txt_month);
        dayTextView = view.findViewById(R.id.txt_day);
        hourTextView = view.findViewById(R.id.txt_hour);
        card_time = view.findViewById(R.id.card_sub);
        shop = view.findViewById(R.id.cons_shop);
        close = view.findViewById(R.id.close);
        if (layoutRoot != null) {
            ViewGroup.LayoutParams params = layoutRoot.getLayoutParams();
            params.width = ScreenDimens.getInstance(activity).getWidth();
            layoutRoot.setLayoutParams(params);
        }
    }

    /**
     * isOnShop is true only between onStart and onStop.
     */
    @Override
    public void onStop() {
        isOnShop = false;
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        isOnShop = true;
    }

    /**
     * A user who is not logged in gets the number-entry screen instead of a purchase. A logged-in
     * user starts an AsanpardakhtPurchase with plan 3 and subscribCallBack, and a store event is
     * sent to analytics.
     */
    @Override
    public void onClickPosition(int position) {
        selectedPlan = position;
        if (!UserManager.getInstance(MainActivity.instance).isLogin()) {
            EnterNumFragment enterNumFragment = new EnterNumFragment();
            enterNumFragment.addToBackStack(false);
            enterNumFragment.setRenderType(1);
            enterNumFragment.setActionBarVisible(false);
            enterNumFragment.show();
        } else {
            ((AsanpardakhtPurchase) Purchase.getInstance()).setIGPPLAN(3);
            ((AsanpardakhtPurchase) Purchase.getInstance()).Purchase(subscribCallBack);
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("store")
                    .setAction("درخواست خرید")
                    .build());
        }
    }

    /**
     * Returns the plan length in seconds and sets the plannumber label. For example,
     * three_monthly_karp gives 90 * 86400 = 7,776,000. annually_karp and unknown SKUs return 0,
     * and an unknown SKU leaves plannumber unchanged.
     */
    private long getskutime(String sku) {
        switch (sku) {
            case "one_monthly_karp":
                plannumber = "۱ ماهه";
                return 30 * 24 * 60 * 60L;
            case "three_monthly_karp":
                plannumber = "۳ ماهه";
                return 90 * 24 * 60 * 60L;
            case "six_monthly_karp":
                plannumber = "۶ ماهه";
                return 180 * 24 * 60 * 60L;
            case "annually_karp":
                plannumber = "دائمی";
                return 0;
            default:
                return 0;
        }
    }

    /**
     * Despite the names, every unit here is seconds. Example: a difference of 90,000 gives day 1
     * and hour (90000/3600)%24 = 25%24 = 1. A negative difference gives zero or negative values
     * because Java division truncates toward zero; -5000 gives day 0 and hour -1.
     */
    private void returnTime(long expirationDate, long currentDate) {
        long secondsInMilli = 1;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        long different = expirationDate - currentDate;
        long hoursResidue = (different / hoursInMilli) % 24;
        day = (int) (different / daysInMilli);
        hour = (int) hoursResidue;
    }

    /**
     * Defers entirely to BaseFragment's show.
     */
    @Override
    public void show() {
        super.show();
    }
}
