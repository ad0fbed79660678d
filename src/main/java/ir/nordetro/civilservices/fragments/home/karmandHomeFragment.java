/*
 * Home screen fragment in which catNumber decides two things: the header built above a
 * three-column gadget grid, and which gadgets fill that grid. The headers are the slider and
 * shortcut bar (0), live exchange rates (1), stored loans (2), bill payment (3) and a car
 * violation lookup (4). onCreateView loads a banner ad and may run a billing setup that lists SKUs
 * and queries the inventory to mark the subscription, then calls initGadgetsList, which dispatches
 * to the header builders. Paid actions in the bill and car headers are gated on Purchase state and
 * the stored SESSION counter before any request is sent. Barcode scans return through the static
 * SimpleScannerActivity.barcodData and resumecode in onResume, and looked-up plates are kept in a
 * static plaque list persisted as JSON.
 */
package ir.nordetro.civilservices.fragments.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eldedex.android.utildroid.Cache;
import com.eldedex.android.utildroid.Utility;
import com.eldedex.android.utildroid.lazylist.ImageLoader;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.dessusdi.myfirstapp.AirQualityMainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.vada.forum.ui.activity.ForumActivity;
import com.viewpagerindicator.CirclePageIndicator;

import ir.zenvadex.user.UserManager;
import ir.zenvadex.util.IabHelper;
import ir.zenvadex.util.IabResult;
import ir.zenvadex.util.Inventory;
import ir.zenvadex.util.PaymentMethod;
import ir.zenvadex.util.SkuDetails;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.SimpleScannerActivity;
import ir.nordetro.civilservices.db.AppDatabase;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.fragments.CalenderFragment;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.fragments.WebBrowseFragment;
import ir.nordetro.civilservices.fragments.profile.CompleteProfileFragment;
import ir.nordetro.civilservices.fragments.weather.Day;
import ir.nordetro.civilservices.gadgets.currency.CurrencyAdapter;
import ir.nordetro.civilservices.gadgets.currency.CurrencyGadget;
import ir.nordetro.civilservices.gadgets.currency.CurrencyModel;
import ir.nordetro.civilservices.gadgets.khalafi.KhalafiResult;
import ir.nordetro.civilservices.gadgets.khalafi.Plaque;
import ir.nordetro.civilservices.gadgets.loanminder.adapter.LoanAdapter;
import ir.nordetro.civilservices.gadgets.loanminder.fragment.NewLoanFragment;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.CardHelper;
import ir.nordetro.civilservices.helpers.RtlGridLayoutManager;
import ir.nordetro.civilservices.helpers.purchase.Purchase;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.model.Gadget;
import ir.nordetro.civilservices.model.Loan;
import ir.nordetro.civilservices.parsModels.UserModel;
import ir.nordetro.civilservices.services.GadgetService;
import ir.nordetro.civilservices.views.CustomDialog;
import ir.nordetro.civilservices.views.ListSettingAdapter;
import ir.nordetro.civilservices.views.MovableFloatingActionButton;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

public class karmandHomeFragment extends BaseFragment {

    /**
     * Matches a mobile number with an optional 98, +98, 0098 or 0 prefix, then 9 and two digits,
     * then seven digits, anchored at both ends. For example 09121234567 splits into 0, 912 and
     * 1234567, and 00989121234567 also matches. 0912123456, one digit short, does not match.
     */
    private static final String REGEX_PHONE_NUMBER = "^(?:(98|\\+98|0098)|0)?(9\\d{2})(\\d{7})$";

    public static final String TAG = "HOME";

    /**
     * Indexes into data for the three rate groups. The finance tabs map position 0 to TAB_OIL, 1
     * to TAB_CURRENCY and 2 to TAB_GOLD, so tab order and these indexes differ.
     */
    private static final int TAB_GOLD = 0;
    private static final int TAB_CURRENCY = 1;
    private static final int TAB_OIL = 2;


    private ListView listview;
    private RecyclerView gadgetsList;
    private HomeGadgetsAdapter gadgetsAdapter;
    private Timer timer;

    private Activity mActivity;

    private TextView bill_id, payment_id;
    /**
     * Selects the header and the gadget filter. 0 builds the slider and shortcut bar, and 1 to 4
     * build their own headers. For any value above 0, only gadgets whose category equals it are
     * listed.
     */
    private int catNumber = 0;
    private EditText barcodeTxt;

    private LoanAdapter loanAdapter;

    private AlertDialog settingDialog = null;
    /**
     * Filled lazily by getCachedPlaques and shared by every instance of this fragment. cachePlaque
     * changes it in place and then writes it back to the cache.
     */
    private static List<Plaque> plaques;
    /**
     * Static, so the shortcut selection is shared across instances. The header builders replace it
     * with the stored list, and the save button persists whatever it holds at that moment.
     */
    public static List<String> selectedList = new ArrayList<>();
    /**
     * onResume resets this to false when no scanned barcode is waiting and the user is not
     * subscribed.
     */
    public static boolean flg = false;
    private LinearLayout emptyView;
    private RecyclerView recyclerView;


    /**
     * Used by the finance header. The tab listener reassigns it from the recycler, and the request
     * callback fills it with data[TAB_CURRENCY].
     */
    private CurrencyAdapter adapter = new CurrencyAdapter();


    /**
     * Remembers which scanner button was pressed: 1001 is the car barcode, 1002 the bill id and
     * 1003 the payment id. onResume uses it to decide which field receives the scanned text.
     */
    private int resumecode = 0;
    private ViewPager Home_Head_Pager;
    private FrameLayout HeadFrame;
    private AppBarLayout homeHeadBar;
    private CirclePageIndicator indicator;

    private HomeHeadPagerAdapter mHomeHeadPagerAdapter;
    private MovableFloatingActionButton ForumBtn;

    private LinearLayout karmandspecbar;
    /**
     * Billing helper, created in onCreateView only when the session conditions hold. The inventory
     * listener returns early while it is null.
     */
    private IabHelper mHelper;

    private ProgressDialog progressDialog;

    private Handler handler;



    /**
     * Leaves catNumber at 0, so the fragment shows the home slider and the shortcut gadgets.
     */
    public karmandHomeFragment() {
    }

    /**
     * Builds the fragment for one category. initGadgetsList reads the value to pick the header and
     * to filter gadgets.
     */
    public karmandHomeFragment(int catNumber) {
        this.catNumber = catNumber;
    }

    /**
     * Attaches the head pager adapter, which is given this fragment, and styles the circle
     * indicator with dp-converted radius 4, spacing 10 and stroke 3. The pager retains up to four
     * pages on each side of the current one. Both views are made visible here because
     * initGadgetsList hides them before choosing the header.
     */
    private void initSlider(View view, Context context) {
        List<ItemSlider> items = new ArrayList<>();

        Home_Head_Pager.setOffscreenPageLimit(4);
        mHomeHeadPagerAdapter = new HomeHeadPagerAdapter(getActivity(), this);
        Home_Head_Pager.setAdapter(mHomeHeadPagerAdapter);

        indicator.setViewPager(Home_Head_Pager);
        indicator.setRadius(Utility.dp(4));
        indicator.setFillColor(Color.WHITE);
        indicator.setSpacing(Utility.dp(10));
        indicator.setStrokeWidth(Utility.dp(3));


        Home_Head_Pager.setVisibility(View.VISIBLE);
        indicator.setVisibility(View.VISIBLE);
    }


