/*
 * Looks up traffic fines for a vehicle barcode and keeps a most-recent-first list of the barcodes
 * that were searched. A barcode typed into the field or picked from the plaque list goes to
 * getData, which records it with cachePlaque and posts it as JSON to a remote endpoint. The reply
 * is then shown on the UI thread as an HTML result, a no-fines toast or an error. The plaque list
 * is static, loaded lazily from Cache by getCachedPlaques and written back in full by
 * updateCachedPlaques after every change. A captcha path runs through MyDialog and verifyCaptcha,
 * posts a form to a second service and falls back to getData when the captcha is accepted or the
 * request fails.
 */
package ir.nordetro.civilservices.gadgets.khalafi;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldedex.android.utildroid.Cache;
import com.eldedex.android.utildroid.lazylist.ImageLoader;
import com.google.android.material.snackbar.Snackbar;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.gadgets.BaseGadget;
import ir.nordetro.civilservices.gadgets.Gadget;
import ir.nordetro.civilservices.gadgets.bill.BillGadget;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.util.ViewUtil;
import ir.nordetro.civilservices.views.CustomDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Gadget(status = 1)
public class KhalafiGadget extends BaseGadget
{

    protected static final int DEFAULT_MAX_RETRIES = 1;
    protected static final int DEFAULT_TIMEOUT_MS = 20000;
    protected static final float DEFAULT_BACKOFF_MULT = 1.8f;

    /**
     * Cache key for the persisted plaque list, stored as a JSON array of objects with the keys bc
     * (barcode), p1 and p2 (plaque parts).
     */
    private static String KEY_PLAQUES = "KEY_GADGET_KHALAFI_PLAQUES";
    /**
     * Null until the first getCachedPlaques call, then shared by every instance because it is
     * static; always reach it through getCachedPlaques, and call updateCachedPlaques after any
     * change so the stored copy stays in step.
     */
    private static List<Plaque> plaques;


    /**
     * Single instance created lazily and handed out by getInstance.
     */
    private static KhalafiGadget instance;

    private View view;
    private AutoCompleteTextView barcodeField;
    private Button done;

    private ListView listView;
    private ImageView btnHelp;
    private Snackbar snackbar;


    /**
     * Non-null from showCaptchaDialog until the dialog is cancelled; showLoading, hideLoading and
     * hideCaptchaDialog check for null, so they do nothing while no captcha is open.
     */
    private MyDialog dialog; // captcha dialog

    public KhalafiGadget()
    {
        Log.d("cdasda", "adsdas");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // parseLayout must run before initLayout, because initLayout uses the view fields that
        // parseLayout assigns.
        view = inflater.inflate(R.layout.gadget_khalafi, container, false);
        parseLayout(view);
        initLayout();
        return view;
    }

    private void parseLayout(View view)
    {
        // The top bar's back action is passed on to the host activity's back handling.
        ViewUtil.setTopBarForView(view, "خلافی خودرو", R.drawable.ic_car_fav,
                v -> getActivity().onBackPressed());

        barcodeField = (AutoCompleteTextView) view.findViewById(R.id.barcode_field);
        done = (Button) view.findViewById(R.id.done_button);
        listView = (ListView) view.findViewById(R.id.listView);
        btnHelp = (ImageView) view.findViewById(R.id.btn_help);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call; it
     * also increments BillGadget.r each time.
     */
    public static KhalafiGadget getInstance()
    {
        if (instance == null)
            instance = new KhalafiGadget();

        Log.d("33442fs", (instance != null ? BillGadget.r + " " + instance.getStatus() : "x") + "<<");

        BillGadget.r++;

        return instance;
    }

    private void initLayout()
    {
        // Set auto complete items
        String[] barcodesArray = new String[getCachedPlaques().size()];

        for (int i = 0; i < getCachedPlaques().size(); i++)
            barcodesArray[i] = getCachedPlaques().get(i).getBarcode();

        ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, barcodesArray);
        barcodeField.setAdapter(adapter);

        // Set plaques list in listView
        listView.setDividerHeight(0);
        listView.setDivider(null);
        // ListAdapter copies only the plaques that have a plaque number, taken at this moment;
        // entries cached later by getData are not listed until the view is recreated.
        listView.setAdapter(new ListAdapter(getCachedPlaques()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The cast holds because the adapter set just above is a ListAdapter; the row
                // index maps straight into its filtered copy.
                KhalafiGadget.ListAdapter adapter = (ListAdapter) adapterView.getAdapter();
                Plaque plaque = adapter.getItem(i);
                String barcode = plaque.getBarcode();

                Analytics.event("Gadget: Khalafi", "Check by Plaque", barcode);
                getData(barcode);
            }
        });


