/*
 * Shows the Cafebazaar subscription shop: it lists the purchasable plans, starts a purchase for
 * the chosen one, and, once a subscription is found, swaps the shop panel for a card showing the
 * remaining time. The IabHelper setup callback calls getListSku, which places the SKUs by their
 * metadata order, fills the static plan arrays in CafebazaarPurchase and starts the inventory
 * query, whose listener updates the subscription card and the cached expiry values. The buy button
 * sends the snapped plan index to onClickPosition, which asks for login first and otherwise hands
 * the plan to the shared Purchase singleton. The static flags Backflg and isOnShop expose the
 * back-press origin and the started state to other code.
 */
package ir.nordetro.civilservices.helpers.purchase.cafebazaar;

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
import ir.nordetro.civilservices.newAsanPardakhtShop.PackagesAdapter;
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

public class CafebazaarShopDialog extends BaseFragment implements PackagesAdapter.IOnClickItem {
    public static final String TAG = "CafebazaarShopDialog";
    /**
     * Backflg is true only while the shop's own close controls run onBackPressed synchronously;
     * isOnShop follows onStart and onStop.
     */
    public static boolean Backflg, isOnShop = false;
    /**
     * Created once by getInstance and kept for the process, so it stays bound to the Activity
     * passed on the first call.
     */
    private static CafebazaarShopDialog ourInstance;
    private int selectedPlan = 0;
    private String plannumber;
    private int day;
    private int hour;
    Tracker mTracker;
    private ImageView placeholderrc;
    private PackagesAdapter packagesAdapter;
    private View view;
    private TextView dismiss, close;
    private TextView monthTextView, dayTextView, hourTextView;
    private LottieAnimationView animationView;
    private ConstraintLayout layoutRoot, shop;
    private RelativeLayout card_time;
    private RecyclerView packagesRecyclerView;
    ImageView textViewClose;
    private RecyclerView recyclerView;
    private View theline;
    TextView textView;
    ImageView imageView2;
    private FeaturesAdapter featuresAdapter;
    private RecyclerView featuresRecyclerView;
    private Activity activity;
    /**
     * Latest SKU list from getListSku; the inventory listener walks this list to find purchased
     * plans.
     */
    List<SkuDetails> Skulist = new ArrayList<>();
    /**
     * Plan index bought when the buy button is pressed; it stays 3 until the first scroll of the
     * plan list replaces it with the snapped position.
     */
    int TmpPos = 3;
    ArrayList<Integer> colortype=new ArrayList<Integer>();
    //تجمیع کالاهای کاپ بازار
    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // For each known SKU that the inventory reports as purchased, marks the user subscribed
        // and shows the subscription card in place of the shop panel.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // Returns quietly if no billing helper has been created yet.
            if (mHelper == null) return;

