/*
 * Shows rates in three tabs backed by the gold, currency and oil key maps, fetching JSON over HTTP
 * with Volley, caching the raw body, and rebuilding one CurrencyModel list per tab. onCreateView
 * wires the layout and tabs, then updateViewData shows fresh data or falls back to the cached
 * body. A swipe refresh or onIncompleteData calls requestData. Its listeners parse the body, set
 * dataUpdated, cache the body, and then run a callback that refreshes the view and stops the
 * spinner. TabLayout positions map to data indices, and setSelectedTab hands the matching list to
 * the shared adapter.
 */
package ir.nordetro.civilservices.gadgets.currency;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldedex.android.utildroid.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.tabs.TabLayout;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.gadgets.BaseGadget;
import ir.nordetro.civilservices.gadgets.Gadget;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.util.ViewUtil;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

@Gadget(status = 1)
public class CurrencyGadget extends BaseGadget {

    /**
     * Indices into data and into the keys array, and parseResponse fills each slot from the config
     * object of the matching name.
     */
    private static final int
            TAB_GOLD = 0,
            TAB_CURRENCY = 1,
            TAB_OIL = 2;
    private static final String TAG = "CURRENCY_GADGET";

    /**
     * Passed to DefaultRetryPolicy. Each retry adds 1.5 times the current timeout to it, so 2500
     * ms becomes 6250 ms and then 15625 ms, for up to five retries.
     */
    protected static final int DEFAULT_TIMEOUT_MS = 2500;
    protected static final int DEFAULT_MAX_RETRIES = 5;
    protected static final float DEFAULT_BACKOFF_MULT = 1.5f;
    /**
     * Cache key for the last body that parsed successfully, "CurrencyGadget_DATA".
     */
    private static final String KEY_DATA = CurrencyGadget.class.getSimpleName() + "_DATA";

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView list;
    /**
     * Only its length, three, is read here, to size the keys array in parseResponse.
     */
    private LinearLayout[] tabButtons = new LinearLayout[3];
    private static final int[] tabColors = {-1661426, -8736761, -6331741},
            unselectedTabColors = {-3027516, -3091002, -3027503},
            unselectedTabColorsNight = {-11317176, -11907518, -11647154};
    /**
     * -1 means no tab is chosen yet, so the first setSelectedTab call passes the id check and
     * skips analytics.
     */
    private int selectedTab = -1;

    private ProgressDialog progressDialog;

    /**
     * One list per tab index. parseResponse clears and refills these same objects in place.
     */
    private List<CurrencyModel>[] data = new List[]{new ArrayList(), new ArrayList(), new ArrayList()};
    private CurrencyAdapter adapter = new CurrencyAdapter();