        // Set barcode search
        done.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String barcode = barcodeField.getText().toString();

                // Validation order is empty first, then length. For example "" gets the
                // empty-field error and "1234567" (7 characters) gets the too-short error; in both
                // cases no request is sent.
                if (barcode.length() == 0)
                {
                    barcodeField.setError(getString(R.string.gadget_khalafi_empty_barcode_field));
                    return;
                }

                if (barcode.length() < 8)
                {
                    barcodeField.setError(getString(R.string.gadget_khalafi_less_character));
                    return;
                }

                Analytics.event("Gadget: Khalafi", "Check by button", barcode);
                getData(barcode);
            }
        });


        // Set help button action
        btnHelp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Analytics.event("Gadget: Khalafi", "help");
                // This local Dialog hides the captcha field of the same name and only shows the
                // help image; tapping the image dismisses it.
                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(R.drawable.gadget_khalafi_help);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });

                dialog.setContentView(imageView);
                dialog.show();
            }
        });


        // Apply fonts
        Utility.setFont(1, new View[]{barcodeField, done});
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // When a VPN is connected, an indefinite snackbar stays up until its action is tapped or
        // onDestroy dismisses it; both paths null the field so it is never dismissed twice.
        if (Utility.isVPNConnected())
        {
            snackbar = Snackbar.make(view, R.string.turn_off_vpn, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(R.string.done, new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    snackbar.dismiss();
                    snackbar = null;
                }
            });

            snackbar.show();
        }
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (snackbar != null)
        {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    /**
     * Shows the progress dialog, records the barcode at the head of the cache, hides the keyboard
     * and sends the lookup asynchronously; the callbacks below dismiss the progress dialog.
     */
    private void getData(final String barcode)
    {

        CustomDialog.getInstance().initArcDialog(getContext());
        CustomDialog.getInstance().show();

        // The plaque parts are empty here, but cachePlaque copies the parts of an existing entry
        // with the same barcode, so a stored plaque number is kept while the entry moves to the
        // front.
        cachePlaque(new Plaque(barcode, "", ""));

        Utility.hideKeyboard(getActivity());

        long startRequestTime = System.currentTimeMillis();
        OkHttpClient client = new OkHttpClient();

        MediaType mediaType = MediaType.parse("application/json");

        // JSONObject.quote adds the surrounding quotes and escapes special characters, so a
        // barcode such as ab"c becomes {"barcode":"ab\"c"}.
        String json = "{\"barcode\":" + JSONObject.quote(barcode) + "}";

        RequestBody body = RequestBody.create(mediaType, json);


        Request request = new Request.Builder()
                .url("https://api.farmooon.ir/api/Penalties/getKhalafiKarpardaz")
                .post(body)
                .addHeader("x-api-key", "API_KEY_PLACEHOLDER")
                .build();

        // enqueue runs the callbacks on an OkHttp background thread, so all UI work below is
        // posted with runOnUiThread.
        okhttp3.Call call = client.newCall(request);

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(okhttp3.Call call, IOException e)
            {
                Analytics.timing("Request", "https://api.farmooon.ir/api/Penalties/getKhalafiKarpardaz", System.currentTimeMillis() - startRequestTime, "Error");

                // isAdded guards getActivity, which returns null once the fragment is detached.
                if (isAdded())
                {
                    getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Toast.makeText(getContext(), R.string.connection_error, Toast.LENGTH_LONG).show();
                            CustomDialog.getInstance().dismiss();
                        }
                    });
                }

                // Also closes the captcha dialog, if one is open, after a network failure.
                hideCaptchaDialog();
            }

            @Override
            public void onResponse(okhttp3.Call call, final Response response) throws IOException
            {
                Analytics.timing("Request", "https://api.farmooon.ir/api/Penalties/getKhalafiKarpardaz", System.currentTimeMillis() - startRequestTime, "Success");

                // The body can be read only once, so it is captured here and reused by the
                // Runnables below.
                final String responseBody = response.body().string();

                if (responseBody != null && !responseBody.isEmpty()) {

                    if (isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // A 2xx reply with a non-empty body is shown as an HTML result for
                                // this barcode; any other status shows the unavailable-service
                                // message.
                                if (response.isSuccessful()) {
                                    KhalafiResult khalafiResult = new KhalafiResult();
                                    khalafiResult.setCardNumber(barcode);
                                    khalafiResult.setHTMLData(responseBody);
                                    khalafiResult.show();
                                } else if (response.code() == 204) {
                                    Toast.makeText(getActivity(), R.string.nokhalafi, Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getActivity(), Html.fromHtml(getContext().getString(R.string.gadget_khalafi_unavailable_service_error)), Toast.LENGTH_LONG).show();
                                }

                                // Dismissed after whichever branch ran, so the progress dialog
                                // closes on every outcome of a non-empty reply.
                                CustomDialog.getInstance().dismiss();
                            }
                        });


                    }
                }
                else
                {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With an empty body only status 204 means no fines; any other status,
                            // including a 200 with no body, shows the unavailable-service message.
                            if (response.code() == 204) {
                                Toast.makeText(getActivity(), R.string.nokhalafi, Toast.LENGTH_LONG).show();

                                CustomDialog.getInstance().dismiss();
                            } else {
                                Toast.makeText(getActivity(), Html.fromHtml(getContext().getString(R.string.gadget_khalafi_unavailable_service_error)), Toast.LENGTH_LONG).show();

                                CustomDialog.getInstance().dismiss();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts the typed captcha with the barcode and the captcha id to the second service. A
     * wrong-captcha reply keeps the dialog open with a fresh image; any other reply, and any
     * failure, continues with getData.
     */
    private void verifyCaptcha(final String barcode, final String captcha, String stsp)
    {
        cachePlaque(new Plaque(barcode, "", ""));

        Utility.hideKeyboard(getActivity());

        // Request id taken from the MD5 of a random number: the first 16 characters in upper case.
        String codeID = Utility.md5("" + Math.random()).substring(0, 16).toUpperCase();
        // Math.random()*50 is rounded to 0..50 and then offset by 3, giving a duration from 3 to
        // 53; for example 0.42 gives 21 + 3 = 24.
        int parkDuration = (int) (Math.round(Math.random() * 50) + 3);

        long startRequestTime = System.currentTimeMillis();
        OkHttpClient client = new OkHttpClient();

        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");

        RequestBody body = RequestBody.create(mediaType, "aform=add&rc=" + codeID + "&duration=" + parkDuration + "&hashtraghami=" + barcode + "&capcha=" + captcha + "&cptchid=" + stsp + "&submit=submit");

        Request request = new Request.Builder()
                .url("http://estelam.rahvar120.ir/index.jsp?siteid=1&fkeyid=&siteid=1&fkeyid=&siteid=1&pageid=2371666")
                .post(body)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addHeader("Cache-Control", "no-cache")
                .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:44.0) Gecko/20100101 Firefox/44.0")
                .build();

        okhttp3.Call call = client.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(okhttp3.Call call, IOException e)
            {
                Analytics.timing("Request", "http://estelam.rahvar120.ir/index.jsp?siteid=1&fkeyid=&siteid=1&fkeyid=&siteid=1&pageid=2371666", System.currentTimeMillis() - startRequestTime, "Error");
                
                if (isAdded())
                    Toast.makeText(getContext(), R.string.connection_error, Toast.LENGTH_LONG).show();

                // On a network failure the lookup still goes ahead through getData with the same
                // barcode.
                getData(barcode);
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException
            {
                Analytics.timing("Request", "http://estelam.rahvar120.ir/index.jsp?siteid=1&fkeyid=&siteid=1&fkeyid=&siteid=1&pageid=2371666", System.currentTimeMillis() - startRequestTime, "Success");
                
                final String responseBody = response.body().string();

                if (isAdded())
                {
                    getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // A reply containing this fixed error phrase means the captcha was
                            // wrong: hideLoading(true) shows the error and loads a new image. Any
                            // other reply goes on to getData.
                            if (responseBody.contains("متن درون تصویر اشتباه وارد شده است"))
                            {
                                if (isAdded())
                                    hideLoading(true);
                            }
                            else
                            {
                                getData(barcode);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Keeps at most one entry per barcode and puts the newest at index 0; null input is ignored.
     * The loop breaks right after the removal, so the iterator is not advanced over a changed
     * list, which would throw ConcurrentModificationException.
     */
    public static void cachePlaque(Plaque plaque)
    {
        if (plaque == null)
            return;

        for (Plaque p : getCachedPlaques())
        {
            if (p.getBarcode().equals(plaque.getBarcode()))
            {
                // The barcode is exist, remove from cache list
                // then add to first of list

                if (!plaque.hasPlaqueNumber() && p.hasPlaqueNumber())
                {
                    plaque.setPart1(p.getPart1());
                    plaque.setPart2(p.getPart2());
                }

                getCachedPlaques().remove(p);
                break;
            }
        }

        getCachedPlaques().add(0, plaque);
        updateCachedPlaques();
    }

    /**
     * Loads once from Cache, with "[]" passed as the fallback. If the JSON cannot be parsed the
     * list stays empty, and entries missing bc, p1 or p2 are skipped without notice.
     */
    public static List<Plaque> getCachedPlaques()
    {
        if (plaques == null)
        {
            plaques = new ArrayList<>();
            JSONArray jsonArray = null;

            try
            {
                jsonArray = new JSONArray(Cache.get(KEY_PLAQUES, "[]"));
            } catch (JSONException e)
            {
                e.printStackTrace();
            }

            if (jsonArray == null)
                return plaques;

            for (int i = 0; i < jsonArray.length(); i++)
            {
                try
                {
                    Plaque plaque = new Plaque();
                    JSONObject object = jsonArray.getJSONObject(i);

                    plaque.setBarcode(object.getString("bc"));
                    plaque.setPart1(object.getString("p1"));
                    plaque.setPart2(object.getString("p2"));
                    plaques.add(plaque);

                } catch (Exception e)
                {

                }
            }
        }

        return plaques;
    }

    /**
     * Linear scan that matches on barcode only and ignores the plaque parts.
     */
    private static boolean isPlaqueCachedExist(Plaque plaque)
    {
        for (Plaque p : getCachedPlaques())
        {
            if (p.getBarcode().equals(plaque.getBarcode()))
                return true;
        }

        return false;
    }

    /**
     * Rebuilds and stores the whole list on each call, in list order, so the stored array keeps
     * the most recent barcode first.
     */
    private static void updateCachedPlaques()
    {
        JSONArray jsonArray = new JSONArray();

        for (Plaque plaque : getCachedPlaques())
        {
            JSONObject object = new JSONObject();

            try
            {
                object.put("bc", plaque.getBarcode());
                object.put("p1", plaque.getPart1());
                object.put("p2", plaque.getPart2());
                jsonArray.put(object);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        Cache.put(KEY_PLAQUES, jsonArray.toString());
    }

    /**
     * Forwards to the captcha dialog only while one is open.
     */
    private void showLoading()
    {
        if (dialog != null)
            dialog.showLoading();
    }

    private void hideLoading(boolean error)
    {
        if (dialog != null)
            dialog.hideLoading(error);
    }

    /**
     * The keyboard is hidden only while the fragment is attached, since that needs the activity.
     */
    private void hideCaptchaDialog()
    {
        if (dialog != null)
            dialog.dismiss();

        if (isAdded())
            Utility.hideKeyboard(getActivity());
    }

    private void showCaptchaDialog(String barcode)
    {
        // The two-argument constructor is the one that inflates the captcha layout, so it is the
        // one used here.
        dialog = new MyDialog(getContext(), R.style.Large_Dialog);
        dialog.setBarcode(barcode);
        dialog.show();
    }

    @Override
    protected int getIcon()
    {
        return R.drawable.khalafi;
    }

    /**
     * Captcha entry dialog; as an inner class it calls the gadget's verifyCaptcha, getActivity and
     * dialog field directly.
     */
    class MyDialog extends Dialog
    {
        private String barcode;
        private ImageView captchaImage;
        private EditText captchaInput;
        private View loading;
        /**
         * Id of the captcha image currently shown. It is regenerated on each load and sent with
         * the typed text, so it must belong to the image the user is reading.
         */
        private String stsp;

        /**
         * Clears the image, creates a new stsp from an MD5 of a random number plus the current
         * time, and builds a URL whose key and rand parts are random, so every load asks for a
         * distinct URL. It then clears the input for the new image.
         */
        private Runnable captchaLoader = new Runnable()
        {
            @Override
            public void run()
            {
                String url;
                captchaImage.setImageResource(0);

                stsp = Utility.md5(String.valueOf(Math.random())) + ".a" + System.currentTimeMillis();
                url = "http://estelam.rahvar120.ir/includes/captcha.jpg?stsp=" + stsp + "&key=" + Utility.md5(String.valueOf(Math.random())) + Utility.md5(String.valueOf(Math.random())) + "&rand=" + String.valueOf(Math.random());

                Log.d("BRDFF", "run: urL: " + url);
                ImageLoader imageLoader = new ImageLoader(getContext());
                imageLoader.setAnimationEnable(true);
                imageLoader.displayImage(url, captchaImage);

                captchaInput.setText("");
            }
        };

        public MyDialog(Context context)
        {
            super(context);
        }

        public MyDialog(Context context, int themeResId)
        {
            super(context, themeResId);

            View layout = LayoutInflater.from(context).inflate(R.layout.gadget_khalafi_captcha_dialog, null, false);
            setContentView(layout);

            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }

        /**
         * The view fields are assigned here rather than in the constructor, so showLoading and
         * hideLoading work only after show has run.
         */
        @Override
        public void show()
        {
            super.show();

            captchaImage = (ImageView) findViewById(R.id.captcha_image);
            captchaInput = (EditText) findViewById(R.id.captcha);
            loading = findViewById(R.id.loading);
            View btnRefresh = findViewById(R.id.btn_refresh);

            TextView textView = (TextView) findViewById(R.id.loading_text);

            Utility.setFont(1, new View[]{textView, captchaInput});

            setOnShowListener(new OnShowListener()
            {
                @Override
                public void onShow(android.content.DialogInterface dialogInterface)
                {
                    captchaInput.requestFocus();
                    InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imgr != null)
                        imgr.showSoftInput(captchaInput, InputMethodManager.SHOW_IMPLICIT);
                }
            });

            // Cancelling clears the gadget's dialog field, so later calls from the gadget's
            // helpers become no-ops.
            setOnCancelListener(new OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialogInterface)
                {
                    loading = null;
                    dialog = null;
                }
            });

            // Loads the first captcha as the dialog opens; the refresh button below reruns the
            // same loader.
            captchaLoader.run();

            btnRefresh.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Analytics.event("Gadget: Khalafi", "Refresh captcha");
                    captchaLoader.run();
                }
            });
            captchaInput.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
                {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
                {
                    // Submits automatically when the text reaches exactly 5 characters. For
                    // example, typing the fifth digit sends the request; the input is then
                    // disabled, and clearing it in captchaLoader resets the count to 0.
                    if (charSequence.length() == 5)
                    {
                        showLoading();
                        verifyCaptcha(barcode, charSequence.toString(), stsp);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable)
                {

                }
            });
        }

        public void setBarcode(String barcode)
        {
            this.barcode = barcode;
        }

        private void showLoading()
        {
            loading.setVisibility(View.VISIBLE);
            captchaInput.setEnabled(false);
        }

        private void hideLoading()
        {
            hideLoading(false);
        }

        /**
         * Loads a new captcha in every case, with the error shown first when isError is true. It
         * then re-enables the input and asks for the soft keyboard.
         */
        private void hideLoading(boolean isError)
        {
            loading.setVisibility(View.GONE);

            if (isError)
            {
                Analytics.event("Gadget: Khalafi", "Invalid captcha");
                captchaInput.setError(getString(R.string.gadget_khalafi_incorrect_captcha));
            }

            captchaLoader.run();

            captchaInput.setEnabled(true);
            captchaInput.requestFocus();
            InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imgr != null)
                imgr.showSoftInput(captchaInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Holds its own filtered copy of the list, so it does not change when the shared cache
     * changes.
     */
    private class ListAdapter extends BaseAdapter
    {
        private List<Plaque> plaques = new ArrayList<>();

        public ListAdapter(List<Plaque> plaqueList)
        {
            // Only plaques that have a plaque number are listed
            for (int i = 0; i < plaqueList.size(); i++)
            {
                if (plaqueList.get(i).hasPlaqueNumber())
                {
                    plaques.add(plaqueList.get(i));
                }
            }
        }

        @Override
        public int getCount()
        {
            return plaques.size();
        }

        @Override
        public Plaque getItem(int i)
        {
            return plaques.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            // Every row returns the same id, 0; clicks are resolved by position through getItem.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            Plaque plaque = getItem(i);
            // A new row is inflated for each call; both plaque parts go through
            // Utility.toPersianNumeracy before display.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.gadget_khalafi_plaques_list_item,
                    viewGroup, false);

            TextView plaque1_text = (TextView) v.findViewById(R.id.plaque1_textView);
            TextView plaque2_text = (TextView) v.findViewById(R.id.plaque2_textView);

            Utility.setFont(3, new View[]{plaque1_text, plaque2_text});

            plaque1_text.setText(Utility.toPersianNumeracy(plaque.getPart1()));
            plaque2_text.setText(Utility.toPersianNumeracy(plaque.getPart2()));

            return v;
        }
    }
}
