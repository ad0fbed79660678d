/*
 * Builds the three header pages of a ViewPager: a home page with shortcut gadgets, dates and
 * weather; a price page with gold, currency and oil tabs; and a profile page with document
 * shortcuts and bank cards. instantiateItem loads every gadget from GadgetService, sorts them with
 * Gadget.compare and hands their titles to the home page builder. Each page builder inflates its
 * layout, wires click listeners and starts an asynchronous load (a Volley request for prices, an
 * OkHttp request for weather XML, a parse query for bank accounts) whose callback fills the views.
 * The price page shares the adapter and data fields across requestData, parseResponse and the tab
 * listener, while the static selectedList holds the shortcut titles that decide which gadgets the
 * home grid shows.
 */
package ir.nordetro.civilservices.fragments.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.eldedex.android.utildroid.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.dessusdi.myfirstapp.AirQualityMainActivity;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import ir.zenvadex.user.UserManager;
import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.CalenderFragment;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.fragments.profile.ProfileCardsFragment;
import ir.nordetro.civilservices.fragments.profile.ProfileFragment;
import ir.nordetro.civilservices.fragments.profile.TypeOfCardProfiles;
import ir.nordetro.civilservices.fragments.weather.Day;
import ir.nordetro.civilservices.gadgets.currency.CurrencyAdapter;
import ir.nordetro.civilservices.gadgets.currency.CurrencyGadget;
import ir.nordetro.civilservices.gadgets.currency.CurrencyModel;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.CardHelper;
import ir.nordetro.civilservices.helpers.Dialogs;
import ir.nordetro.civilservices.helpers.RtlGridLayoutManager;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.helpers.purchase.Purchase;
import ir.nordetro.civilservices.helpers.purchase.cafebazaar.CafebazaarShopDialog;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.model.Gadget;
import ir.nordetro.civilservices.newAsanPardakhtShop.AsanPardakhtShopDialog;
import ir.nordetro.civilservices.parsModels.BankAccount;
import ir.nordetro.civilservices.parseManager.IQueryParse;
import ir.nordetro.civilservices.parseManager.ParseQueryManager;
import ir.nordetro.civilservices.services.GadgetService;
import ir.nordetro.civilservices.views.ListSettingAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

public class HomeHeadPagerAdapter extends PagerAdapter {

    /**
     * Used for inflating, for system services and as the context of every dialog, toast and
     * request queue this adapter creates.
     */
    private final Activity mActivity;
    /**
     * Passed on to homeBankCardAdapter when the profile page fills its bank card list.
     */
    private Fragment mfragment;
    public static final String TAG = "HOME";
    private HomeGadgetsAdapter gadgetsAdapter;
    private RecyclerView gadgetsList;
    private AppCompatImageView navigation_profile;
    private AppCompatImageView navigation_shop;
    /**
     * Static, so every instance shares it; preparehomeHead replaces it with the stored list (or
     * the six defaults), and the dialog's Save button writes it back under the "selectedlist" key.
     */
    public static List<String> selectedList = new ArrayList<>();//selectedlist
    /**
     * Nothing in this class assigns it, so it stays 0 and the catNumber <= 0 checks in both gadget
     * filters always pass.
     */
    private int catNumber = 0;
    /**
     * Created by the delayed runnable in preparehomeHead about 100 ms after the home page is
     * built, and only while still null, so a home page built later reuses the first dialog.
     */
    private AlertDialog settingDialog = null;
    private final String baseUrl = "http://parsijoo.ir/api";

    private LinearLayout financeHeadtitle;
    private RecyclerView bank_cards_list;
    private TextView mydocs, accounts;
    private ImageView prfamb, prfdocs, prfmcard;
    private TextView emptymessage;

    public HomeHeadPagerAdapter(Activity activity, Fragment fragment) {
        this.mActivity = activity;
        mfragment = fragment;
    }