    /**
     * Returns true only when the activity has been captured and WRITE_EXTERNAL_STORAGE is granted;
     * the literal 0 equals PackageManager.PERMISSION_GRANTED. Before onCreateView assigns
     * mActivity, it answers false.
     */
    public boolean isPermission() {
        if (this.mActivity == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(this.mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0;
    }

    /**
     * Cache key for the plaque list, stored as a JSON array of objects with bc, p1 and p2 fields.
     */
    private static String KEY_PLAQUES = "KEY_GADGET_KHALAFI_PLAQUES";

    /**
     * Shows the blocking progress dialog and fetches the SKU lists of two payment methods, one
     * after the other, collecting both into Skulist for mGotInventoryListener to scan. The
     * inventory query is started from inside the second callback.
     */
    private void getListSku(){
        progressDialog.show();
        // Fallback timer: ten seconds later the dialog is dismissed on the UI thread whether or
        // not the inventory listener has dismissed it. This way the non-cancelable dialog does not
        // stay up when billing stalls.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if(null != progressDialog) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });

                }
            }
        }, 10000);
        // Nested so that the second SKU request starts only after the first list has arrived.
        mHelper.getSkuListAsync(PaymentMethod.bank_payment, new IabHelper.GetSkuListListener() {
            @Override
            public void onGetSkuListListener(List<SkuDetails> skuList){
                Skulist.addAll(skuList);
                mHelper.getSkuListAsync(PaymentMethod.cafebazaar, new IabHelper.GetSkuListListener() {
                    @Override
                    public void onGetSkuListListener(List<SkuDetails> skuList) {
                        getQueryInventory();
                        Skulist.addAll(skuList);
                    }
                });
            }
        });
    }

    /**
     * Starts the asynchronous inventory query. If another async billing operation is still
     * running, the request is dropped silently and mGotInventoryListener is not called for it.
     */
    private void getQueryInventory() {
        try {
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException ignored) {

        }
    }

    /**
     * Inflates the layout, loads the banner ad, may start billing setup, and wires the forum
     * button. It then builds the grid and header through initProgress, parseLayout and
     * initGadgetsList. The head views and gadgetsList must be found before initGadgetsList runs,
     * because the header builders add views into them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        Log.d("m,sfnbks1",DataLoader.getPreferences("SESSION", 0)+"--"+DataLoader.getPreferences("inventorychecked"+DataLoader.getPreferences("SESSION", 0), 0
        ));
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = view.findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
        // Billing is set up only while the inventory for the current session has not been checked yet
        if ((mHelper == null || (DataLoader.getPreferences("SESSION", 0) <= 30 && !Purchase.getInstance().isSubscribed()))
                && ((DataLoader.getPreferences("SESSION", 0) <= 1 && DataLoader.getPreferences("FirstSessionPass", 0) == 0) || DataLoader.getPreferences("inventorychecked"+DataLoader.getPreferences("SESSION", 0), 0) == 0)) {
            // Worked example: on a fresh instance mHelper is null. With SESSION 5,
            // FirstSessionPass 1 and inventorychecked5 already 1, the second group is false and
            // setup is skipped. With inventorychecked5 still 0, setup runs, and only a successful
            // setup continues to getListSku.
            mHelper = new IabHelper(getContext());
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isFailure()) {
                        getListSku();
                    }
                }
            });
        }
        setAppbarSahdowEnable(false);
        HeadFrame = view.findViewById(R.id.headframe);
        Home_Head_Pager = view.findViewById(R.id.head_frame);
        indicator = view.findViewById(R.id.indicator);
        homeHeadBar = (AppBarLayout) view.findViewById(R.id.homeheadbar);
        ForumBtn = (MovableFloatingActionButton) view.findViewById(R.id.ForumBtn);
        // Hidden from the start; the handler below only matters once the button is shown.
        ForumBtn.setVisibility(View.GONE);
        ForumBtn.setOnClickListener((new View.OnClickListener() {
            public final void onClick(View v) {
                Analytics.event("Forum", "Click On Forum Button");
                UserModel userModel = new UserModel();
                String userName = userModel.getUserName();
                // A non-empty user name goes straight to the forum. Otherwise the complete-profile
                // screen replaces the current fragment and is added to the back stack, so Back
                // returns here.
                if (userName != null && !userName.isEmpty())
                {
                    Analytics.event("Forum", "Click On Forum Button -> directly enter to forum");
                    ForumActivity.Companion.startForum(getContext(), null);
                }
                else
                {
                    CompleteProfileFragment fragment = new CompleteProfileFragment();
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.fragment_container,fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                    Analytics.event("Forum", "Click On Forum Button -> get to complete profile");

                }
            }
        }));

        setActionBarVisible(true);

        // Captured for later asynchronous work: the delayed dismissal in getListSku and the loan
        // reload in onActivityResult both call runOnUiThread on it.
        mActivity = getActivity();
        // Creates the dialog that getListSku, submit and the inventory listener show, hide and
        // dismiss.
        initProgress();
        parseLayout(view);
        initGadgetsList(view);
        setActionBarTitle(getString(R.string.app_name));
        setScreenName("Home");
        updateViewData();
        setBottomNavigationEnable(true);
        ir.nordetro.civilservices.helpers.Utility.setFont(1, new View[0]);

        return view;
    }

    /**
     * Non-cancelable, so it stays on screen until code dismisses or hides it.
     */
    private void initProgress() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("لطفا صبر کنید");
        progressDialog.setCancelable(false);
    }

    private void parseLayout(View view) {

        gadgetsList = (RecyclerView) view.findViewById(R.id.gadgets_list);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppCompatImageView shopimage = (AppCompatImageView) getActivity().findViewById(R.id.navigation_shop);
    }

    /**
     * Changes nested scrolling on the grid only when the requested value differs from the current
     * one.
     */
    private void setExpandAndCollapseEnabled(boolean expandAndCollapseEnabled) {
        if (gadgetsList.isNestedScrollingEnabled() != expandAndCollapseEnabled) {
            gadgetsList.setNestedScrollingEnabled(expandAndCollapseEnabled);
        }
    }

    /**
     * Configures the grid, sorts all gadgets with Gadget.compare and collects their titles in that
     * order for the shortcut dialog. After choosing the header by catNumber, it fills the adapter
     * itself for categories above 0. For 0 the adapter is filled by preparehomeHeadappBar from the
     * saved shortcut titles instead.
     */
    private void initGadgetsList(View view) {
        gadgetsAdapter = new HomeGadgetsAdapter(getActivity());


       // Three columns in right-to-left order. The decoration below adds 5 dp on each side and 16
       // dp under every cell.
       RtlGridLayoutManager layoutManager = new RtlGridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        gadgetsList.setLayoutManager(layoutManager);
        gadgetsList.setHasFixedSize(true);
        gadgetsList.setAdapter(gadgetsAdapter);
        setExpandAndCollapseEnabled(true);


        gadgetsList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = (int) ir.nordetro.civilservices.helpers.Utility.dp(5);
                outRect.left = (int) ir.nordetro.civilservices.helpers.Utility.dp(5);
                outRect.bottom = (int) ir.nordetro.civilservices.helpers.Utility.dp(16);

            }
        });

        List<Gadget> gadgetsllist = GadgetService.getAll();
        Collections.sort(gadgetsllist, new Comparator<Gadget>() {
            @Override
            public int compare(Gadget o1, Gadget o2) {
                return o1.compare(o2);
            }
        });
        // Titles in sorted order, later shown as the entries of the shortcut dialog.
        final List<String> temarr = new ArrayList<String>();
        for (int i = 0; i < gadgetsllist.size(); i++) {
            temarr.add(gadgetsllist.get(i).getTitle());
        }
        // Hidden by default; only case 0 makes them visible again, through initSlider.
        Home_Head_Pager.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);

        // Values outside 0 to 4 get no header at all, although the category filter below still
        // applies to them.
        switch (catNumber) {
            case 0:

                initSlider(view, getContext());
                preparehomeHeadappBar(temarr);
                break;

            case 1:
                preparefinanceHead();
                break;

            case 2:
                prepareservicesHead();
                break;

            case 3:
                preparemobileHead();
                break;

            case 4:
                preparecarHead();
                break;
        }
        for (int i = 0; i < gadgetsllist.size(); i++) {

            // Diagnostic log only; the names it checks do not affect which gadgets are added.
            Log.d("loglog", false + ">" + "asanpardakht" + "---------" + gadgetsllist.get(i).getName() + "==>" + (gadgetsllist.get(i).getName().equals("nobatdehikh") || gadgetsllist.get(i).getName().equals("sahameEdalat") ||
                    gadgetsllist.get(i).getName().equals("temmrud") || gadgetsllist.get(i).getName().equals("546546542") || gadgetsllist.get(i).getName().equals("bikariBimeh")) + ">>>" + gadgetsAdapter.getItemCount());
            // For categories above 0, a gadget is listed when its category matches and no
            // exclusion applies. bahamta, simnumq and houseno are always left out, and internet is
            // left out when payment 5 or 6 is active. nobatmaine, estelamPost and
            // estelamNationalCode are left out when payment 5 is active. Example: estelamPost with
            // isPayment(5) true fails the last clause and is skipped; with it false, it is kept if
            // its category matches.
            if (catNumber > 0)
                if (
                        !gadgetsllist.get(i).getName().equals("bahamta") && !gadgetsllist.get(i).getName().equals("simnumq") && !gadgetsllist.get(i).getName().equals("houseno")
                                && !(gadgetsllist.get(i).getName().equals("internet") && (Purchase.isPayment(6) || Purchase.isPayment(5)))
                                && (!(gadgetsllist.get(i).getName().equals("nobatmaine")) && !(gadgetsllist.get(i).getName().equals("estelamPost")) && !(gadgetsllist.get(i).getName().equals("estelamNationalCode")) || !Purchase.isPayment(5)))
                    if (gadgetsllist.get(i).getCategory() == catNumber)
                        gadgetsAdapter.appendItem(gadgetsllist.get(i));
        }

    }

    /**
     * Builds the car violation header, with a barcode field, a help image, a scanner button and a
     * lookup button, and adds it to HeadFrame.
     */
    private void preparecarHead() {

        Context context = getContext();
        getContext();
        View CarView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.car_head, null);

        barcodeTxt = CarView.findViewById(R.id.barcodeEdittext);
        ImageView helpotn = CarView.findViewById(R.id.khalafihelpBtn);
        ImageView barcode = CarView.findViewById(R.id.barcodereaderBtn);
        TextView go = CarView.findViewById(R.id.estelamkhalafiBtn);

        // Shows the help picture in an untitled dialog; tapping the picture closes it.
        helpotn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.event("Head: Khalafi", "help");

                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                ImageView image = new ImageView(getContext());
                image.setImageResource(R.drawable.gadget_khalafi_help);
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(image);
                dialog.show();
            }
        });
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Access rule: when payment 4 is active and the user is not subscribed, the small
                // shop opens. Otherwise, a non-subscriber with payment 5 or 6 active gets the
                // other shop, and a non-subscriber with SESSION at most 30000 gets the small shop.
                // Only the remaining cases reach the lookup. Example: a subscriber always reaches
                // validation, while a non-subscriber with no payments and SESSION 12 sees the
                // small shop.
                if (!Purchase.isPayment(4) || Purchase.getInstance().isSubscribed()) {
                    if ((Purchase.isPayment(6) || Purchase.isPayment(5)) && !Purchase.getInstance().isSubscribed()) {
                        Fragments.showCafebazaarShop();
                    } else {
                        if (DataLoader.getPreferences("SESSION", 0) <= 30000 && !Purchase.getInstance().isSubscribed()) {
                            Fragments.showAsanPardakhtsmallShop();
                        } else {
                            String barcode = barcodeTxt.getText().toString();
                            // An empty barcode and any barcode shorter than eight characters are
                            // rejected with a toast. For example, a seven-character barcode never
                            // reaches getData.
                            if (barcode.length() == 0) {
                                Toast.makeText(getContext(),getString(R.string.gadget_khalafi_empty_barcode_field),Toast.LENGTH_SHORT).show();
                                return;
                            } else if (barcode.length() < 8) {
                                Toast.makeText(getContext(),getString(R.string.gadget_khalafi_less_character),Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Analytics.event("Gadget: Khalafi", "Check by button", barcode);
                            getData(barcode);
                        }
                    }
                } else {
                    Fragments.showAsanPardakhtsmallShop();
                }
            }
        });

        barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records 1001 before starting the scanner from the activity. onActivityResult
                // here does not handle 1001; the scanned text is picked up from
                // SimpleScannerActivity.barcodData in onResume.
                resumecode = 1001;
                getActivity().startActivityForResult(new Intent(
                        view.getContext(), SimpleScannerActivity.class), 1001);
            }
        });

        HeadFrame.addView(CarView);
    }

    /**
     * Builds the bill payment header with a bill id, a payment id and a phone-or-email field, plus
     * two scanner buttons. Those buttons fill the ids through onResume codes 1002 and 1003.
     */
    private void preparemobileHead() {
        Context context = getContext();
        getContext();
        View MobileView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mobile_head, null);
        barcodeTxt = MobileView.findViewById(R.id.barcodeEdittext);
        ImageView helpbtn = MobileView.findViewById(R.id.bill_q);
        ImageView barcodeImg = MobileView.findViewById(R.id.bill_barcode);
        ImageView paymentbarcode = MobileView.findViewById(R.id.payment_idbarreader);
        bill_id = MobileView.findViewById(R.id.bill_id);
        payment_id = MobileView.findViewById(R.id.payment_id);
        final EditText emailorphone = MobileView.findViewById(R.id.mobile_or_email);
        TextView payNow = MobileView.findViewById(R.id.estelamkhalafiBtn);
        // The same untitled help dialog as in the car header, closed by tapping the picture.
        helpbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Analytics.event("Head: Khalafi", "help");

                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                ImageView image = new ImageView(getContext());
                image.setImageResource(R.drawable.gadget_khalafi_help);
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(image);
                dialog.show();
            }
        });
        payNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Same shop gating as the car lookup button; only the final branch validates the
                // input and pays.
                if (!Purchase.isPayment(4) || Purchase.getInstance().isSubscribed()) {
                    if ((Purchase.isPayment(6) || Purchase.isPayment(5)) && !Purchase.getInstance().isSubscribed()) {
                        Fragments.showCafebazaarShop();
                    } else {
                        if (DataLoader.getPreferences("SESSION", 0) <= 30000 && !Purchase.getInstance().isSubscribed()) {
                            Fragments.showAsanPardakhtsmallShop();
                        } else {
                            String billId = bill_id.getText().toString();
                            String paymentId = payment_id.getText().toString();
                            // Persian digits are turned into ASCII first, because \d in a Java
                            // pattern matches only 0 to 9 unless UNICODE_CHARACTER_CLASS is set.
                            String cellphoneOrEmail = ir.nordetro.civilservices.helpers.Utility.toEnglishNumeracy(emailorphone.getText().toString());
                            // Fields are checked in order. Only the first empty one gets an error,
                            // and the click then ends.
                            if (billId.isEmpty()) {
                                bill_id.setError(getString(R.string.invalid_input));
                                return;
                            } else if (paymentId.isEmpty()) {
                                payment_id.setError(getString(R.string.invalid_input));
                                return;
                            } else if (cellphoneOrEmail.isEmpty()) {
                                emailorphone.setError(getString(R.string.invalid_input));
                                return;
                            }

                            Pattern pattern = Pattern.compile(REGEX_PHONE_NUMBER, Pattern.UNICODE_CASE);
                            Matcher matcher = pattern.matcher(cellphoneOrEmail);

                            String phoneNumber;
                            String email;
                            // Anything that does not match the phone pattern is sent as an email,
                            // with no further check. For example, 09121234567 is treated as a
                            // phone number, while a typed name becomes the email value. Exactly
                            // one of the two is non-null when submit runs.
                            if (matcher.find()) {
                                phoneNumber = cellphoneOrEmail;
                                email = null;
                            } else {
                                phoneNumber = null;
                                email = cellphoneOrEmail;
                            }
                            submit(billId, paymentId, phoneNumber, email);
                        }
                    }
                } else {
                    Fragments.showAsanPardakhtsmallShop();
                }
            }
        });

        barcodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Codes 1002 and 1003 make onResume put the scanned text into bill_id and
                // payment_id respectively.
                resumecode = 1002;
                getActivity().startActivityForResult(new Intent(
                        view.getContext(), SimpleScannerActivity.class), 1002);
            }
        });
        paymentbarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resumecode = 1003;
                getActivity().startActivityForResult(new Intent(
                        view.getContext(), SimpleScannerActivity.class), 1003);
            }
        });

        HeadFrame.addView(MobileView);
    }

    /**
     * Posts the bill and contact as form fields. On a success status, it opens the returned
     * payment URL in the in-app browser. A non-success status shows the server's errorMessage,
     * while malformed JSON or a network error shows the short connection error. Toasts are guarded
     * by isAdded because the reply can arrive after the fragment has been detached.
     */
    private void submit(final String billId, final String paymentId, final String phoneNumber, final String email) {
        Analytics.event("Gadget: Bill", "pay", phoneNumber == null ? email : phoneNumber);

        final String URL = "https://chr724.ir/services/v3/EasyCharge/bill";
        progressDialog.show();

        // Start time for the analytics timing reported by both listeners.
        final long startRequestTime = System.currentTimeMillis();

        StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Analytics.timing("Request", URL, System.currentTimeMillis() - startRequestTime, "Success");
                        progressDialog.hide();
                        Log.d(TAG, "onResponse: " + response);


                        String url;
                        try {
                            JSONObject json = new JSONObject(response);
                            // status is compared ignoring case. A missing status or errorMessage
                            // key throws JSONException and falls into the generic error branch
                            // below.
                            if (!json.getString("status").equalsIgnoreCase("success")) {
                                String error = json.getString("errorMessage");
                                if (isAdded()) {
                                    Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
                                }
                                return;
                            }
                            // Read only after the status check, so goToUrl runs only for a success
                            // reply that carries paymentInfo.url.
                            url = json.getJSONObject("paymentInfo").getString("url");
                        } catch (JSONException e) {
                            e.printStackTrace();

                            if (isAdded()) {
                                Toast.makeText(getContext(), getString(R.string.connection_error_short), Toast.LENGTH_LONG).show();
                            }
                            return;
                        }

                        goToUrl(url);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Analytics.timing("Request", URL, System.currentTimeMillis() - startRequestTime, "Error");
                        progressDialog.hide();
                        Log.d(TAG, "onErrorResponse: " + error.getMessage());

                        if (isAdded()) {
                            Toast.makeText(getContext(), getString(R.string.connection_error_short), Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            // Form fields of the POST body. Either cellphone or email is added, depending on which
            // one submit received, so the server sees only one of them.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("billId", billId);
                params.put("paymentId", paymentId);
                params.put("webserviceId", "YOUR_WEBSERVICE_ID");
                params.put("redirectUrl", "http://payments.example/payment/bill?ttl=15");
                params.put("issuer", "Saman");
                params.put("redirectToPage", "false");

                params.put("scriptVersion", "Android");
                params.put("firstOutputType", "json");
                params.put("secondOutputType", "get");

                if (phoneNumber != null) params.put("cellphone", phoneNumber);
                if (email != null) params.put("email", email);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        // 2.5 second timeout, zero retries and backoff multiplier 1, so there is a single attempt.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 0, 1f));
        // A new request queue is created for every call.
        Volley.newRequestQueue(getContext()).add(postRequest);
    }

    /**
     * Dismisses the captcha dialog if one is open. The keyboard is hidden only while the fragment
     * is attached, because getActivity is needed for that.
     */
    private void hideCaptchaDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }

        if (isAdded()) ir.nordetro.civilservices.helpers.Utility.hideKeyboard(getActivity());
    }

    /**
     * Creates the captcha dialog with the large theme and keeps it in the dialog field so
     * hideCaptchaDialog can close it. setBarcode must come before show, because the text watcher
     * set up in show passes that barcode to getData.
     */
    private void showCaptchaDialog(String barcode) {
        dialog = new MyDialog(getContext(), R.style.Large_Dialog);
        dialog.setBarcode(barcode);
        dialog.show();
    }

    ////////////////////////////////////home head / app bar

    private void preparehomeHead(final List<String> temarr) {
        // Builds the full home header: weekday and date lines, the default city, a live weather
        // card, and the shortcut bar with its settings dialog. It also refills the gadget grid
        // from the saved shortcut titles when catNumber is 0 or less.
        Context context = getContext();
        getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View homeheadview = inflater.inflate(R.layout.home_head, null);
        View homeappbar = inflater.inflate(R.layout.home_head_appbar, null);
        TextView dayname = (TextView) homeheadview.findViewById(R.id.dayname);
        TextView datefa = (TextView) homeheadview.findViewById(R.id.datefa);
        TextView cityname = (TextView) homeheadview.findViewById(R.id.cityname);

        TextView dateeng = (TextView) homeheadview.findViewById(R.id.dateeng);

        ImageView aloodegibtn = (ImageView) homeappbar.findViewById(R.id.aloodegibtn);
        ImageView calenderbtn = (ImageView) homeappbar.findViewById(R.id.calenderbtn);
        ImageView abohavabtn = (ImageView) homeappbar.findViewById(R.id.abohavabtn);

        final ConstraintLayout weatherRoot =  homeheadview.findViewById(R.id.weather_root);
        final TextView current =  homeheadview.findViewById(R.id.txt_current);
        final TextView status =  homeheadview.findViewById(R.id.txt_status);
        final ImageView symbol=  homeheadview.findViewById(R.id.img_symbol);
        final TextView min =  homeheadview.findViewById(R.id.txt_min);
        final TextView max =  homeheadview.findViewById(R.id.txt_max);
        LinearLayout threeCorner = (LinearLayout) homeappbar.findViewById(R.id.threeicons);
        final LinearLayout threeCorner2 = (LinearLayout) homeheadview.findViewById(R.id.threeicons2);
        threeCorner.setVisibility(View.VISIBLE);
        threeCorner2.setVisibility(View.GONE);
        karmandspecbar = (LinearLayout) homeheadview.findViewById(R.id.karmandspecbar);
        // The spec bar stays visible only when payment 4 or payment 6 is active.
        if (!Purchase.isPayment(4) && !Purchase.isPayment(6)) {
            karmandspecbar.setVisibility(View.GONE);
        }
        ImageView homegadgetsetterbtn = (ImageView) homeappbar.findViewById(R.id.homegadgetsetterbtn);
        weatherRoot.setOnClickListener(view123 -> {
            Fragments.shoeWeatherFragment();
        });
        // One preference supplies both the displayed city and the city sent to the weather
        // request, with a fixed Persian city name as the default.
        cityname.setText(DataLoader.getPreferences("default_city_weather", "تهران"));
        Callback callback;
        // OkHttp invokes these callbacks on a worker thread, so view work is posted with
        // runOnUiThread and skipped when the fragment has no activity.
        request(DataLoader.getPreferences("default_city_weather", "تهران"),callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if (getActivity() != null){
                    getActivity().runOnUiThread(() -> {
                        e.printStackTrace();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "مشکلی رخ داده است", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

            @Override
            public void onResponse(Call call, final okhttp3.Response response) throws IOException {
                if (response.isSuccessful()) {
                    try{
                        // Only the first parsed day is shown. A null list from parseXML, or an
                        // empty one, throws inside this try and is ignored, leaving the card
                        // unchanged.
                        final InputStream input = response.body().byteStream();
                        final Day today = parseXML(input).get(0);
                        if (getActivity() != null)
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    current.setText(today.getTemp());
                                    status.setText(today.getStatus());
                                    // The symbol text from the feed names the icon file, which
                                    // Picasso loads into the card.
                                    String url ="http://cdn.parsijoo.ir/static/home/source/cdn/images/services/weather/" + today.getSymbol() + ".png";
                                    Picasso.get().load(url).into(symbol);
                                    min.setText(today.getMin());
                                    max.setText(today.getMax());
                                }
                            });
                    } catch (Exception ignored) {
                    }
                }
            }
        });


        AlertDialog.Builder settingDialogBuilder = new AlertDialog.Builder(getContext());
        settingDialogBuilder.setTitle("انتخاب ابزارهای میان‌بر");
        View headview = inflater.inflate(R.layout.settingdialogheadview, null);
        TextView tv = (TextView) headview.findViewById(R.id.dheadtxt);
        ir.nordetro.civilservices.helpers.Utility.setFont(1, new View[]{tv});

        settingDialogBuilder.setCustomTitle(headview);
        // The dialog entries are the gadget titles in sorted order, handed to ListSettingAdapter.
        String[] settingSAdapter2 = new String[temarr.size()];
        boolean[] selected = new boolean[temarr.size()];
        temarr.toArray(settingSAdapter2);

        settingDialogBuilder.setAdapter(new ListSettingAdapter(getActivity(), settingSAdapter2),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
        // Save persists the static selectedList under selectedlist, then rebuilds the grid from
        // freshly sorted gadgets whose title appears in it, but only for catNumber 0 or less.
        // Matching is by title text, so a gadget whose title changes drops out of the shortcuts.
        settingDialogBuilder.setPositiveButton("ذخیره", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                List<Gadget> fuck = GadgetService.getAll();
                Collections.sort(fuck, new Comparator<Gadget>() {
                    @Override
                    public int compare(Gadget o1, Gadget o2) {
                        return o1.compare(o2);
                    }
                });
                DataLoader.setPreferencesList("selectedlist", selectedList);
                gadgetsAdapter.setItems(new ArrayList<Gadget>());
                for (int i = 0; i < fuck.size(); i++) {
                    if (catNumber <= 0)
                        if (selectedList.indexOf(fuck.get(i).getTitle()) >= 0)
                            gadgetsAdapter.appendItem(fuck.get(i));
                }


                // Setting the adapter again and notifying it makes the grid redraw with the
                // rebuilt items.
                gadgetsList.setAdapter(gadgetsAdapter);
                gadgetsList.getAdapter().notifyDataSetChanged();

            }
        });


        try {
            settingDialog = settingDialogBuilder.create();


            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            lp.gravity = Gravity.RIGHT;

            // Styles the positive button once the dialog is on screen, because AlertDialog buttons
            // are only available then. The button gets full width, side margins of 42 times the
            // display ratio, white text on the custom background, text size 17 and the app font.
            // Any failure here is ignored and the default look remains.
            settingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    try {
                        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) settingDialog.getButton(DialogInterface.BUTTON_POSITIVE).getLayoutParams();
                        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        p.leftMargin = (int) (42 * ir.nordetro.civilservices.helpers.Utility.getDisplayRatio());
                        p.rightMargin = (int) (42 * ir.nordetro.civilservices.helpers.Utility.getDisplayRatio());
                        p.gravity = Gravity.CENTER;
                        settingDialog.getButton(DialogInterface.BUTTON_POSITIVE).setLayoutParams(p);
                        settingDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
                        settingDialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackground(getResources().getDrawable(R.drawable.settingdialogbtnbkg));
                        settingDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(17);
                        setTypeFace((ViewGroup) settingDialog.getButton(DialogInterface.BUTTON_POSITIVE).getRootView());

                    } catch (Exception e) {
                    }
                }
            });

            // The list gets wrap-content size with right gravity, so it sits against the right
            // edge of the dialog.
            settingDialog.getListView().setLayoutParams(lp);

        } catch (Exception e) {
        }
        // An empty stored list is replaced by six default shortcut titles, and these become the
        // selection saved on the next Save.
        List<String> selctedlistfromdatastore = DataLoader.getPreferencesList("selectedlist", new ArrayList<String>());

        if (selctedlistfromdatastore.size() == 0) {
            selctedlistfromdatastore.add("حذف قبض برق");
            selctedlistfromdatastore.add("استعلام سوابق بیمه درمانی");
            selctedlistfromdatastore.add("محاسبه حقوق بازنشستگی");
            selctedlistfromdatastore.add("خلافی خودرو");
            selctedlistfromdatastore.add("استعلام بیمه");
            selctedlistfromdatastore.add("نرخ طلا و ارز");
        }

        // The stored list replaces the shared static selection, so both the dialog and the grid
        // start from the persisted state.
        selectedList = selctedlistfromdatastore;
        List<Gadget> gadgetsllist = GadgetService.getAll();
        Collections.sort(gadgetsllist, new Comparator<Gadget>() {
            @Override
            public int compare(Gadget o1, Gadget o2) {
                return o1.compare(o2);
            }
        });
        gadgetsAdapter.setItems(new ArrayList<Gadget>());
        for (int i = 0; i < gadgetsllist.size(); i++) {
            if (catNumber <= 0)
                if (selectedList.indexOf(gadgetsllist.get(i).getTitle()) >= 0)
                    gadgetsAdapter.appendItem(gadgetsllist.get(i));
        }


        gadgetsList.setAdapter(gadgetsAdapter);
        gadgetsList.getAdapter().notifyDataSetChanged();

        // Opens the air-quality activity using the tapped view's context.
        aloodegibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.event("aloodagi", "Click");
                Context c = v.getContext();
                Intent intent = new Intent(c, AirQualityMainActivity.class);


                c.startActivity(intent);
            }
        });

        // Replaces the current fragment with the calendar and adds it to the back stack. A failure
        // is only reported to analytics.
        calenderbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    CalenderFragment f = new CalenderFragment();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, f);
                    transaction.addToBackStack(null);
                    transaction.commit();

                } catch (Exception e) {
                    Analytics.exception(
                            CardHelper.class.getSimpleName() + ".goToUrl, Error: " + e.getMessage());
                }
            }


        });
        homegadgetsetterbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingDialog.show();
            }
        });

        // Opens the FAQ screen and logs the click.
        abohavabtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.event("faq", "Click");
                Fragments.showFaq();
            }
        });
        // Shows today's weekday and date in the Persian calendar with Persian digits, and the
        // Gregorian date in the dd MMM yyyy pattern.
        Calendar currentCalendar = Calendar.getInstance();
        PersianDate currentPersianDate = new PersianDate(currentCalendar.getTime());
        dayname.setText(ir.nordetro.civilservices.helpers.Utility.toPersianNumeracy(new PersianDateFormat("l").format(currentPersianDate)));
        datefa.setText(ir.nordetro.civilservices.helpers.Utility.toPersianNumeracy(new PersianDateFormat("j F Y").format(currentPersianDate)));
        dateeng.setText(DateFormat.format("dd MMM yyyy", currentCalendar.getTime()));
        // The head view goes into HeadFrame and the button bar into homeHeadBar.
        HeadFrame.addView(homeheadview);
        homeHeadBar.addView(homeappbar);

    }

    /**
     * Callback with a single no-argument click method.
     */
    public interface onaddnew {

        public void click();

    }

    /**
     * Bar-only variant used for category 0. It wires the same four buttons and shortcut dialog as
     * preparehomeHead but builds no date or weather card. It fills the grid from the saved
     * shortcut titles.
     */
    public void preparehomeHeadappBar(final List<String> temarr) {
        Context context = getContext();
        getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View homeheadview = inflater.inflate(R.layout.home_head, null);
        View homeappbar = inflater.inflate(R.layout.home_head_appbar, null);



        ImageView aloodegibtn = (ImageView) homeappbar.findViewById(R.id.aloodegibtn);
        ImageView calenderbtn = (ImageView) homeappbar.findViewById(R.id.calenderbtn);
        ImageView abohavabtn = (ImageView) homeappbar.findViewById(R.id.abohavabtn);

        ImageView homegadgetsetterbtn = (ImageView) homeappbar.findViewById(R.id.homegadgetsetterbtn);
        AlertDialog.Builder settingDialogBuilder = new AlertDialog.Builder(getContext());
        settingDialogBuilder.setTitle("انتخاب ابزارهای میان‌بر");
        View headview = inflater.inflate(R.layout.settingdialogheadview, null);
        TextView tv = (TextView) headview.findViewById(R.id.dheadtxt);
        ir.nordetro.civilservices.helpers.Utility.setFont(1, new View[]{tv});

        settingDialogBuilder.setCustomTitle(headview);
        String[] settingSAdapter2 = new String[temarr.size()];
        boolean[] selected = new boolean[temarr.size()];
        temarr.toArray(settingSAdapter2);

        settingDialogBuilder.setAdapter(new ListSettingAdapter(getActivity(), settingSAdapter2),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
        settingDialogBuilder.setPositiveButton("ذخیره", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {


                List<Gadget> fuck = GadgetService.getAll();
                Collections.sort(fuck, new Comparator<Gadget>() {
                    @Override
                    public int compare(Gadget o1, Gadget o2) {
                        return o1.compare(o2);
                    }
                });
                DataLoader.setPreferencesList("selectedlist", selectedList);
                gadgetsAdapter.setItems(new ArrayList<Gadget>());
                for (int i = 0; i < fuck.size(); i++) {
                    if (catNumber <= 0)
                        if (selectedList.indexOf(fuck.get(i).getTitle()) >= 0)
                            gadgetsAdapter.appendItem(fuck.get(i));
                }


                gadgetsList.setAdapter(gadgetsAdapter);
                gadgetsList.getAdapter().notifyDataSetChanged();
            }
        });


        try {

            // The dialog is created 250 ms later on the main thread, and only while settingDialog
            // is still null. A dialog already held in the field keeps its adapter and only has its
            // show listener and list layout set again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (settingDialog == null)
                        if (settingDialogBuilder != null)
                            settingDialog = settingDialogBuilder.create();

                    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    lp.gravity = Gravity.RIGHT;

                    settingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            try {
                                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) settingDialog.getButton(DialogInterface.BUTTON_POSITIVE).getLayoutParams();
                                p.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                p.leftMargin = (int) (42 * ir.nordetro.civilservices.helpers.Utility.getDisplayRatio());
                                p.rightMargin = (int) (42 * ir.nordetro.civilservices.helpers.Utility.getDisplayRatio());
                                p.gravity = Gravity.CENTER;
                                settingDialog.getButton(DialogInterface.BUTTON_POSITIVE).setLayoutParams(p);
                                settingDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
                                settingDialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackground(getResources().getDrawable(R.drawable.settingdialogbtnbkg));
                                settingDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(17);
                                setTypeFace((ViewGroup) settingDialog.getButton(DialogInterface.BUTTON_POSITIVE).getRootView());

                            } catch (Exception e) {
                            }
                        }
                    });

                    settingDialog.getListView().setLayoutParams(lp);

                }
            }, 250);
        } catch (Exception e) {
        }
        // Same six defaults as preparehomeHead when nothing is stored.
        List<String> selctedlistfromdatastore = DataLoader.getPreferencesList("selectedlist", new ArrayList<String>());

        if (selctedlistfromdatastore.size() == 0) {
            selctedlistfromdatastore.add("حذف قبض برق");
            selctedlistfromdatastore.add("استعلام سوابق بیمه درمانی");
            selctedlistfromdatastore.add("محاسبه حقوق بازنشستگی");
            selctedlistfromdatastore.add("خلافی خودرو");
            selctedlistfromdatastore.add("استعلام بیمه");
            selctedlistfromdatastore.add("نرخ طلا و ارز");
        }

        selectedList = selctedlistfromdatastore;
        List<Gadget> gadgetsllist = GadgetService.getAll();
        Collections.sort(gadgetsllist, new Comparator<Gadget>() {
            @Override
            public int compare(Gadget o1, Gadget o2) {
                return o1.compare(o2);
            }
        });
        gadgetsAdapter.setItems(new ArrayList<Gadget>());
        for (int i = 0; i < gadgetsllist.size(); i++) {
            if (catNumber <= 0)
                if (selectedList.indexOf(gadgetsllist.get(i).getTitle()) >= 0)
                    gadgetsAdapter.appendItem(gadgetsllist.get(i));
        }


        gadgetsList.setAdapter(gadgetsAdapter);
        gadgetsList.getAdapter().notifyDataSetChanged();
        aloodegibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.event("aloodagi", "Click");
                Context c = v.getContext();
                Intent intent = new Intent(c, AirQualityMainActivity.class);


                c.startActivity(intent);
            }
        });
        calenderbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    CalenderFragment f = new CalenderFragment();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, f);
                    transaction.addToBackStack(null);
                    transaction.commit();

                } catch (Exception e) {
                    Analytics.exception(
                            CardHelper.class.getSimpleName() + ".goToUrl, Error: " + e.getMessage());
                }

            }


        });
        homegadgetsetterbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingDialog.show();
            }
        });
        abohavabtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.event("faq", "Click");
                Fragments.showFaq();
            }
        });

        // Only the button bar is attached here.
        homeHeadBar.addView(homeappbar);

    }

    /**
     * Builds the exchange-rate header: a tab bar, a two-row horizontal grid, and a spinner shown
     * until requestData's callback runs. Fresh data fills the currency tab. If no fresh data
     * arrived and nothing is held, the cached raw reply is parsed instead.
     */
    public void preparefinanceHead() {
        Context context = getContext();
        getContext();
        final View FinacialView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.finacial_head, null);
        final ProgressBar prg = (ProgressBar) FinacialView.findViewById(R.id.prg);


        prg.setVisibility(View.VISIBLE);
        final TabLayout tablayout = (TabLayout) FinacialView.findViewById(R.id.finance_head_tab);
        final RecyclerView recyclerView=(RecyclerView) FinacialView.findViewById(R.id.finance_head_tabview);
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions map to data as 0 oil, 1 currency and 2 gold; selecting the middle
                // tab, for example, shows data[TAB_CURRENCY]. The adapter is read back from the
                // recycler and set again so the change is redrawn.
                adapter = (CurrencyAdapter) recyclerView.getAdapter();
                Log.d("dedwed",tab.getPosition()+"eee"+tab.getText());
                switch (tab.getPosition()) {
                    case 0:
                        adapter.setData(data[TAB_OIL]);
                        break;
                    case 1:
                        adapter.setData(data[TAB_CURRENCY]);
                        break;
                    case 2:
                        adapter.setData(data[TAB_GOLD]);
                        break;

                }
                recyclerView.setAdapter(adapter);
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Two rows scrolling horizontally, so items fill each column top to bottom before moving
        // to the next.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false));
        // Runs after either success or failure of requestData. When isSet(dataUpdated, false)
        // holds, the fresh currency list is used. Otherwise, if the currency list is empty and a
        // cached reply exists, that text is parsed so the tab shows the last stored rates.
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                prg.setVisibility(View.GONE);
                if (isSet(dataUpdated, false)) {
                    adapter.setData(data[TAB_CURRENCY]);
                } else if (data[TAB_CURRENCY].isEmpty() && Cache.has(KEY_DATA)) {
                    String rawData = Cache.get(KEY_DATA, "");
                    parseResponse(rawData);
                    adapter.setData(data[TAB_CURRENCY]);
                }
            }
        };
        requestData(callback);
        recyclerView.setAdapter(adapter);
        recyclerView.getAdapter().notifyDataSetChanged();

        // Selecting the middle tab at start makes the listener show the currency rates first.
        tablayout.getTabAt(1).select();
        HeadFrame.addView(FinacialView);

    }

    /**
     * Builds the loan header: a horizontal list of stored loans, an add button that opens
     * NewLoanFragment, and a hint view shown when there are no loans.
     */
    public void prepareservicesHead() {
        Context context = getContext();
        getContext();
        View servicesView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.services_head, null);
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

        recyclerView = (RecyclerView) servicesView.findViewById(R.id.service_head_rec);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1, RecyclerView.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);
        ImageView imageView = (ImageView) servicesView.findViewById(R.id.addloanbtn);




        emptyView = (LinearLayout) servicesView.findViewById(R.id.service_head_hintimage);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditDialog();
            }
        });


        final AppDatabase db = DataLoader.getInstance().getDB();

        // The database read runs on its own thread, and the adapter is attached on the UI thread
        // because views may only be touched there. Reversing the list puts the last loan returned
        // by findAll first.
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {

                    List<Loan> list = db.loanDao().findAll();
                    Collections.reverse(list);
                loanAdapter = new LoanAdapter(list, getActivity());
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setAdapter(loanAdapter);
                        recyclerView.getAdapter().notifyDataSetChanged();
                        // The hint shows when there are no loans; otherwise it is hidden and the
                        // list is shown.
                        if (loanAdapter == null || loanAdapter.getItemCount() == 0)
                            emptyView.setVisibility(View.VISIBLE);
                        else {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                }
        });
        th.start();







        HeadFrame.addView(servicesView);


    }

    private List<Loan> loanList = null;

    /**
     * Opens NewLoanFragment as a dialog, with a callback that reloads all loans, reverses them and
     * rebinds the list. The target code 10000 matches the branch in onActivityResult that performs
     * the same reload.
     */
    private void showEditDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();

        final Runnable callback = new Runnable() {
            @Override
            public void run() {

                AppDatabase db = DataLoader.getInstance().getDB();
                loanList = db.loanDao().findAll();
                Collections.reverse(loanList);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loanAdapter = new LoanAdapter(loanList, getActivity());
                        recyclerView.setAdapter(loanAdapter);
                        recyclerView.getAdapter().notifyDataSetChanged();

                        if (loanAdapter == null || loanAdapter.getItemCount() == 0)
                            emptyView.setVisibility(View.VISIBLE);
                        else {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                    }
                });
            }
        };

        loanAdapter = new LoanAdapter(loanList, getActivity());
        NewLoanFragment editNameDialogFragment = new NewLoanFragment();
        editNameDialogFragment.setCallBack(callback);

        editNameDialogFragment.setTargetFragment(this, 10000);
        editNameDialogFragment.show(fm, "New Loan Fragment");
    }

    /**
     * Walks the view tree depth-first and applies the bundled font asset to every TextView, which
     * includes buttons and edit texts. Nested view groups are searched recursively.
     */
    @Override
    public void setTypeFace(ViewGroup viewGroup) {


        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);

            if (v instanceof TextView) {
                ((TextView) v).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSansMobile.ttf"));

            } else if (v instanceof ViewGroup)
                setTypeFace((ViewGroup) v); // recursive call
        }

    }

    /**
     * Code 10000 reloads the loan list on a worker thread and rebinds it on the UI thread through
     * mActivity. Code 50 refreshes the profile page of the head pager, which exists only when
     * catNumber is 0. Other codes, including the scanner codes 1001 to 1003, get no handling here
     * beyond the base call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10000) {
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {

                    AppDatabase db = DataLoader.getInstance().getDB();
                    loanList = db.loanDao().findAll();
                    Collections.reverse(loanList);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loanAdapter = new LoanAdapter(loanList, mActivity);
                            recyclerView.setAdapter(loanAdapter);
                            recyclerView.getAdapter().notifyDataSetChanged();
                            if (loanAdapter == null || loanAdapter.getItemCount() == 0)
                                emptyView.setVisibility(View.VISIBLE);
                            else {
                                emptyView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });
            th.start();
        } else if (requestCode == 50) {
            mHomeHeadPagerAdapter.prepareprofileHead();
        }
    }

    /**
     * Opens the URL in the in-app browser fragment with render type 1 and the action bar visible.
     */
    protected void goToUrl(String url) {
        WebBrowseFragment f = new WebBrowseFragment();
        f.addToBackStack(false);
        f.setUrl(url);
        f.setActionBarVisible(true);
        f.addToBackStack(true);
        f.setRenderType(1);
        f.show();
    }

    /**
     * Scanner results arrive through the static SimpleScannerActivity.barcodData, and resumecode
     * decides the target field; for example, 1002 fills bill_id. The value is then cleared so it
     * is applied only once. A code with no matching case, such as 0, drops the value.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != SimpleScannerActivity.barcodData) {
            switch (resumecode) {
                case 1001:
                    barcodeTxt.setText(SimpleScannerActivity.barcodData);
                    break;

                case 1002:
                    bill_id.setText(SimpleScannerActivity.barcodData);
                    break;

                case 1003:
                    payment_id.setText(SimpleScannerActivity.barcodData);
                    break;

            }

            SimpleScannerActivity.barcodData = null;
        } else if (flg && !Purchase.getInstance().isSubscribed()) {
            flg = false;
        }
        AppCompatImageView shopimage = (AppCompatImageView) getActivity().findViewById(R.id.navigation_shop);
    }

    /**
     * Maps a condition code to an icon by its hundreds digit. 800 alone is split by hour: sunny
     * from 7 up to 19, clear night otherwise. Examples: 800 at hour 21 gives clear night, 502
     * gives rainy, 741 foggy and 802 cloudy. A code such as 120 or 450 returns 0.
     */
    private int setWeatherIcon(int actualId, int hourOfDay){
        int id = actualId / 100;
        int icon = 0;
        if(actualId == 800){
            if(hourOfDay>= 7 && hourOfDay < 20){
                icon = R.drawable.weather_sunny;
            } else {
                icon = R.drawable.weather_clear_night;
            }
        } else {
            switch(id) {
                case 2 : icon = R.drawable.weather_thunder;
                    break;
                case 3 : icon = R.drawable.weather_drizzle;
                    break;
                case 7 : icon = R.drawable.weather_foggy;
                    break;
                case 8 : icon = R.drawable.weather_cloudy;
                    break;
                case 6 : icon = R.drawable.weather_snowy;
                    break;
                case 5 : icon = R.drawable.weather_rainy;
                    break;
            }
        }

        return icon;
    }



    /**
     * Prefers the 3h value, then 1h, then "0". optString returns the given default for a missing
     * key, so "fail" marks an absent 3h key, and a missing 1h yields "0". Example: {"1h":"0.5"}
     * returns 0.5, and a null object returns 0.
     */
    public static String getRainString(JSONObject rainObj){
        String rain = "0";
        if(rainObj != null){
            rain = rainObj.optString("3h", "fail");
            if(!"fail".equals(rain))
                return rain;
            rain = rainObj.optString("1h", "0");
            if(!"fail".equals(rain))
                return rain;
        }

        return rain;
    }



    /**
     * Cancels the timer, if one exists, before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void updateViewData() {
        super.updateViewData();
    }

    /**
     * Keeps at most one entry per barcode, newest first, and saves the whole list. When the new
     * plaque has no plate number but the cached one does, the plate parts are copied over, so
     * caching a bare barcode keeps the known plate. Example: a cached B with parts, then
     * cachePlaque(B without parts), leaves B with its parts at the front.
     */
    public static void cachePlaque(Plaque plaque) {
        if (plaque == null) {
            return;
        }

        for (Plaque p : getCachedPlaques()) {
            if (p.getBarcode().equals(plaque.getBarcode())) {
                if (!plaque.hasPlaqueNumber() && p.hasPlaqueNumber()) {
                    plaque.setPart1(p.getPart1());
                    plaque.setPart2(p.getPart2());
                }
                // The break follows the removal at once; continuing the for-each after removing an
                // element would throw ConcurrentModificationException.
                getCachedPlaques().remove(p);
                break;
            }
        }

        getCachedPlaques().add(0, plaque);
        updateCachedPlaques();
    }

    /**
     * TGJU
     */
    private boolean dataUpdated;

    /**
     * Three lists indexed by TAB_GOLD, TAB_CURRENCY and TAB_OIL. parseResponse clears and refills
     * each one in place.
     */
    private List<CurrencyModel>[] data = new List[]{new ArrayList<>(), new ArrayList<>(), new ArrayList<>()};

    /**
     * Cache key for the last raw rates reply that parsed successfully.
     */
    private static final String KEY_DATA = CurrencyGadget.class.getSimpleName() + "_DATA";


    /**
     * Fetches the rates with a query value equal to the current Unix time in seconds, so the URL
     * changes every second. A reply that parses is cached under KEY_DATA and sets dataUpdated. The
     * callback runs on success and on error alike.
     */
    private void requestData(final Runnable callback) {
        String URL = "http://call.tgju.org/ajax.json?t=" + (int) (System.currentTimeMillis() / 1000);
        final long startRequestTime = System.currentTimeMillis();

        StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Analytics.timing("Request", "http://call.tgju.org/ajax.json", System.currentTimeMillis() - startRequestTime, "Success");
                        String rawData = response;
                        try {
                            // Volley decodes a body as ISO-8859-1 when the response declares no
                            // charset. Turning the text back into those bytes and decoding them as
                            // UTF-8 restores non-Latin characters.
                            rawData = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        Log.d(TAG, "onResponse: " + rawData);

                        if (parseResponse(rawData)) {
                            dataUpdated = true;
                            Cache.put(KEY_DATA, rawData);
                        }

                        callback.run();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Analytics.timing("Request", "http://call.tgju.org/ajax.json", System.currentTimeMillis() - startRequestTime, "Error");
                        Log.d(TAG, "onErrorResponse: " + error.getMessage());
                        if (isAdded()) {
                            error.printStackTrace();
                        }

                        callback.run();
                    }
                });

        // 2.5 second timeout with no retries.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 0, 1f));
        Volley.newRequestQueue(getContext()).add(postRequest);

    }

    /**
     * Builds the three rate lists from the reply's current object, using name maps stored in the
     * currency gadget's data under keys.currency, keys.gold and keys.oil. Each map key selects an
     * entry in current, and its value becomes the display name; keys with no entry are skipped. It
     * returns false on a JSON or null error. In that case, lists before the failing one are
     * already refilled and the failing one may be partial.
     */
    private boolean parseResponse(String rawData) {
        try {

            final JSONObject currentList = new JSONObject(rawData).getJSONObject("current");

            final JSONObject[] keyObjects = new JSONObject[3];
            keyObjects[TAB_CURRENCY] = GadgetService.get("currency").getDataObject().getJSONObject("keys").getJSONObject("currency");
            keyObjects[TAB_GOLD] = GadgetService.get("currency").getDataObject().getJSONObject("keys").getJSONObject("gold");
            keyObjects[TAB_OIL] = GadgetService.get("currency").getDataObject().getJSONObject("keys").getJSONObject("oil");

            for (int i = 0; i < 3; i++) {
                data[i].clear();

                for (Iterator<String> key = keyObjects[i].keys(); key.hasNext(); ) {
                    String itemName = key.next();
                    JSONObject entry = currentList.optJSONObject(itemName);
                    if (entry == null) {
                        continue;
                    }

                    CurrencyModel model = new CurrencyModel();


                    model.setName(keyObjects[i].getString(itemName));


                    String strPrice = entry.getString("p");
                    String strLowPrice = entry.getString("l");
                    String strHighPrice = entry.getString("h");
                    String strDifference = entry.getString("d");

                    // Gold and currency prices are whole numbers with commas. The commas are
                    // removed, the value is divided by 10 with integer division, and the result
                    // goes through putComma and Persian digits; for example 1,234,567 becomes
                    // 1234567, then 123456. If a value fails to parse, fields already converted
                    // keep their new form and the rest stay raw. Oil prices stay as received and
                    // are flagged as dollar values.
                    if (i != TAB_OIL) {
                        try {
                            strPrice = ir.nordetro.civilservices.helpers.Utility.toPersianNumeracy(ir.nordetro.civilservices.helpers.Utility.putComma(Integer.parseInt(strPrice.replace(",", "")) / 10));
                            strLowPrice = ir.nordetro.civilservices.helpers.Utility.toPersianNumeracy(ir.nordetro.civilservices.helpers.Utility.putComma(Integer.parseInt(strLowPrice.replace(",", "")) / 10));
                            strHighPrice = ir.nordetro.civilservices.helpers.Utility.toPersianNumeracy(ir.nordetro.civilservices.helpers.Utility.putComma(Integer.parseInt(strHighPrice.replace(",", "")) / 10));
                            strDifference = ir.nordetro.civilservices.helpers.Utility.toPersianNumeracy(ir.nordetro.civilservices.helpers.Utility.putComma(Integer.parseInt(strDifference.replace(",", "")) / 10));
                        } catch (Exception e) {
                        }
                    } else {
                        model.setDollar(true);
                    }

                    model.setPrice(strPrice);
                    model.setHighPrice(strHighPrice);
                    model.setLowPrice(strLowPrice);
                    model.setDifference(strDifference);
                    model.setDifferencePercent(Float.valueOf(entry.getString("dp")));
                    model.setDifferenceType(entry.getString("dt"));
                    model.setTime(entry.getString("t"));
                    model.setTimeEn(entry.getString("t_en"));

                    // ts is read as Tehran local time in yyyy-MM-dd HH:mm:ss. A parse failure
                    // leaves the model without a date, but it is still added.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
                    try {
                        model.setDate(sdf.parse(entry.getString("ts")));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    data[i].add(model);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Collects the SKUs of both payment methods; the inventory listener checks each one against
     * the purchases.
     */
    List<SkuDetails> Skulist = new ArrayList<>();

    private final String baseUrl = "http://parsijoo.ir/api";

    private final String webserviceId = "YOUR_WEBSERVICE_ID";

    /**
     * Loads the plaque list once from the cache and keeps it in the static field, so later calls
     * return that same list object. A JSON error on the stored text gives an empty list, and
     * entries lacking bc, p1 or p2 are skipped one by one.
     */
    public static List<Plaque> getCachedPlaques() {
        if (plaques != null) {
            return plaques;
        }

        plaques = new ArrayList<>();

        JSONArray data = null;
        try {
            data = new JSONArray(Cache.get(KEY_PLAQUES, "[]"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (data == null) {
            return plaques;
        }

        for (int i = 0; i < data.length(); i++) {
            try {
                Plaque p = new Plaque();
                JSONObject object = data.getJSONObject(i);
                p.setBarcode(object.getString("bc"));
                p.setPart1(object.getString("p1"));
                p.setPart2(object.getString("p2"));
                plaques.add(p);
            } catch (Exception ignored) {
            }
        }

        return plaques;
    }

    /**
     * Linear search of the cached list by barcode.
     */
    private static boolean isPlaqueCachedExist(Plaque plaque) {
        for (Plaque p : getCachedPlaques()) {
            if (p.getBarcode().equals(plaque.getBarcode())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Serialises the whole cached list to a JSON array of bc, p1 and p2 objects and overwrites
     * KEY_PLAQUES. An object that fails to build is left out.
     */
    private static void updateCachedPlaques() {
        JSONArray data = new JSONArray();
        for (Plaque plaque : getCachedPlaques()) {
            JSONObject object = new JSONObject();
            try {
                object.put("bc", plaque.getBarcode());
                object.put("p1", plaque.getPart1());
                object.put("p2", plaque.getPart2());

                data.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Cache.put(KEY_PLAQUES, data.toString());
    }

    /**
     * List adapter over the plaques that have a plate number; the constructor filters out those
     * without one. Each row is inflated anew and shows both plate parts in Persian digits.
     */
    private class ListAdapter extends BaseAdapter {
        private List<Plaque> plaques = new ArrayList<Plaque>();

        public ListAdapter(List<Plaque> list) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).hasPlaqueNumber()) {
                    plaques.add(list.get(i));
                }
            }
        }

        @Override
        public int getCount() {
            return this.plaques.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Plaque getItem(int position) {
            return this.plaques.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Plaque plaque = this.plaques.get(position);


            convertView = LayoutInflater.from(getContext()).inflate(R.layout.gadget_khalafi_plaques_list_item, parent, false);
            final TextView plaque1TextView = (TextView) convertView.findViewById(R.id.plaque1_textView);
            final TextView plaque2TextView = (TextView) convertView.findViewById(R.id.plaque2_textView);

            ir.nordetro.civilservices.helpers.Utility.setFont(3, new View[]{plaque1TextView, plaque2TextView});
            plaque1TextView.setText(ir.nordetro.civilservices.helpers.Utility.toPersianNumeracy(plaque.getPart1()));
            plaque2TextView.setText(ir.nordetro.civilservices.helpers.Utility.toPersianNumeracy(plaque.getPart2()));

            return convertView;
        }
    }

    /**
     * Pager adapter over two parallel lists. addFragment appends to both, so one position gives a
     * fragment and its title together.
     */
    class TabAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

    /**
     * The open captcha dialog, or null. It is cleared when the dialog is canceled and checked by
     * hideCaptchaDialog.
     */
    private MyDialog dialog = null;

    /**
     * Caches the bare barcode, then posts the captcha answer with a random 16-character upper-case
     * token and a random duration. A reply containing the fixed wrong-captcha phrase reloads the
     * captcha with an error. Any other reply, and any network failure, continues to getData.
     */
    private void verifyCaptcha(final String barcode, String text, final String cid) {
        cachePlaque(new Plaque(barcode, "", ""));

        ir.nordetro.civilservices.helpers.Utility.hideKeyboard(getActivity());

        final String URL = "http://estelam.rahvar120.ir/index.jsp?siteid=1&fkeyid=&siteid=1&fkeyid=&siteid=1&pageid=2371666";

        String aform = "add";
        // The first 16 characters of Utility.md5 applied to a random number, upper-cased.
        String rc = ir.nordetro.civilservices.helpers.Utility.md5(Math.random() + "").substring(0, 16).toUpperCase();
        // Math.round of a value in [0, 50) gives 0 to 50, so duration ranges from 3 to 53; for
        // example, 0.42 gives 21 + 3 = 24.
        int duration = (int) (Math.round(Math.random() * 50) + 3);
        String submit = "submit";

        final long startRequestTime = System.currentTimeMillis();

        OkHttpClient client = new OkHttpClient();
        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
        RequestBody body = RequestBody.create(mediaType, "aform=" + aform + "&rc=" + rc + "&duration=" + duration + "&hashtraghami=" + barcode + "&capcha=" + text + "&cptchid=" + cid + "&submit=" + submit);
        Request request = new Request.Builder()
                .url(URL)
                .post(body)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addHeader("Cache-Control", "no-cache")
                .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:44.0) Gecko/20100101 Firefox/44.0")
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Analytics.timing("Request", URL, System.currentTimeMillis() - startRequestTime, "Error");

                if (isAdded()) {
                    Toast.makeText(getContext(), R.string.connection_error, Toast.LENGTH_LONG).show();
                }

                getData(barcode);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                Analytics.timing("Request", URL, System.currentTimeMillis() - startRequestTime, "Success");

                final String responseBody = response.body().string();
                // The body is read on the OkHttp thread, and it is inspected on the UI thread only
                // while the fragment is attached.
                if (isAdded()) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseBody.contains("متن درون تصویر اشتباه وارد شده است")) {
                            if (isAdded()) {
                                hideLoading(true);
                            }
                        } else {
                            CustomDialog.getInstance().show();
                            getData(barcode);
                        }
                    }
                });
            }
        });
    }

    /**
     * Looks up violations for a barcode. It shows the arc progress dialog, records the barcode in
     * the plaque cache, and posts it as JSON with an API key header. A non-empty successful reply
     * is shown through KhalafiResult as HTML; every other outcome shows a toast and closes the
     * progress dialog.
     */
    private void getData(final String barcode) {
        CustomDialog.getInstance().initArcDialog(getContext());
        CustomDialog.getInstance().show();
        cachePlaque(new Plaque(barcode, "", ""));

        ir.nordetro.civilservices.helpers.Utility.hideKeyboard(getActivity());

        final String URL = "https://api.farmooon.ir/api/Penalties/getKhalafiKarpardaz";

        final long startRequestTime = System.currentTimeMillis();

        OkHttpClient client = new OkHttpClient();

        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, "{\"barcode\":\"" + barcode + "\"}");
        Request request = new Request.Builder()
                .url(URL)
                .post(body)
                .addHeader("x-api-key", "YOUR_API_KEY")
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Analytics.timing("Request", URL, System.currentTimeMillis() - startRequestTime, "Error");

                // Failure handling is posted to the UI thread because OkHttp calls back on a
                // worker thread.
                if (isAdded())
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getContext(), R.string.connection_error, Toast.LENGTH_LONG).show();
                            CustomDialog.getInstance().dismiss();
                        }
                    });

                hideCaptchaDialog();
            }

            @Override
            public void onResponse(Call call, final okhttp3.Response response) throws IOException {
                Analytics.timing("Request", URL, System.currentTimeMillis() - startRequestTime, "Success");

                final String responseBody = response.body().string();


                // An empty body is reported as no violations when the status is 204, and as the
                // service-unavailable message otherwise.
                if (responseBody == null || responseBody == "") {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            if (response.code() == 204) {
                                Toast.makeText(getActivity(), R.string.nokhalafi, Toast.LENGTH_LONG).show();
                                CustomDialog.getInstance().dismiss();
                            }
                            else {
                                Toast.makeText(getActivity(), Html.fromHtml(getContext().getString(R.string.gadget_khalafi_unavailable_service_error)), Toast.LENGTH_LONG).show();
                                CustomDialog.getInstance().dismiss();
                            }
                        }
                    });
                }

                else
                if (isAdded()) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A successful reply hands the barcode and the raw body to KhalafiResult,
                        // which displays them.
                        if (response.isSuccessful()) {
                            KhalafiResult result = new KhalafiResult();
                            result.setCardNumber(barcode);
                            result.setHTMLData(responseBody);
                            result.show();
                        } else {
                            if (response.code() == 204) {
                                Toast.makeText(getActivity(), R.string.nokhalafi, Toast.LENGTH_LONG).show();
                            }
                            else
                                Toast.makeText(getActivity(), Html.fromHtml(getContext().getString(R.string.gadget_khalafi_unavailable_service_error)), Toast.LENGTH_LONG).show();
                        }

                        CustomDialog.getInstance().dismiss();
                    }
                });
            }
        });
    }

    /**
     * Captcha dialog: it shows a captcha image, reloads it on request, and starts a lookup once
     * five characters are typed. The themed constructor sets the content view; show then finds the
     * views and wires the listeners.
     */
    class MyDialog extends Dialog {
        private ImageView captchaImage;
        private EditText captchaInput;
        private View loading;
        private String stsp;
        private String barcode;

        public MyDialog(Context context) {
            super(context);
        }

        public MyDialog(Context context, int theme) {
            super(context, theme);

            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.gadget_khalafi_captcha_dialog, null, false);
            setContentView(dialogView);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }

        @Override
        public void show() {
            super.show();

            captchaImage = (ImageView) findViewById(R.id.captcha_image);
            captchaInput = (EditText) findViewById(R.id.captcha);
            loading = findViewById(R.id.loading);
            View btnRefresh = findViewById(R.id.btn_refresh);

            ir.nordetro.civilservices.helpers.Utility.setFont(1, new View[]{
                    (TextView) findViewById(R.id.loading_text),
                    captchaInput
            });

            setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    captchaInput.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) imm.showSoftInput(captchaInput, InputMethodManager.SHOW_IMPLICIT);
                }
            });

            // Canceling clears loading and the fragment's dialog field, so a later
            // hideCaptchaDialog has nothing to dismiss.
            setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    loading = null;
                    karmandHomeFragment.this.dialog = null;
                }
            });

            captchaLoader.run();
            btnRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.event("Gadget: Khalafi", "Refresh captcha");
                    captchaLoader.run();
                }
            });
            captchaInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // At exactly five characters, the input is locked and getData runs with the
                    // stored barcode. When captchaLoader clears the text, this fires with length 0
                    // and does nothing.
                    if (s.length() == 5) {
                        showLoading();
                        getData(barcode);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        private void showLoading() {
            loading.setVisibility(View.VISIBLE);
            captchaInput.setEnabled(false);
        }

        private void hideLoading() {
            hideLoading(false);
        }

        /**
         * Hides the spinner, optionally marks the input as wrong, loads a new captcha, and
         * re-enables the input with the keyboard shown.
         */
        private void hideLoading(boolean showError) {
            loading.setVisibility(View.GONE);

            if (showError) {
                Analytics.event("Gadget: Khalafi", "Invalid captcha");
                captchaInput.setError(getString(R.string.gadget_khalafi_incorrect_captcha));
            }

            captchaLoader.run();
            captchaInput.setEnabled(true);
            captchaInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(captchaInput, InputMethodManager.SHOW_IMPLICIT);
        }


        /**
         * Clears the image and makes a new stsp token from an MD5 of a random number plus the
         * current time. It then requests a fresh captcha image with random key and rand values, so
         * each load has a different URL. The input is emptied for the new image.
         */
        private Runnable captchaLoader = new Runnable() {
            @Override
            public void run() {
                captchaImage.setImageResource(0);

                stsp = ir.nordetro.civilservices.helpers.Utility.md5(String.valueOf(Math.random())) +
                        ".a" + System.currentTimeMillis();
                String url = "http://estelam.rahvar120.ir/includes/captcha.jpg?" +
                        "stsp=" + stsp +
                        "&key=" + ir.nordetro.civilservices.helpers.Utility.md5(String.valueOf(Math.random())) + ir.nordetro.civilservices.helpers.Utility.md5(String.valueOf(Math.random())) +
                        "&rand=" + String.valueOf(Math.random());

                Log.d("BRDFF", "run: urL: " + url);

                ImageLoader loader = new ImageLoader(getContext());
                loader.setAnimationEnable(true);

                loader.displayImage(url, captchaImage);
                captchaInput.setText("");
            }
        };
    }

    @Override
    public void onIncompleteData() {
    }

    private void showLoading() {
    }

    private void hideLoading(boolean showError) {
    }

    /**
     * After the query, each SKU in Skulist that has a purchase marks the user as subscribed. A SKU
     * whose developer metadata is not valid JSON is skipped before its purchase check. The
     * progress dialog then closes. A logged-in non-subscriber with payment 4 active sees the shop
     * 5.5 seconds later, when the session is marked checked and FirstSessionPass is set to 1;
     * everyone else has the session marked checked at once.
     */
    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // Returns early when the helper is null.
            if (mHelper == null) return;

            if (result.isFailure()) {
                Log.d("Failed to query ", "inventory: " + result);
                return;
            } else {
                Log.d("HOME", "Query inventory was successful.");

                for (int i = 0; i < Skulist.size(); i++) {
                    try {
                        JSONObject developerMetadata = new JSONObject(Skulist.get(i).getDeveloperMetadata());

                        Log.d("LogLog", Skulist.get(i).getSku() + ">>>" + inventory.hasPurchase(Skulist.get(i).getSku()));
                        if (inventory.hasPurchase(Skulist.get(i).getSku())) {


                            Purchase.getInstance().setSubscribed(true);


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Dismissed here after a successful query. On the failure path, the ten-second
                // fallback in getListSku closes it.
                progressDialog.dismiss();
                try {
                    if (!Purchase.getInstance().isSubscribed() && UserManager.getInstance(getActivity()).isLogin() && Purchase.isPayment(4)) {
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                Log.d("m,sfnbks", DataLoader.getPreferences("SESSION", 0)+"" );

                                // SESSION is read when the delayed task runs, so the key written
                                // is inventorychecked followed by that session number, for example
                                // inventorychecked7.
                                DataLoader.setPreferences("inventorychecked"+DataLoader.getPreferences("SESSION", 0),1);

                                Fragments.showAsanPardakhtShop();
                                DataLoader.setPreferences("FirstSessionPass", 1);
                            }
                        },5500);
                    } else {
                        DataLoader.setPreferences("inventorychecked"+DataLoader.getPreferences("SESSION", 0),1);

                    }
                } catch (Exception ignored) {
                }


            }

        }
    };







