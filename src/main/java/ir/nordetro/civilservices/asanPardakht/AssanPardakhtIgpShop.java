/*
 * Store screen fragment that shows feature, package and comment lists and starts a subscription
 * purchase when a package is tapped. onCreateView inflates the layout, shows a blocking progress
 * dialog, looks up every view in initView, then starts three independent ParseQueryManager queries
 * whose callbacks fill the RecyclerViews. If a subscription is already active, it computes the
 * days and hours left from the subscription time plus the plan length. Users who are not logged in
 * get a login overlay instead of a purchase, and the static isOnShop flag tracks whether the
 * fragment is started.
 */
package ir.nordetro.civilservices.asanPardakht;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import ir.zenvadex.user.UserManager;
import ir.nordetro.civilservices.App;
import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.helpers.purchase.Purchase;
import ir.nordetro.civilservices.helpers.purchase.asanpardakht.AsanpardakhtPurchase;
import ir.nordetro.civilservices.parsModels.Comment;
import ir.nordetro.civilservices.parsModels.Feature;
import ir.nordetro.civilservices.parseManager.IQueryParse;
import ir.nordetro.civilservices.parseManager.ParseQueryManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AssanPardakhtIgpShop extends BaseFragment implements PackagesAdapter.IOnClickItem {

    public static final String TAG = AssanPardakhtIgpShop.class.getSimpleName();
    private View view;
    private FeaturesAdapter featuresAdapter;
    private RecyclerView featuresRecyclerView, commentsRecyclerView, packagesRecyclerView;
    private CommentsAdapter commentsAdapter;
    private PackagesAdapter packagesAdapter;
    private ProgressDialog dialog;
    /**
     * Static, so other classes can read it: true from onStart until onStop.
     */
    public static boolean isOnShop = false;
    Tracker mTracker;
    private int day, hour;
    private TextView daytime, hourtime;
    private String plannumber;
    private RelativeLayout subInfo;
    private TextView plan;
    private Button close;
    private TextView getlogin;
    private RelativeLayout thedialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sends a "shop" screen-view hit through the application's shared analytics tracker each
        // time the fragment is created.
        super.onCreate(savedInstanceState);
        App application = (App) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("shop");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private int selectedPlan = 0;
    private LinearLayout loginalert, calldialog;
    private TextView callnow;

    /**
     * Only valid after onCreateView has run initView, because thedialog is null until then.
     */
    public void closeDialog(){
        thedialog.setVisibility(View.GONE);
    }

    public boolean isDialogVisible(){
        return (thedialog.getVisibility() == View.VISIBLE);
    }

    private TextView txt_agree;

    @Override
    public void onClickPosition(int position) {
        // The tapped adapter position is stored as the plan index before the login check, so it is
        // kept even when no purchase starts.
        selectedPlan = position;
        if (!UserManager.getInstance(MainActivity.instance).isLogin()) {
            // Logged-out path: the overlay shows the login alert and hides the call panel, and no
            // purchase call is made.
            thedialog.setVisibility(View.VISIBLE);
            loginalert.setVisibility(View.VISIBLE);
            calldialog.setVisibility(View.GONE);
        } else {
            ((AsanpardakhtPurchase) Purchase.getInstance()).setIGPPLAN(selectedPlan);

            // Position 3 goes through the Asanpardakht Purchase call, while every other position
            // goes through subscribe; both get the same completion callback.
            if (selectedPlan == 3)
                ((AsanpardakhtPurchase) Purchase.getInstance()).Purchase(subscribCallBack);
            else
                Purchase.getInstance().subscribe(subscribCallBack);
            mTracker.send(new HitBuilders.EventBuilder().setCategory("store").setAction("درخواست خرید").build());
        }
    }

    /**
     * Handed to both purchase paths; when run, it asks the main activity to prepare its view
     * again.
     */
    Runnable subscribCallBack = new Runnable() {
        @Override
        public void run() {
            MainActivity.instance.preparingView();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_store, container, false);
        setActionBarVisible(false);
        // Non-cancelable, so the user can't touch the screen until the comments query dismisses it
        // or any query fails.
        dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(false);
        dialog.show();
        // initView must come before startQueries and the listener setup below, since they all use
        // the fields it assigns.
        initView();
        startQueries();

        if(Purchase.getInstance().isSubscribed()) {
            // getskutime also sets plannumber as a side effect, so it must run before
            // plan.setText.
            long getSKUTime = getskutime(Purchase.getInstance().getProductSKU());
            plan.setText(plannumber);
            subInfo.setVisibility(View.VISIBLE);
            // current time in seconds: first 10 digits of the millisecond timestamp
            String startSubTime = "" + new Date().getTime();
            startSubTime = startSubTime.substring(0, 10);
            long s = Long.valueOf(startSubTime);

            // For annually_karp or an unknown SKU the plan length is 0, so endTime equals the
            // stored subscription time.
            long endTime = ((AsanpardakhtPurchase) Purchase.getInstance()).getSubTime() + getSKUTime;

            // returnTime writes the day and hour fields that the next two lines display.
            returnTime(endTime, s);
            daytime.setText("" + day);
            hourtime.setText("" + hour);
            // The close button is only wired up on the subscribed path.
            close.setOnClickListener(view -> {
                getActivity().onBackPressed();
            });

        }else{
            subInfo.setVisibility(View.GONE);
        }

        callnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent openMainView = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "02100000000", null));
                startActivity(openMainView);
            }
        });

        getlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnterNumFragment loginFragment = new EnterNumFragment();
                loginFragment.addToBackStack(false);
                loginFragment.setRenderType(1);
                loginFragment.setActionBarVisible(false);
                loginFragment.show();
            }
        });
        // Tapping the agreement text leaves the screen the same way as the back button.
        txt_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        return view;
    }

    /**
     * The three queries run independently and may finish in any order. Only the comments success
     * dismisses the progress dialog, while any failure dismisses it and leaves the screen; the
     * getActivity null check covers a fragment that is already detached.
     */
    private void startQueries() {
        ParseQueryManager.getAllFeatures(new IQueryParse<Feature>() {
            @Override
            public void done(List<Feature> list) {
                // The returned feature list is not passed on: FeaturesAdapter is built from the
                // activity alone.
                featuresRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                featuresAdapter = new FeaturesAdapter(getActivity());
                featuresRecyclerView.setAdapter(featuresAdapter);

                // After 3 seconds the feature row scrolls smoothly to its last item.
                featuresRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        featuresRecyclerView.smoothScrollToPosition(featuresAdapter.getItemCount() - 1);
                    }
                }, 3000);

            }

            @Override
            public void error(Exception e) {
                dialog.dismiss();
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });
        ParseQueryManager.getAllPackages(new IQueryParse<ir.nordetro.civilservices.parsModels.Package>() {
            @Override
            public void done(List<ir.nordetro.civilservices.parsModels.Package> list) {
                packagesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                // Passing this as the listener routes package taps to onClickPosition.
                packagesAdapter = new PackagesAdapter(list, getActivity(), AssanPardakhtIgpShop.this);
                packagesRecyclerView.setAdapter(packagesAdapter);
            }

            @Override
            public void error(Exception e) {
                dialog.dismiss();
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });

        ParseQueryManager.getAllComments(new IQueryParse<Comment>() {
            @Override
            public void done(List<Comment> list) {
                commentsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                commentsAdapter = new CommentsAdapter(list, getActivity());
                commentsRecyclerView.setAdapter(commentsAdapter);
                dialog.dismiss();
            }

            @Override
            public void error(Exception e) {
                dialog.dismiss();
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });
    }

    private void initView() {
        txt_agree = view.findViewById(R.id.txt_agree);
        thedialog = view.findViewById(R.id.thedialog);
        getlogin = view.findViewById(R.id.getlogin);
        subInfo = view.findViewById(R.id.subInfo);
        plan = view.findViewById(R.id.plan);
        loginalert = view.findViewById(R.id.loginalert);
        calldialog = view.findViewById(R.id.calldialog);
        callnow = view.findViewById(R.id.callnow);
        close = view.findViewById(R.id.close);
        daytime = view.findViewById(R.id.daytime);
        hourtime = view.findViewById(R.id.hourtime);
        featuresRecyclerView = view.findViewById(R.id.rv_features);
        commentsRecyclerView = view.findViewById(R.id.rv_comments);
        packagesRecyclerView = view.findViewById(R.id.rv_packages);
    }

    // Sets the plan label and returns the plan length in seconds
    private long getskutime(String SKU) {

        // A String switch throws NullPointerException on a null SKU. Plan lengths are 30, 90 and
        // 180 days in seconds, e.g. 30 × 86,400 = 2,592,000. The default case leaves plannumber
        // unchanged.
        switch (SKU) {
            case "one_monthly_karp":
                plannumber = "۱ ماهه";
                return 2592000L;
            case "three_monthly_karp":
                plannumber = "۳ ماهه";
                return 7776000L;
            case "six_monthly_karp":
                plannumber = "۶ ماهه";
                return 15552000L;
            case "annually_karp":
                plannumber = " دائمی";
                return 0;
            default:
                return 0;
        }
    }

    /**
     * Formats the current time in GMT and parses it back with the same formatter, so the result is
     * the current instant cut to whole seconds.
     */
    private Date returnUTCTime() throws ParseException {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("gmt"));
        String gmtTime = df.format(new Date());

        Date returnDate = df.parse(gmtTime);
        return returnDate;
    }

    /**
     * Both arguments are in seconds. For example, with a = 1,702,592,000 and b = 1,700,100,000,
     * diff is 2,492,000, day is 2,492,000 / 86,400 = 28 and hour is (2,492,000 / 3,600 = 692) % 24
     * = 20. A negative diff gives non-positive results, because Java integer division truncates
     * toward zero.
     */
    private void returnTime(long a, long b) {
        long diff = a - b;

        long hours = (diff / (60 * 60)) % 24;

        day = (int) (diff / (60 * 60 * 24));
        hour = (int) hours;
    }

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
}