    @Override
    public int getCount() {
        // Fixed at three pages, matching the three cases in instantiateItem.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are keyed by their root view, because instantiateItem returns the same view it
        // adds to the container.
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        notifyDataSetChanged();

        // Gadgets are sorted the same way here, in the Save handler and in preparehomeHead, so the
        // dialog's title order and the grid order agree.
        List<Gadget> list_Gadget = GadgetService.getAll();
        Collections.sort(list_Gadget, new Comparator<Gadget>() {

            @Override
            public int compare(Gadget o1, Gadget o2) {
                return o1.compare(o2);
            }
        });
        List<String> list = new ArrayList<>();
        for (int i = 0; i < list_Gadget.size(); i++) {
            list.add(list_Gadget.get(i).getTitle());
        }

        View view = null;

        // Position 0 is the home page, 1 the price page and 2 the profile page; getCount keeps
        // positions inside 0 to 2.
        switch (position) {
            case 0:
                view = preparehomeHead(list);
                break;
            case 1:
                view = preparefinanceHead();
                break;
            case 2:
                view = prepareprofileHead();
                break;
        }
        // PagerAdapter expects the page to be attached to the container before it is returned;
        // destroyItem removes this same view.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so it can be cast and removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Shows the position in a toast and returns the PagerAdapter default, which is null, so
        // the pages carry no titles.
        Toast.makeText(mActivity, "--->" + position, Toast.LENGTH_SHORT).show();

        return super.getPageTitle(position);
    }

    /**
     * Inflates the price page, shows the progress bar until requestData reports back, and lets the
     * tab listener swap which data list the shared CurrencyAdapter shows.
     */
    public View preparefinanceHead() {

        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.finacial_head, null);

        TabLayout tabLayout = view.findViewById(R.id.finance_head_tab);
        RecyclerView recyclerView = view.findViewById(R.id.finance_head_tabview);
        final ProgressBar prg = view.findViewById(R.id.prg);
        prg.setVisibility(View.VISIBLE);
        // Kept in a field and hidden here; no other code in this class shows it again.
        financeHeadtitle = view.findViewById(R.id.financeHeadtitle);
        financeHeadtitle.setVisibility(View.GONE);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reads the adapter back from the RecyclerView; it is the adapter field attached
                // further down, so tab switches and the request callback work on one instance.
                adapter = (CurrencyAdapter) recyclerView.getAdapter();

                Log.d("dedwed", tab.getPosition() + "eee" + tab.getText());

                // Tab positions differ from the data indexes: tab 0 shows oil, tab 2 shows gold
                switch (tab.getPosition()) {
                    case 1:
                        // The currency tab shows at most six items: with ten items subList(0, 6)
                        // keeps the first six, with three it keeps all three; an empty list is
                        // passed as it is, because subList needs no bounds then.
                        if (data[TAB_CURRENCY].size() > 0)
                            adapter.setData(data[TAB_CURRENCY].subList(0, Math.min(6, data[TAB_CURRENCY].size())));
                        else
                            adapter.setData(data[TAB_CURRENCY]);
                        break;
                    case 0:
                        adapter.setData(data[TAB_OIL]);
                        break;
                    case 2:
                        adapter.setData(data[TAB_GOLD]);
                        break;
                }

                // Reattaching the adapter and notifying it makes the grid redraw with the list
                // just set.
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

        // On a horizontal GridLayoutManager the span count is the number of rows, so the six
        // currency items form two rows of three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.getActivity(), 2, RecyclerView.HORIZONTAL, false));

        // requestData runs this callback after both success and failure, so the progress bar
        // always hides once the request ends.
        requestData(new Runnable() {
            @Override
            public void run() {
                prg.setVisibility(View.GONE);

                // dataUpdated is set only when a fresh response parsed; otherwise, if the currency
                // list is still empty, the last cached response is parsed instead, so the page can
                // show older prices when offline.
                if (dataUpdated) {
                    if (data[TAB_CURRENCY].size() > 0)
                        adapter.setData(data[TAB_CURRENCY].subList(0, Math.min(6, data[TAB_CURRENCY].size())));
                    else
                        adapter.setData(data[TAB_CURRENCY]);
                } else if (data[TAB_CURRENCY].isEmpty() && Cache.has(KEY_DATA)) {
                    parseResponse(Cache.get(KEY_DATA, ""));
                    if (data[TAB_CURRENCY].size() > 0)
                        adapter.setData(data[TAB_CURRENCY].subList(0, Math.min(6, data[TAB_CURRENCY].size())));
                    else
                        adapter.setData(data[TAB_CURRENCY]);
                }
            }
        });

        // Attaches the adapter right away so the grid exists before the request answers; the
        // request callback and tab listener then only change its data.
        recyclerView.setAdapter(adapter);
        recyclerView.getAdapter().notifyDataSetChanged();

