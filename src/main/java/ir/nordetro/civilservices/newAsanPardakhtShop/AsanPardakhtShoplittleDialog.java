/*
 * Shows a subscription shop as a fragment: if the purchase singleton already reports a
 * subscription, it shows the remaining-time card; otherwise it shows the shop panel with a
 * horizontal, snapping list of packages. Package data arrives asynchronously. Setting up the
 * billing helper in onCreateView triggers getListSku. That call fills the adapter from each SKU's
 * developer-metadata JSON and starts an inventory query, whose listener can switch to the time
 * card and cache the remaining days and hours. Tapping buy goes through onClickPosition, which
 * either opens phone-number entry or starts a purchase whose callback refreshes the main activity
 * and goes back. isOnShop and Backflg are public static, so they can be read outside this class.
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

public class AsanPardakhtShoplittleDialog extends BaseFragment implements PackagesAdapter.IOnClickItem {

    public static final String TAG = "AsanPardakhtShopDialog";
    /**
     * Single shared instance created by getInstance; it keeps the activity passed on the first
     * call.
     */
    private static AsanPardakhtShoplittleDialog ourInstance;
    /**
     * True from onStart until onStop; the close handlers call onStop directly, so it turns false
     * before the back navigation starts.
     */
    public static boolean isOnShop = false;
    private RecyclerView recyclerView;
    private RecyclerView featuresRecyclerView;
    private TextView dismiss;
    private TextView close;
    private TextView monthTextView, dayTextView, hourTextView;
    private RelativeLayout card_time;
    private ConstraintLayout shop;
    private Activity activity;
    private LottieAnimationView animationView;
    private int selectedPlan = 0;
    private View view;
    private View theline;
    private PackagesAdapter packagesAdapter;
    private FeaturesAdapter featuresAdapter;
    TextView textView;
    ImageView textViewClose;

    private IabHelper mHelper;
    Tracker mTracker;

    /**
     * SKU list from the latest getListSku callback, in the order the helper returned it rather
     * than display order; the inventory listener walks it.
     */
    List<SkuDetails> Skulist = new ArrayList<>();

    private int day, hour;
    private String plannumber;

    /**
     * Position of the package currently snapped into view, updated by the scroll listener; the buy
     * button resets it to 3 before use.
     */
    int TmpPos = 3;

    ImageView imageView2;
    private ConstraintLayout layoutRoot;
    /**
     * This class sets it true only for the duration of its own onBackPressed calls and back to
     * false right after.
     */
    public static boolean Backflg=false;

    public AsanPardakhtShoplittleDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Lazily creates the instance; later calls return it unchanged and ignore their activity
     * argument, so the first caller's activity is the one used for the application, layout width
     * and back navigation.
     */
    public static AsanPardakhtShoplittleDialog getInstance(Activity activity) {
        if (ourInstance == null)
            ourInstance = new AsanPardakhtShoplittleDialog(activity);

        return ourInstance;

    }


    ArrayList<Integer> colortype = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.shop_new_small_dialog, container, false);

        App application = (App) activity.getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("shop");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        featuresRecyclerView = view.findViewById(R.id.rv_features);
        textView = view.findViewById(R.id.shopNowbtn);
        textViewClose = view.findViewById(R.id.imageViewClose);
        imageView2 = view.findViewById(R.id.imageView2);
        // The SKU list is requested only when setup succeeds; on failure getListSku never runs, so
        // nothing here reveals the package list or the buy button.
        mHelper = new IabHelper(getContext());
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isFailure()) {
                    getListSku();
                }
            }
        });
        // initView must run before the typeface call and the listeners below, because it assigns
        // layoutRoot, dismiss and close.
        initView();
        TypeFaceUtil.setTypeFace(layoutRoot, activity);
        startQueries();


        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Backflg=true;
                // Calling onStop directly clears isOnShop before the back press, and Backflg is
                // raised only around onBackPressed.
                onStop();
                getActivity().onBackPressed();
                Backflg=false;
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Backflg=true;
                onStop();
                getActivity().onBackPressed();
                Backflg=false;
            }
        });


        // getskutime runs first because it sets plannumber as a side effect before the label is
        // shown.
        if (Purchase.getInstance().isSubscribed()) {
            long tmptime = getskutime(Purchase.getInstance().getProductSKU());
            monthTextView.setText(plannumber);
            card_time.setVisibility(View.VISIBLE);
            shop.setVisibility(View.GONE);
            // current time in seconds
            Long tsLong = Long.valueOf(("" + new Date().getTime()).substring(0, 10));
            // Expiry is the stored subscription start plus the plan length in seconds; for the
            // permanent plan or an unknown SKU, the length is 0.
            returnTime(((AsanpardakhtPurchase) Purchase.getInstance()).getSubTime() + tmptime, tsLong);
            dayTextView.setText("" + day);
            hourTextView.setText("" + hour);
        } else {
            shop.setVisibility(View.VISIBLE);
            card_time.setVisibility(View.GONE);
        }


        return view;
    }

    private void startQueries() {
        featuresRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        featuresAdapter = new FeaturesAdapter(getActivity());
        featuresRecyclerView.setAdapter(featuresAdapter);

        // After 3 seconds the features list scrolls smoothly to its last item; the item count is
        // read when the runnable runs, not when it is posted.
        featuresRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                featuresRecyclerView.smoothScrollToPosition(featuresAdapter.getItemCount() - 1);
            }
        }, 3000);

        ParseQueryManager.getAllFeatures(new IQueryParse<Feature>() {
            @Override
            public void done(List<Feature> parseObjects) {
            }

            @Override
            public void error(Exception e) {

            }
        });
    }

    /**
     * Recolors the view's background in place for shape, gradient and plain color drawables; any
     * other background type is left unchanged. Color.parseColor throws IllegalArgumentException
     * for text it cannot parse, and nothing here catches it.
     */
    private void changeBtnBackground(TextView view, String s) {

        Drawable background = view.getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(Color.parseColor(s));

        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(Color.parseColor(s));
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(Color.parseColor(s));
        }
    }

    private void getListSku() {
        // Asks the helper for bank-payment SKUs; everything below runs inside the callback.
        mHelper.getSkuListAsync(PaymentMethod.bank_payment, new IabHelper.GetSkuListListener() {
            @Override
            public void onGetSkuListListener(List<SkuDetails> list) {

                // The inventory listener walks Skulist when it finishes, and Skulist is replaced
                // right after this call starts the query.
                getQueryInventory();

                Skulist = list;
                recyclerView.setVisibility(View.VISIBLE);
                animationView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                if (animationView.isAnimating())
                    animationView.pauseAnimation();

                recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.addItemDecoration(new RecyclerIndicator());
                // PagerSnapHelper centres one package at a time; the scroll listener below relies
                // on it to find the current card.
                PagerSnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(recyclerView);
                final ArrayList<SkuDetails> arrayList = new ArrayList<>();

                // Pre-filling with nulls lets each SKU be placed by its metadata order value
                // instead of its list position; slots never filled stay null, and the adapter
                // binds nothing for them.
                for (int i = 0; i < list.size(); i++)
                    arrayList.add(null);

                for (int i = 0; i < list.size(); i++) {
                    SkuDetails object = list.get(i);
                    try {
                        JSONObject jsonObject = new JSONObject(object.getDeveloperMetadata());
                        // order is 1-based, so order 1 goes to index 0. A value outside 1 to the
                        // list size throws IndexOutOfBoundsException, which the JSONException
                        // handler does not catch.
                        arrayList.set(jsonObject.getInt("order") - 1, object);
                        // Button color and label image are set for every placed SKU, so the last
                        // one handled before the loop ends wins.
                        changeBtnBackground(textView, jsonObject.getString("button_color"));
                        Picasso.get().load(jsonObject.getString("label")).into(imageView2);

                        String sku = jsonObject.getString("sku");
                        // The loop stops right after placing the SKU annually_karp, so later
                        // entries are not placed and their slots remain null.
                        if (sku.equals("annually_karp")) {
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                packagesAdapter = new PackagesAdapter(arrayList, activity, AsanPardakhtShoplittleDialog.this);
                recyclerView.setAdapter(packagesAdapter);


                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The button always buys position 3, whichever card is snapped.
                        TmpPos = 3;
                        onClickPosition(TmpPos);

                    }
                });
                textViewClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Backflg=true;
                        activity.onBackPressed();

                        Backflg=false;
                    }
                });

                recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Finds which adapter position is snapped and recolors the buy button from
                        // that SKU's metadata.
                        int mpos = recyclerView.getLayoutManager().getPosition(snapHelper.findSnapView(recyclerView.getLayoutManager()));
                        SkuDetails object = arrayList.get(mpos);
                        try {
                            JSONObject jsonObject = new JSONObject(object.getDeveloperMetadata());
                            changeBtnBackground(textView, jsonObject.getString("button_color"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        TmpPos = mpos;
                    }
                });
            }
        });
    }

    /**
     * If an asynchronous helper operation is already running, the exception is swallowed and no
     * inventory query starts.
     */
    private void getQueryInventory() {
        try {
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
        }
    }

    /**
     * Runs when the inventory query ends. For each listed SKU the user owns, it marks the
     * subscription, switches to the time card and stores the remaining days and hours in Cache
     * under expireDay and expireHour. It stores zeros when there is no expiry or the current
     * product is the permanent plan.
     */
    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                Log.d("Failed to query ", "inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");

            for (int i = 0; i < Skulist.size(); i++) {
                try {
                    // Parsing the metadata acts as a check: a SKU whose metadata is not valid JSON
                    // throws and is skipped.
                    new JSONObject(Skulist.get(i).getDeveloperMetadata());
                    if (inventory.hasPurchase(Skulist.get(i).getSku())) {
                        Purchase.getInstance().setSubscribed(true);
                        // A purchase with no expiration shows dashes and caches zeros without
                        // switching the view to the time card.
                        if ((inventory.getPurchase(Skulist.get(i).getSku()).getSubscriptionExpiration()) == null) {
                            dayTextView.setText("-");
                            hourTextView.setText("-");
                            Cache.put("expireDay", 0);
                            Cache.put("expireHour", 0);

                        } else {
                            long tmptime = 0;
                            if ((inventory.getPurchase(Skulist.get(i).getSku()).getSubscriptionExpiration()) == null)
                                tmptime = 0;
                            else
                                tmptime = inventory.getPurchase(Skulist.get(i).getSku()).getSubscriptionExpiration();

                            // plannumber holds whatever label getskutime last set, and is still
                            // null if getskutime was never called.
                            monthTextView.setText(plannumber);
                            card_time.setVisibility(View.VISIBLE);
                            shop.setVisibility(View.GONE);

                            if (Purchase.getInstance().getProductSKU().equals("annually_karp")) {
                                dayTextView.setText("-");
                                hourTextView.setText("-");
                                Cache.put("expireDay", 0);
                                Cache.put("expireHour", 0);
                            } else {
                                // current time in seconds
                                Long tsLong = Long.valueOf(("" + new Date().getTime()).substring(0, 10));
                                // The expiration value is compared directly with current seconds,
                                // so it is treated as a seconds timestamp.
                                returnTime(tmptime, tsLong);
                                dayTextView.setText("" + day);
                                hourTextView.setText("" + hour);
                                Cache.put("expireDay", day);
                                Cache.put("expireHour", hour);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pass on the activity result to the helper for handling
        mHelper.handleActivityResult(requestCode, resultCode, data);
        getListSku();
    }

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

        // The root is stretched to the full screen width reported by ScreenDimens.
        if (layoutRoot != null) {
            ViewGroup.LayoutParams params = layoutRoot.getLayoutParams();
            params.width = ScreenDimens.getInstance(activity).getWidth();
            layoutRoot.setLayoutParams(params);
        }

    }

    /**
     * Runs after a purchase: it refreshes the main activity's view, then leaves the shop with
     * Backflg raised for the back press.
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

    @Override
    public void onClickPosition(int pos) {
        selectedPlan = pos;

        if (!UserManager.getInstance(MainActivity.instance).isLogin()) {
            EnterNumFragment fragment = new EnterNumFragment();
            fragment.addToBackStack(false);
            fragment.setRenderType(1);
            fragment.setActionBarVisible(false);
            fragment.show();
        } else {
            ((AsanpardakhtPurchase) Purchase.getInstance()).setIGPPLAN(3);

            ((AsanpardakhtPurchase) Purchase.getInstance()).Purchase(subscribCallBack);

            // The store event goes to Analytics only on the logged-in path, after the purchase
            // call has been made.
            mTracker.send(new HitBuilders.EventBuilder().setCategory("store").setAction("درخواست خرید").build());

        }
    }

    /**
     * Maps a SKU to its plan length in seconds and sets plannumber to that plan's label; for
     * example, three_monthly_karp gives 86400 * 90 = 7,776,000. The permanent plan returns 0, and
     * any other SKU returns 0 and leaves plannumber as it was.
     */
    private long getskutime(String sku) {

        switch (sku) {
            case "one_monthly_karp":
                plannumber = "۱ ماهه";
                return 86400 * 30;

            case "three_monthly_karp":
                plannumber = "۳ ماهه";
                return 86400 * 90;

            case "six_monthly_karp":

                plannumber = "۶ ماهه";
                return 86400 * 180;

            case "annually_karp":
                plannumber = "دائمی";
                return 0;

            default:
                return 0;
        }

    }

    /**
     * Splits the seconds left until date into whole days and leftover hours. For example, a
     * difference of 200,000 s gives 200000 / 86400 = 2 days, and 200000 / 3600 = 55, 55 % 24 = 7
     * hours. A past date gives zero or negative values, since Java division truncates toward zero.
     */
    private void returnTime(long date, long tsLong) {
        long diff = date - tsLong;

        long diffHours = diff / (60 * 60) % 24;
        long diffDays = diff / (24 * 60 * 60);

        this.day = (int) diffDays;
        this.hour = (int) diffHours;

    }

    @Override
    public void show() {
        super.show();


    }


}