            if (result.isFailure()) {
                Log.d("Failed to query ", "inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");

            for (int i = 0; i < Skulist.size(); i++) {
                try {

                    // The parsed object is not used afterwards, but invalid metadata throws here,
                    // so that SKU's purchase check is skipped.
                    JSONObject jsonObject = new JSONObject(Skulist.get(i).getDeveloperMetadata());

                    if (inventory.hasPurchase(Skulist.get(i).getSku())) {
                        Purchase.getInstance().setSubscribed(true);
                        // The expiration is compared below with a seconds count, so it is treated
                        // as Unix seconds.
                        long expire_date = inventory.getPurchase(Skulist.get(i).getSku()).getSubscriptionExpiration();
                        monthTextView.setText(plannumber);
                        card_time.setVisibility(View.VISIBLE);
                        shop.setVisibility(View.GONE);

                        // The choice depends on the product SKU held by the Purchase singleton,
                        // not on the SKU of this loop pass; the annual plan has no countdown.
                        if (!(Purchase.getInstance().getProductSKU().equals("annually_karp"))) {
                            long time_milisecond = new Date().getTime();
                            String time = time_milisecond + "";
                            // Keeping the first 10 digits of a 13-digit millisecond count drops
                            // the last three, which equals dividing by 1000 to get seconds.
                            long unix_time = Long.valueOf(time.substring(0, 10));
                            returnTime(expire_date, unix_time);
                            dayTextView.setText(day + "");
                            hourTextView.setText(hour + "");
                            Cache.put("expireDay", day);
                            Cache.put("expireHour", hour);
                        } else {
                            // The annual plan shows dashes and caches zeros for the day and hour
                            // values.
                            dayTextView.setText("-");
                            hourTextView.setText("-");
                            Cache.put("expireDay", 0);
                            Cache.put("expireHour", 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private IabHelper mHelper;

    /**
     * Passed to subscribe and run through it; it asks MainActivity to rebuild its view.
     */
    Runnable subscribCallBack = () -> {
        MainActivity.instance.preparingView();
    };

    public CafebazaarShopDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Lazy singleton: later calls ignore their activity argument and return the first instance.
     */
    public static CafebazaarShopDialog getInstance(Activity activity) {
        if (ourInstance == null)
            ourInstance = new CafebazaarShopDialog(activity);
        return ourInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.shop_cafebazaar_dialog, container, false);


        mTracker = ((App) activity.getApplication()).getDefaultTracker();
        mTracker.setScreenName("shop");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        featuresRecyclerView = view.findViewById(R.id.rv_features);
        placeholderrc = view.findViewById(R.id.placeholderrc);
        textView = view.findViewById(R.id.shopNowbtn2);
        textViewClose = view.findViewById(R.id.imageViewClose);
        imageView2 = view.findViewById(R.id.imageView2);

        Picasso.get().load("https://shop.example/karmand_offer").into(imageView2);

        // Setup is asynchronous, and only a successful setup loads the SKU list; on failure the
        // loading animation and placeholder stay as they are.
        mHelper = new IabHelper(getContext());
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isFailure()) {
                    getListSku();
                }
            }
        });
        // Must run before the listeners and the subscription check below, because it binds
        // dismiss, close, card_time, shop and the time views they use.
        initView();
        TypeFaceUtil.setTypeFace(layoutRoot, activity);

        startQueries();

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set just around the call so code reached during onBackPressed can see that the
                // shop itself asked to close.
                Backflg = true;
                getActivity().onBackPressed();
                Backflg = false;

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Backflg = true;
                getActivity().onBackPressed();
                Backflg = false;
            }
        });

        // Uses the cached subscription flag so the card appears at once; dashes stand in until the
        // inventory listener writes the real day and hour.
        if (Purchase.getInstance().isSubscribed()) {
            monthTextView.setText(plannumber);
            card_time.setVisibility(View.VISIBLE);
            shop.setVisibility(View.GONE);
            long time_milisecond = new Date().getTime();
            String time = time_milisecond + "";
            long unix_time = Long.valueOf(time.substring(0, 10));
            dayTextView.setText("-");
            hourTextView.setText("-");
        } else {
            shop.setVisibility(View.VISIBLE);
            card_time.setVisibility(View.GONE);
        }

        return view;
    }


    private void startQueries() {
        // Feature list scrolls horizontally; three seconds after creation it smooth-scrolls to the
        // last feature.
        featuresRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        featuresAdapter = new FeaturesAdapter(getActivity());
        featuresRecyclerView.setAdapter(featuresAdapter);
        featuresRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                featuresRecyclerView.smoothScrollToPosition(featuresAdapter.getItemCount() - 1);
            }
        }, 3 * 1000);

        ParseQueryManager.getAllFeatures(new IQueryParse<Feature>() {
            @Override
            public void done(List<Feature> results) {

            }

            @Override
            public void error(Exception e) {

            }
        });


    }


    private void changeBtnBackground(TextView view, String hex) {

        // Only shape, gradient and plain color backgrounds are recolored; other drawable types are
        // left unchanged, and Color.parseColor throws IllegalArgumentException for an unparseable
        // color string.
        Drawable background = view.getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(Color.parseColor(hex));

        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(Color.parseColor(hex));
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(Color.parseColor(hex));
        }

    }

    //برای گرفتن اطلاعات و لیست از کافه بازار
    private void getListSku() {

        // Fetches the SKU details asynchronously; the callback builds the paged plan list and
        // wires the buy and close buttons.
        mHelper.getSkuListAsync(PaymentMethod.cafebazaar, new IabHelper.GetSkuListListener() {
            @Override
            public void onGetSkuListListener(List<SkuDetails> skuList) {
                // The inventory query runs asynchronously, and its listener reads Skulist when the
                // result arrives.
                getQueryInventory();

                Skulist = skuList;
                recyclerView.setVisibility(View.VISIBLE);
                animationView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textViewClose.setVisibility(View.VISIBLE);
                if (animationView.isAnimating()) {
                    animationView.pauseAnimation();
                }

                recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                recyclerView.addItemDecoration(new RecyclerIndicator());
                final PagerSnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(recyclerView);

                // Filled with nulls first so each SKU can be set at the slot given by its 1-based
                // "order" value, whatever order the store returns.
                ArrayList<SkuDetails> rearangeData = new ArrayList<>();
                for (int j = 0; j < skuList.size(); j++) {
                    rearangeData.add(null);
                }

                for (int i = 0; i < skuList.size(); i++) {
                    SkuDetails sku = skuList.get(i);
                    JSONObject jsonObject = null;

                    try {
                        jsonObject = new JSONObject(sku.getDeveloperMetadata());
                        int order = jsonObject.getInt("order");
                        // Each pass overwrites the button color, so the SKU handled last sets it
                        // until the list is scrolled.
                        changeBtnBackground(textView, jsonObject.getString("button_color"));
                        // order must be between 1 and the list size, e.g. order 2 goes to slot 1;
                        // a SKU whose metadata lacks a key leaves its slot null, and the same
                        // index is used for productSKUs and PLANS.
                        rearangeData.set((order - 1), skuList.get(i));
                        CafebazaarPurchase.productSKUs[(order - 1)] = jsonObject.getString("sku");
                        CafebazaarPurchase.PLANS[(order - 1)] = jsonObject.getString("title");


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                // The adapter gets this fragment as its IOnClickItem, so item clicks can reach
                // onClickPosition.
                packagesAdapter = new PackagesAdapter(rearangeData, activity, CafebazaarShopDialog.this);

                recyclerView.setAdapter(packagesAdapter);
                placeholderrc.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Buys the plan at the last snapped position, or index 3 if the list was
                        // never scrolled.
                        onClickPosition(TmpPos);

                    }
                });

                textViewClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Backflg = true;
                        activity.onBackPressed();
                        Backflg = false;
                    }
                });
                recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View view, int i, int i1, int i2, int i3) {

                        // PagerSnapHelper gives the centered child, whose adapter position picks
                        // the SKU that drives the button color and TmpPos.
                        int position = recyclerView.getLayoutManager().getPosition(snapHelper.findSnapView(recyclerView.getLayoutManager()));

                        SkuDetails sku = rearangeData.get(position);
                        try {
                            JSONObject jsonObject = new JSONObject(sku.getDeveloperMetadata());
                            changeBtnBackground(textView, jsonObject.getString("button_color"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        TmpPos=position;

                    }
                });


            }
        });
    }

    /**
     * If another helper operation is in progress, the exception is swallowed and this query is
     * dropped without retrying.
     */
    private void getQueryInventory() {
        try {
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Lets the helper finish the purchase flow, then reloads the SKUs, which also runs a fresh
        // inventory query to refresh the subscription card.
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


        if (layoutRoot != null) {
            ViewGroup.LayoutParams ln = layoutRoot.getLayoutParams();
            // Stretches the root layout to the full screen width reported by ScreenDimens.
            ln.width = ScreenDimens.getInstance(activity).getWidth();
            layoutRoot.setLayoutParams(ln);
        }


    }

    @Override
    public void onStop() {
        // Cleared before super.onStop so the flag is already false while the fragment stops.
        isOnShop = false;
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        isOnShop = true;
    }

    @Override
    public void onClickPosition(int position) {
        selectedPlan = position;
        // Users who are not logged in get the phone-number screen instead of a purchase; the
        // chosen plan is still stored in selectedPlan.
        if (!UserManager.getInstance(MainActivity.instance).isLogin()) {
            EnterNumFragment enterNumFragment = new EnterNumFragment();
            enterNumFragment.addToBackStack(false);
            enterNumFragment.setRenderType(1);
            enterNumFragment.setActionBarVisible(false);
            enterNumFragment.show();

        } else {
            //خرید شارژ برای کاربر انتخاب شده
            ((CafebazaarPurchase) Purchase.getInstance()).setIGPPLAN(selectedPlan);
            ((CafebazaarPurchase) Purchase.getInstance()).subscribe(subscribCallBack);

        }
    }

    /**
     * Maps a plan SKU to its duration in seconds and sets plannumber, the label shown on the
     * subscription card.
     */
    private long getskutime(String sku) {

        switch (sku) {
            case "one_monthly_karp":

                plannumber = "۱ ماهه";
                // 30 days × 86400 seconds = 2592000; the three- and six-month plans use 90 and 180
                // days.
                return 2592000;
            case "three_monthly_karp":
                plannumber = "۳ ماهه";
                return 7776000;
            case "six_monthly_karp":
                plannumber = "۶ ماهه";
                return 15552000;
            case "annually_karp":
                plannumber = "دائمی";
                return 0;

        }
        // Unknown SKUs return 0 and leave plannumber unchanged, the same value the annual plan
        // returns.
        return 0;

    }

    /**
     * Splits the seconds left into whole days and the leftover hours, e.g. 200000 s gives days =
     * 200000 / 86400 = 2 and hours = (200000 / 3600) % 24 = 55 % 24 = 7; an expired plan gives
     * zero or negative values, because Java division truncates toward zero.
     */
    private void returnTime(long expier_date, long unix_time) {
        //returns the time remaining to expiring
        long difference = expier_date - unix_time;
        long hours = ((difference / 3600) % 24); /* 3600 is the equivalent seconds in an hour */
        long days = (difference / (3600 * 24)); /* seconds of an hour * 24 (hours) */
        day = (int) days;
        hour = (int) hours;
    }

    @Override
    public void show() {
        // Only delegates to BaseFragment.show.
        super.show();
    }
}