        // TAB_CURRENCY is 1, which the tab listener treats as the currency tab; selecting it fires
        // onTabSelected when tab 1 is not already the selected tab.
        tabLayout.getTabAt(TAB_CURRENCY).select();
        return view;
    }

    /**
     * Inflates the profile page, wires its five shortcuts to ProfileCardsFragment with different
     * card types, and fills the bank card list from a parse query.
     */
    public View prepareprofileHead() {

        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.home_profile_head, null);

        // Looked up only while still null, so later profile pages keep the list and empty message
        // views found on the first inflated page.
        if (bank_cards_list == null) {
            bank_cards_list = view.findViewById(R.id.profile_cards_list);
            emptymessage = view.findViewById(R.id.emptymessage);
        }
        prfamb = view.findViewById(R.id.prfamb);
        prfdocs = view.findViewById(R.id.prfdocs);
        prfmcard = view.findViewById(R.id.prfmcard);
        mydocs = view.findViewById(R.id.mydocs);
        accounts = view.findViewById(R.id.accounts);
        // Each shortcut opens a ProfileCardsFragment whose "type" argument picks the card kind;
        // mydocs and prfdocs both pass TypeOfCardProfiles.doc.
        mydocs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileCardsFragment x = new ProfileCardsFragment();
                Bundle b = new Bundle();
                b.putSerializable("type", TypeOfCardProfiles.doc);
                x.setArguments(b);
                x.addToBackStack(true);
                x.setActionBarVisible(false);
                x.setRenderType(1);
                x.show();
            }
        });
        accounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileCardsFragment x = new ProfileCardsFragment();
                Bundle b = new Bundle();
                b.putSerializable("type", TypeOfCardProfiles.account);
                x.setArguments(b);
                x.addToBackStack(true);
                x.setActionBarVisible(false);
                x.setRenderType(1);
                x.show();
            }
        });
        prfmcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileCardsFragment x = new ProfileCardsFragment();
                Bundle b = new Bundle();
                b.putSerializable("type", TypeOfCardProfiles.national);
                x.setArguments(b);
                x.addToBackStack(true);
                x.setActionBarVisible(false);
                x.setRenderType(1);
                x.show();
            }
        });
        prfdocs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileCardsFragment x = new ProfileCardsFragment();
                Bundle b = new Bundle();
                b.putSerializable("type", TypeOfCardProfiles.doc);
                x.setArguments(b);
                x.addToBackStack(true);
                x.setActionBarVisible(false);
                x.setRenderType(1);
                x.show();
            }
        });

        prfamb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileCardsFragment x = new ProfileCardsFragment();
                Bundle b = new Bundle();
                b.putSerializable("type", TypeOfCardProfiles.insurance);
                x.setArguments(b);
                x.addToBackStack(true);
                x.setActionBarVisible(false);
                x.setRenderType(1);
                x.show();
            }
        });

        // The query answers asynchronously; the done callback fills the bank card list, and errors
        // are only logged.
        ParseQueryManager.getUserBankAccounts(new IQueryParse<BankAccount>() {
            @Override
            public void done(List<BankAccount> biils) {
                // Reverses the returned list in place, then keeps at most four: with seven
                // accounts returned, the page shows the last four of the original order, newest
                // first if the query returns oldest first.
                Collections.reverse(biils);

                if (biils.size() > 4)
                    biils = biils.subList(0, 4);

                // An empty result shows the empty message instead of cards.
                if (biils.size() <= 0)
                    emptymessage.setVisibility(View.VISIBLE);
                else
                    emptymessage.setVisibility(View.GONE);

                // The old adapter, if any, is notified before a new homeBankCardAdapter replaces
                // it.
                if (bank_cards_list.getAdapter() != null)
                    bank_cards_list.getAdapter().notifyDataSetChanged();

                bank_cards_list.setAdapter(new homeBankCardAdapter(mActivity, mfragment, biils));
                // One-row horizontal grid using the project's RtlGridLayoutManager.
                RecyclerView.LayoutManager layoutManager = new RtlGridLayoutManager(mActivity, 1, RecyclerView.HORIZONTAL, false);
                bank_cards_list.setLayoutManager(layoutManager);
                bank_cards_list.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void error(Exception biils) {
                Log.d("", biils.getMessage());
            }
        });


        return view;
    }

    /**
     * Priority to the last known update
     */
    private boolean dataUpdated;
    /**
     * Cache key built from CurrencyGadget's simple name plus "_DATA", so it reads
     * "CurrencyGadget_DATA"; it stores the raw JSON of the last response that parsed.
     */
    private static final String KEY_DATA = CurrencyGadget.class.getSimpleName() + "_DATA";

    /**
     * Single adapter per pager adapter, shared by the price grid, the tab listener and the request
     * callback.
     */
    private CurrencyAdapter adapter = new CurrencyAdapter();
    /**
     * Three lists indexed by TAB_GOLD, TAB_CURRENCY and TAB_OIL; parseResponse clears and refills
     * these same list objects rather than replacing them.
     */
    private List<CurrencyModel>[] data = new List[]{
            new ArrayList<CurrencyModel>(),
            new ArrayList<CurrencyModel>(),
            new ArrayList<CurrencyModel>()
    };

    /**
     * These are data indexes, not tab positions; only TAB_CURRENCY also serves as a tab position,
     * because both happen to be 1.
     */
    private static final int TAB_GOLD = 0;
    private static final int TAB_CURRENCY = 1;
    private static final int TAB_OIL = 2;


    /**
     * Fills the three data lists from a price response: the "currency" gadget's config maps item
     * keys to display names for each column, and each key found under the response's "current"
     * object becomes one CurrencyModel. Returns true when all columns were filled, false on a JSON
     * error or a null anywhere in the chain; on false, columns processed before the failure keep
     * their new items and the failing column may be partly filled.
     */
    @SuppressWarnings("all")
    private boolean parseResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject object = json.getJSONObject("current");

            // Keeps columns in a for loop by index: 0 => gold, 1 => currency, 2 => oil
            JSONObject[] columns = new JSONObject[3];
            // All three key maps come from the "currency" gadget's data object; a missing column
            // there raises JSONException, so parseResponse returns false.
            columns[1] = GadgetService.get("currency").getDataObject().getJSONObject("keys").getJSONObject("currency");
            columns[0] = GadgetService.get("currency").getDataObject().getJSONObject("keys").getJSONObject("gold");
            columns[2] = GadgetService.get("currency").getDataObject().getJSONObject("keys").getJSONObject("oil");

            // Loops through the columns
            for (int i = 0; i < 3; i++) {
                // Clearing first makes each call replace the column, so repeated responses never
                // duplicate items.
                data[i].clear();
                Iterator<String> iterator = columns[i].keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Keys in the config with no matching entry in "current" are skipped, so a
                    // column can end up shorter than its config or empty.
                    JSONObject objectItem = object.optJSONObject(key);
                    if (objectItem == null)
                        continue;

                    CurrencyModel tmp = new CurrencyModel();
                    tmp.setName(columns[i].getString(key));

                    String price = objectItem.getString("p");
                    String low = objectItem.getString("l");
                    String high = objectItem.getString("h");
                    String differenceAmount = objectItem.getString("d");

                    // Gold and currency values drop their commas, are divided by 10 with integer
                    // division, then formatted by putComma and converted to Persian digits:
                    // "1,234,560" becomes 123456 before formatting, and "15" becomes 1.
                    if (i != 2) { // Check item is not 'Oil'
                        try {
                            price = Utility.toPersianNumeracy(Utility.putComma(Integer.parseInt(price.replace(",", ""))/10));
                            low = Utility.toPersianNumeracy(Utility.putComma(Integer.parseInt(low.replace(",", ""))/10));
                            high = Utility.toPersianNumeracy(Utility.putComma(Integer.parseInt(high.replace(",", ""))/10));
                            differenceAmount = Utility.toPersianNumeracy(Utility.putComma(Integer.parseInt(differenceAmount.replace(",", ""))/10));
                        } catch (Exception ignore) {
                        }
                    } else {
                        // Oil keeps the response's raw strings and is flagged as priced in
                        // dollars.
                        tmp.setDollar(true); // Oil is dollar
                    }
                    tmp.setPrice(price);
                    tmp.setHighPrice(high);
                    tmp.setLowPrice(low);
                    tmp.setDifference(differenceAmount);
                    tmp.setDifferencePercent(Float.valueOf(objectItem.getString("dp")));
                    tmp.setDifferenceType(objectItem.getString("dt"));
                    tmp.setTime(objectItem.getString("t"));
                    tmp.setTimeEn(objectItem.getString("t_en"));
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The "ts" timestamp is read as Tehran local time; if it fails to parse, the
                    // item is still added without a date.
                    dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
                    try {
                        tmp.setDate(dateFormat.parse(objectItem.getString("ts")));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    data[i].add(tmp);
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
     * Fetches prices with one Volley GET and always calls back on the main thread, after success
     * or failure; a successful parse sets dataUpdated and caches the raw response under KEY_DATA.
     */
    private void requestData(final Runnable callback) {
        // Request a string response from the provided URL.
        final long startRequestTime = System.currentTimeMillis();
        // The query value is the current Unix time in seconds, so each request has a distinct URL.
        String URL = "http://call.tgju.org/ajax.json?t=" + (int) (System.currentTimeMillis() / 1000);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Reports the elapsed milliseconds from startRequestTime to Analytics,
                        // tagged Success or Error.
                        Analytics.timing("Request", "http://call.tgju.org/ajax.json", System.currentTimeMillis() - startRequestTime, "Success");
                        try {
                            // Volley decodes bodies as ISO-8859-1 when no charset header is sent;
                            // taking those bytes back and decoding them as UTF-8 restores the
                            // original text.
                            response = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        Log.d(TAG, "onResponse: " + response);

                        // Parse the response and cache it on success.
                        if (parseResponse(response)) {
                            dataUpdated = true;
                            Cache.put(KEY_DATA, response);
                        }
                        callback.run();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Analytics.timing("Request", "http://call.tgju.org/ajax.json", System.currentTimeMillis() - startRequestTime, "Error");

                Log.d(TAG, "onErrorResponse: " + error.getMessage());
                error.printStackTrace();
                callback.run();
            }
        });
        // A 2500 ms timeout with zero retries, so a slow network fails quickly and the page falls
        // back to the cache.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                2500,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Instantiate the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(mActivity.getApplicationContext());

        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    /**
     * Builds the home page: Persian and Gregorian dates, weather for the saved city, shop and
     * profile buttons, the shortcut settings dialog, and the gadget grid filtered by selectedList.
     */
    private View preparehomeHead(List<String> titles) {

        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.home_head, null);

        gadgetsAdapter = new HomeGadgetsAdapter(mActivity);
        view.setBackgroundColor(0xff0000);
        // home_head_appbar is inflated separately and is not added to the returned view;
        // threeicons and homegadgetsetterbtn are looked up from it.
        View appbarView = layoutInflater.inflate(R.layout.home_head_appbar, null);
        navigation_shop = view.findViewById(R.id.navigation_shop);
        navigation_profile = view.findViewById(R.id.navigation_profile);

        TextView dayname = view.findViewById(R.id.dayname);
        TextView datefa = view.findViewById(R.id.datefa);
        TextView cityname = view.findViewById(R.id.cityname);
        TextView dateeng = view.findViewById(R.id.dateeng);
        ImageView aloodegibtn = view.findViewById(R.id.aloodegibtn);
        ImageView calenderbtn = view.findViewById(R.id.calenderbtn);
        ImageView abohavabtn = view.findViewById(R.id.abohavabtn);
        LinearLayout threeicons = appbarView.findViewById(R.id.threeicons);

        ConstraintLayout weatherRoot = view.findViewById(R.id.weather_root);

        final TextView current = view.findViewById(R.id.txt_current);
        final TextView status = view.findViewById(R.id.txt_status);
        final ImageView statusImage = view.findViewById(R.id.img_symbol);
        final TextView min = view.findViewById(R.id.txt_min);
        final TextView max = view.findViewById(R.id.txt_max);
        threeicons.setVisibility(View.GONE);
        ImageView homegadgetsetterbtn = appbarView.findViewById(R.id.homegadgetsetterbtn);


        weatherRoot.setOnClickListener(view1 -> {
            Fragments.shoeWeatherFragment();
        });

        // The saved city name, or a fixed default, is shown here and also sent to the weather
        // request below.
        cityname.setText(DataLoader.getPreferences("default_city_weather", "تهران"));
        // OkHttp calls back on a background thread, so both branches move their view work onto the
        // UI thread with runOnUiThread.
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (mActivity != null)
                    mActivity.runOnUiThread(() -> {
                        e.printStackTrace();
                        if (mActivity != null)
                            Toast.makeText(mActivity, "مشکلی رخ داده است", Toast.LENGTH_SHORT).show();
                    });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // Non-success HTTP codes are ignored silently; only a successful body is parsed.
                if (response.isSuccessful()) {

                    InputStream myWeather = response.body().byteStream();

                    // The first day element in the XML is taken as today's weather.
                    final Day today = parseXML(myWeather).get(0);
                    if (mActivity != null)
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                current.setText(today.getTemp());
                                status.setText(today.getStatus());

                                // The icon URL is the day's symbol with ".png" appended to a fixed
                                // image path, and Picasso loads it into the status image.
                                String imageUrl = "http://cdn.parsijoo.ir/static/home/source/cdn/images/services/weather/" + today.getSymbol() + ".png";

                                Picasso.get().load(imageUrl).into(statusImage);
                                min.setText(today.getMin());
                                max.setText(today.getMax());
                            }
                        });
                }
            }
        };

        request(DataLoader.getPreferences("default_city_weather", "تهران"), callback);

        navigation_shop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Payment type 4 opens one shop dialog and type 6 another, each replacing
                // fragment_container and added to the back stack; otherwise the subscription flow
                // starts, or the current subscription is checked if one exists.
                if (Purchase.isPayment(4)) {
                    AsanPardakhtShopDialog asanPardakhtInAppShop = AsanPardakhtShopDialog.getInstance(mActivity);
                    FragmentManager manager = MainActivity.getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.fragment_container, asanPardakhtInAppShop);
                    transaction.addToBackStack("");
                    transaction.commit();
                } else if (Purchase.isPayment(6)) {
                    CafebazaarShopDialog cafeBazaaShopDialog = new CafebazaarShopDialog(mActivity);
                    FragmentManager manager = MainActivity.getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.fragment_container, cafeBazaaShopDialog);
                    transaction.addToBackStack("");
                    transaction.commit();
                } else {
                    if (!Purchase.getInstance().isSubscribed()) {
                        Purchase.getInstance().subscribe();
                    } else {
                        Dialogs.checkSubscription();
                    }
                }
            }

        });

        navigation_profile.setVisibility(View.VISIBLE);
        navigation_profile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserManager userManager = UserManager.getInstance(mActivity);
                // Logged-in users get the profile page; others are sent to the number entry screen
                // from Fragments.
                if (userManager.isLogin()) {
                    ProfileFragment profileFragment = new ProfileFragment();
                    profileFragment.addToBackStack(true);
                    profileFragment.setActionBarVisible(false);
                    profileFragment.setRenderType(1);
                    profileFragment.show();
                } else Fragments.showAsanPardakhtEnterNum();
            }

        });

        // Builds, but does not yet create, the shortcut settings dialog with a custom title view
        // in font 1 and one row per sorted gadget title.
        final AlertDialog.Builder settingDialogbuilder = new AlertDialog.Builder(mActivity);
        settingDialogbuilder.setTitle("انتخاب ابزارهای میان‌بر");
        View dheadview = layoutInflater.inflate(R.layout.settingdialogheadview, null);
        TextView dheadtxt = dheadview.findViewById(R.id.dheadtxt);
        Utility.setFont(1, dheadtxt);
        settingDialogbuilder.setCustomTitle(dheadview);

        // dialog items
        final String[] items = new String[titles.size()];
        final boolean[] checkeditems = new boolean[titles.size()];

        for (int i = 0; i < items.length; i++) {
            items[i] = titles.get(i);
        }
        ListAdapter listAdapter = new ListSettingAdapter(mActivity, items);
        // Tapping a row does nothing here; the Save button reads selectedList as it stands when
        // pressed.
        settingDialogbuilder.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
            }
        });

        settingDialogbuilder.setPositiveButton("ذخیره", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Save persists selectedList under "selectedlist" and rebuilds the grid with every
                // sorted gadget whose title is in the list; grid order follows the gadget sort,
                // not the list order, and titles with no matching gadget add nothing.
                List<Gadget> list_Gadget = GadgetService.getAll();
                Collections.sort(list_Gadget, new Comparator<Gadget>() {

                    @Override
                    public int compare(Gadget o1, Gadget o2) {
                        return o1.compare(o2);
                    }
                });

                DataLoader.setPreferencesList("selectedlist", selectedList);
                gadgetsAdapter.setItems(new ArrayList<Gadget>());
                for (int i = 0; i < list_Gadget.size(); i++) {
                    if (catNumber <= 0) {
                        if (selectedList.indexOf(list_Gadget.get(i).getTitle()) >= 0)
                            gadgetsAdapter.appendItem(list_Gadget.get(i));
                    }
                }
            }
        });
        try {
            // Runs 100 ms later on the thread's Handler; it creates the dialog once, then restyles
            // the Save button on each show.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    if (settingDialog == null && settingDialogbuilder != null)
                        settingDialog = settingDialogbuilder.create();
                    LinearLayout.LayoutParams parameters = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // align the list to the right
                    parameters.gravity = Gravity.RIGHT;

                    settingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            try {
                                // On show, the Save button is stretched to full width with margins
                                // of 42 times the display ratio, white text, a drawable background
                                // and size 17, and every TextView in the dialog window gets the
                                // app font; any failure here is swallowed, leaving default
                                // styling.
                                LinearLayout.LayoutParams btnLP = (LinearLayout.LayoutParams) settingDialog.getButton(AlertDialog.BUTTON_POSITIVE).getLayoutParams();
                                btnLP.width = LinearLayout.LayoutParams.MATCH_PARENT;
                                btnLP.leftMargin = (int) (42 * Utility.getDisplayRatio());
                                btnLP.rightMargin = (int) (42 * Utility.getDisplayRatio());
                                btnLP.gravity = Gravity.CENTER;
                                settingDialog.getButton(AlertDialog.BUTTON_POSITIVE).setLayoutParams(btnLP);
                                settingDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.WHITE);
                                settingDialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackground(mActivity.getResources().getDrawable(R.drawable.settingdialogbtnbkg));
                                settingDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(17);
                                ViewGroup btnV = (ViewGroup) settingDialog.getButton(AlertDialog.BUTTON_POSITIVE).getRootView();
                                setTypeFace(btnV);
                            } catch (Exception e) {
                            }
                        }
                    });
                    // Apply the layout parameters to the dialog's list.
                    settingDialog.getListView().setLayoutParams(parameters);
                }
            }, 100);
        } catch (Exception e) {
            // Runs only if scheduling the first runnable threw; it restyles a dialog that already
            // exists and never creates one.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    if (settingDialog != null) {

                        LinearLayout.LayoutParams parameters = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // align the list to the right
                        parameters.gravity = Gravity.RIGHT;

                        settingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                try {
                                    LinearLayout.LayoutParams btnLP = (LinearLayout.LayoutParams) settingDialog.getButton(AlertDialog.BUTTON_POSITIVE).getLayoutParams();
                                    btnLP.width = LinearLayout.LayoutParams.MATCH_PARENT;
                                    btnLP.leftMargin = (int) (42 * Utility.getDisplayRatio());
                                    btnLP.rightMargin = (int) (42 * Utility.getDisplayRatio());
                                    btnLP.gravity = Gravity.CENTER;
                                    settingDialog.getButton(AlertDialog.BUTTON_POSITIVE).setLayoutParams(btnLP);
                                    settingDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.WHITE);
                                    settingDialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackground(mActivity.getResources().getDrawable(R.drawable.settingdialogbtnbkg));
                                    settingDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(17);
                                    ViewGroup btnV = (ViewGroup) settingDialog.getButton(AlertDialog.BUTTON_POSITIVE).getRootView();
                                    setTypeFace(btnV);
                                } catch (Exception e) {
                                }
                            }
                        });
                        // Apply the layout parameters to the dialog's list.
                        settingDialog.getListView().setLayoutParams(parameters);
                    }
                }
            }, 100);
        }
        // preparing dialog data
        List<String> preferencesList = DataLoader.getPreferencesList("selectedlist", new ArrayList<String>());
        // Nothing saved yet means the six fixed default titles are used; they are not written to
        // preferences until Save is pressed.
        if (preferencesList.size() == 0) {
            preferencesList.add("حذف قبض برق");
            preferencesList.add("استعلام سوابق بیمه درمانی");
            preferencesList.add("محاسبه حقوق بازنشستگی");
            preferencesList.add("خلافی خودرو");
            preferencesList.add("استعلام بیمه");
            preferencesList.add("نرخ طلا و ارز");
        }

        // The shared static list now points at this list object, which the Save handler persists.
        selectedList = preferencesList;
        List<Gadget> list_Gadget = GadgetService.getAll();
        Collections.sort(list_Gadget, new Comparator<Gadget>() {

            @Override
            public int compare(Gadget o1, Gadget o2) {
                return o1.compare(o2);
            }
        });
        // Same filter as the Save handler, so the grid matches the selection when the page opens.
        gadgetsAdapter.setItems(new ArrayList<Gadget>());
        for (int i = 0; i < list_Gadget.size(); i++) {
            if (catNumber <= 0) {
                if (selectedList.indexOf(list_Gadget.get(i).getTitle()) >= 0)
                    gadgetsAdapter.appendItem(list_Gadget.get(i));
            }
        }

        aloodegibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.event("aloodagi", "Click");
                // Logs an analytics event and starts AirQualityMainActivity from the clicked
                // view's context.
                v.getContext().startActivity(new Intent(v.getContext(), AirQualityMainActivity.class));
            }
        });
        calenderbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Failures in the fragment transaction are reported through Analytics.exception
                // instead of crashing.
                try {

                    CalenderFragment calenderFragment = new CalenderFragment();


                    FragmentManager manager = MainActivity.getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.fragment_container, calenderFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } catch (Exception e) {
                    Analytics.exception(CardHelper.class.getSimpleName() + ".goToUrl, Error: " + e.getMessage());
                }
            }
        });

        homegadgetsetterbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the dialog made by the delayed runnable.
                settingDialog.show();
            }
        });

        abohavabtn.setOnClickListener(v -> {
            // Logs a "faq" event and opens the FAQ screen through Fragments.showFaq.
            Analytics.event("faq", "Click");
            Fragments.showFaq();
        });

        Calendar calendar = Calendar.getInstance();
        // Both date lines come from one Calendar reading, so the Persian and Gregorian dates
        // always describe the same moment.
        PersianDate pdate = new PersianDate(calendar.getTime());
        // Pattern "l" gives the Persian weekday name and "j F Y" the day, month name and year;
        // toPersianNumeracy turns the digits into Persian digits.
        PersianDateFormat pdformater1 = new PersianDateFormat("l");
        dayname.setText(Utility.toPersianNumeracy(pdformater1.format(pdate)));

        PersianDateFormat pdformater2 = new PersianDateFormat("j F Y");
        datefa.setText(Utility.toPersianNumeracy(pdformater2.format(pdate)));
        dateeng.setText(DateFormat.format("dd MMM yyyy", calendar.getTime()));

        return view;
    }

    private void request(String cityName, Callback callback) {
        // Builds the weather URL with serviceType and q query parameters; HttpUrl percent-encodes
        // the city name.
        final HttpUrl.Builder urlBuilder = HttpUrl.parse("http://parsijoo.ir/api").newBuilder();
        urlBuilder.addQueryParameter("serviceType", "weather-API");
        urlBuilder.addQueryParameter("q", cityName);
        final String url = urlBuilder.build().toString();

        // A new OkHttpClient per call; enqueue runs the request asynchronously and reports to the
        // callback on a background thread.
        final OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder().url(url).build();
        final Call call = client.newCall(request);
        call.enqueue(callback);
    }

    /**
     * Walks the view tree depth-first and sets the bundled font on every TextView, Buttons
     * included, loading a new Typeface from assets for each one.
     */
    public void setTypeFace(ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/IRANSansMobile.ttf"));
            } else if (child instanceof ViewGroup) {
                setTypeFace((ViewGroup) child);
            }
        }
    }

    /**
     * Parses the weather XML as UTF-8 with namespace processing off; returns null if the parser
     * fails to start or the XML or stream throws.
     */
    private ArrayList<Day> parseXML(InputStream myXML) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

            XmlPullParser parser = factory.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(myXML, "utf-8");
            return processParsing(parser);

        } catch (XmlPullParserException | IOException ignored) {
        }
        return null;
    }

    /**
     * Each day tag starts a new Day appended to the list; the known child tags fill that Day
     * through nextText, tags before the first day tag and unknown tags are ignored, and the list
     * keeps document order. Two day elements, the first holding a temp of 20, yield two Days with
     * the first's temp set to "20".
     */
    private ArrayList<Day> processParsing(XmlPullParser parser) throws IOException, XmlPullParserException {
        ArrayList<Day> dayList = new ArrayList<>();
        int eventType = parser.getEventType();
        Day currentDay = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String eltName;
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    eltName = parser.getName();
                    if ("day".equals(eltName)) {
                        currentDay = new Day();
                        dayList.add(currentDay);
                    } else if (currentDay != null) {
                        if ("day-name".equals(eltName)) {
                            currentDay.setDayName(parser.nextText());
                            // A day-name equal to one fixed word marks that Day as today.
                            if (currentDay.getDayName().equals("امروز"))
                                currentDay.setToday(true);
                        } else if ("status".equals(eltName)) {
                            currentDay.setStatus(parser.nextText());
                        } else if ("symbol".equals(eltName)) {
                            currentDay.setSymbol(parser.nextText());
                        } else if ("temp".equals(eltName)) {
                            currentDay.setTemp(parser.nextText());
                        } else if ("city-name".equals(eltName)) {
                            currentDay.setCityName(parser.nextText());
                        } else if ("max-temp".equals(eltName)) {
                            currentDay.setMax(parser.nextText());
                        } else if ("min-temp".equals(eltName)) {
                            currentDay.setMin(parser.nextText());
                        }
                    }
                    break;
            }
            // nextText leaves the parser on the element's end tag, so next moves on to the
            // following event without skipping a tag.
            eventType = parser.next();
        }
        return dayList;
    }

}