    /**
     * Set when a network body parses, and cleared by a swipe refresh before refetching.
     */
    private boolean dataUpdated;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.gadget_currency, container, false);

        setActionBarColor(getContext().getResources().getColor(R.color.gadget_header_gray));
        setActionBarTitle(getString(R.string.gadget_currency_title));
        setAppbarSahdowEnable(false);
        // The order matters: parseLayout assigns list and swipeRefresh, initLayouts configures
        // them, and only then does updateViewData fill the adapter.
        parseLayout(v);
        initLayouts();
        updateViewData();

        return v;
    }

    private void parseLayout(View v) {
        swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);
        list = (RecyclerView) v.findViewById(R.id.list);

        TabLayout t = (TabLayout) v.findViewById(R.id.finance_head_tab);
        RecyclerView pp = (RecyclerView) v.findViewById(R.id.finance_head_tabview);

        ViewUtil.setTopBarForView(v, "نرخ ارز و طلا", R.drawable.ic_dollar, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });


        t.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d("dedwed", tab.getPosition() + "eee" + tab.getText());
                // Tab positions are laid out in reverse order of the data indices
                switch (tab.getPosition()) {
                    // Position 0 shows TAB_OIL data and position 2 shows TAB_GOLD data, while
                    // position 1 stays TAB_CURRENCY.
                    case 0:
                        setSelectedTab(2);
                        break;
                    case 1:
                        setSelectedTab(1);
                        break;
                    case 2:
                        setSelectedTab(0);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Selecting position 1 fires the listener above, when that tab isn't already selected, and
        // makes currency the starting data index.
        t.getTabAt(1).select();

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getResources().getString(R.string.pleaseWait));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);

        Utility.setFont(2, new View[]{});
    }

    private void initLayouts() {
        LinearLayoutManager l = new LinearLayoutManager(getContext());
        l.setOrientation(RecyclerView.VERTICAL);

        list.setLayoutManager(l);
        list.setAdapter(adapter);

        // Repeats the starting choice. It returns at once if the listener has already set index 1.
        setSelectedTab(1);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Analytics.event("Gadget: Currency", "Swipe to refresh");
                // dataUpdated becomes true again only if the new response parses in requestData.
                dataUpdated = false;
                onIncompleteData();
            }
        });
    }

    @Override
    public void updateViewData() {
        // Without fresh data, the cached body is parsed only while the currency list is still
        // empty, so already-filled lists aren't replaced by the older cached copy.
        if (isSet(dataUpdated, false)) {
            adapter.setData(data[selectedTab]);
        } else if (data[1].isEmpty() && Cache.has(KEY_DATA)) {
            parseResponse(Cache.get(KEY_DATA, ""));
            adapter.setData(data[selectedTab]);
        }

        super.updateViewData();
    }

    @Override
    public void onIncompleteData() {
        swipeRefresh.setRefreshing(true);
        // The callback runs from both the success and error listeners, so the spinner stops
        // whether the request succeeds or fails.
        requestData(new Runnable() {
            @Override
            public void run() {
                updateViewData();
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    private void requestData(final Runnable callback) {
        final long startRequestTime = System.currentTimeMillis();
        // Appends the current Unix time in seconds, so every request URL differs.
        String url = "http://call.tgju.org/ajax.json?t=" + (int) (System.currentTimeMillis() / 1000);

        StringRequest sReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Analytics.timing("Request", "http://call.tgju.org/ajax.json", System.currentTimeMillis() - startRequestTime, "Success");
                        // Re-decode the body as UTF-8
                        try {
                            // getBytes("ISO-8859-1") maps each char back to one byte. That
                            // recovers the raw bytes when Volley decoded the body as Latin-1, its
                            // default when the response names no charset, and those bytes are then
                            // read as UTF-8.
                            response = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        Log.d(TAG, "onResponse: " + response);
                        // A body is cached only when it parses, so a failed parse leaves the
                        // previous cached body in place.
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
                // getContext is null once the fragment is detached, so the toast is skipped then.
                if (isAdded()) {
                    Toast.makeText(getContext(), R.string.connection_error, Toast.LENGTH_LONG).show();
                }
                error.printStackTrace();
                callback.run();
            }
        });
        sReq.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT));
        // Volley.newRequestQueue creates and starts a new queue on every call.
        RequestQueue q = Volley.newRequestQueue(getContext());
        q.add(sReq);
    }

    private boolean parseResponse(String str) {
        try {
            // "current" maps each item key to an object with fields p, l, h, d, dp, dt, t, t_en
            // and ts, which are read below.
            JSONObject current = new JSONObject(str).getJSONObject("current");
            JSONObject[] keys = new JSONObject[tabButtons.length];
            // Each tab's key map comes from the gadget config, with item key mapped to display
            // name. Row order follows the iteration order of that JSONObject.
            keys[TAB_CURRENCY] = getGadget().getDataObject().getJSONObject("keys").getJSONObject("currency");
            keys[TAB_GOLD] = getGadget().getDataObject().getJSONObject("keys").getJSONObject("gold");
            keys[TAB_OIL] = getGadget().getDataObject().getJSONObject("keys").getJSONObject("oil");
            for (int tabIndex = 0; tabIndex < keys.length; tabIndex++) {
                // Cleared before refilling. If an exception stops parsing, this tab keeps only the
                // rows added so far and later tabs keep their old rows.
                data[tabIndex].clear();

                Iterator<String> itr = keys[tabIndex].keys();
                while (itr.hasNext()) {
                    String key = itr.next();
                    JSONObject currentData = current.optJSONObject(key);
                    // Keys that are configured but absent from current produce no row.
                    if (currentData == null) continue;
                    CurrencyModel m = new CurrencyModel();

                    m.setName(keys[tabIndex].getString(key));
                    String price = currentData.getString("p");
                    String low = currentData.getString("l");
                    String high = currentData.getString("h");
                    String diff = currentData.getString("d");
                    // Example: price "1,234,567" loses its commas, is divided by 10 to give 123456
                    // (integer division drops the last digit), and is then grouped by putComma. A
                    // parse failure stops the conversion, leaving that field and the ones after it
                    // as raw strings. Oil values always stay raw and are flagged with setDollar.
                    if (tabIndex != TAB_OIL) {
                        // Scale values down by 10 and format them with Persian digits
                        try {
                            price = Utility.toPersianNumeracy(Utility.putComma(Integer.parseInt(price.replace(",", "")) / 10));
                            low = Utility.toPersianNumeracy(Utility.putComma(Integer.parseInt(low.replace(",", "")) / 10));
                            high = Utility.toPersianNumeracy(Utility.putComma(Integer.parseInt(high.replace(",", "")) / 10));
                            diff = Utility.toPersianNumeracy(Utility.putComma(Integer.parseInt(diff.replace(",", "")) / 10));
                        } catch (Exception e) {
                        }
                    } else {
                        m.setDollar(true);
                    }
                    m.setPrice(price);
                    m.setHighPrice(high);
                    m.setLowPrice(low);
                    m.setDifference(diff);
                    m.setDifferencePercent(Float.valueOf(currentData.getString("dp")));
                    m.setDifferenceType(currentData.getString("dt"));
                    m.setTime(currentData.getString("t"));
                    m.setTimeEn(currentData.getString("t_en"));
                    // ts is read as Tehran local time. A value that fails to parse leaves the date
                    // unset, but the row is still added.
                    SimpleDateFormat sm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    sm.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
                    try {
                        m.setDate(sm.parse(currentData.getString("ts")));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    data[tabIndex].add(m);

                }
            }
        } catch (JSONException e) {
            // Missing "current", a missing config key map or a missing field makes the whole parse
            // report false.
            e.printStackTrace();
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * id is a data index from 0 to 2, not a TabLayout position, and a repeated id returns at once.
     */
    public void setSelectedTab(int id) {
        if (id == selectedTab)
            return;

        String[] tabs = new String[]{"طلا", "ارز", "نفت"};

        // selectedTab still being -1 means this is the first selection, which is not reported.
        if (selectedTab >= 0)
            Analytics.event("Gadget: Currency", "Change tab", tabs[id]);

        selectedTab = id;
        // adapter.setData ignores an empty list, so when data[id] is empty the rows shown don't
        // change.
        adapter.setData(data[id]);
        // Scrolls to the top only when there are rows, since position 0 doesn't exist otherwise.
        if (adapter.getItemCount() > 0) {
            list.scrollToPosition(0);
        }
    }

    @Override
    protected int getIcon() {
        return R.drawable.arzotala;
    }
}