//  Sends the weather request for the given city name and hands the result to the callback
    private void request(String name,Callback callback){
        // Adds serviceType weather-API and q set to the city name, which HttpUrl encodes for the
        // query, and enqueues the call. The callback then runs on an OkHttp worker thread.
        HttpUrl.Builder url = HttpUrl.parse(baseUrl).newBuilder();
        url.addQueryParameter("serviceType","weather-API");
        url.addQueryParameter("q",name);
        String URL = url.build().toString();
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(URL)
                .build();
        Call call = httpClient.newCall(request);
        call.enqueue(callback);
    }
//  parsing
    private ArrayList<Day> parseXML(InputStream input) {
        // Parses with namespaces turned off and the input read as UTF-8. Any parser or IO error
        // returns null, so callers must cope with a null list.
        ArrayList<Day> list;
        try {
            Log.d("eqweqwwqeewq", "" + input.available());
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(input, "utf-8");
            list = processParsing(parser);
            return list;
        } catch (XmlPullParserException | IOException ignored) {
        }
        return null;
    }

    /**
     * Walks the pull events once. Each day start tag appends a new Day, and recognised child tags
     * fill the most recent one through nextText. Tags before the first day are ignored, and a
     * repeated tag overwrites the earlier value. Example: a day holding day-name x and temp 20
     * gives one Day with temp 20.
     */
    private ArrayList<Day> processParsing(XmlPullParser parser) throws IOException, XmlPullParserException {
        ArrayList<Day> list = new ArrayList<>();
        int eventType = parser.getEventType();
        Day day = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name;
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if ("day".equals(name)) {
                        day = new Day();
                        list.add(day);
                    } else if (day != null) {
                        if ("day-name".equals(name)) {
                            day.setDayName(parser.nextText());
                            // A day whose name equals the fixed Persian word is flagged as today.
                            if (day.getDayName().equals("امروز")) {
                                day.setToday(true);
                            }
                        } else if ("status".equals(name)) {
                            day.setStatus(parser.nextText());
                        } else if ("symbol".equals(name)) {
                            day.setSymbol(parser.nextText());
                        } else if ("temp".equals(name)) {
                            day.setTemp(parser.nextText());
                        } else if ("city-name".equals(name)) {
                            day.setCityName(parser.nextText());
                        } else if ("max-temp".equals(name)) {
                            day.setMax(parser.nextText());
                        } else if ("min-temp".equals(name)) {
                            day.setMin(parser.nextText());
                        }
                    }
                    break;
            }
            // nextText leaves the parser on the end tag, so this next moves past it to the
            // following event.
            eventType = parser.next();
        }
        return list;
    }


}
