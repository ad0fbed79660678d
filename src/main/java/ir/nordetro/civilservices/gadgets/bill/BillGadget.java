/*
 * Shows a bill-payment form and posts the entered bill and payment ids to a remote payment
 * service, which answers with a payment page address. onCreateView inflates the layout, then
 * parseLayout binds the views and builds a progress dialog, then initLayout fills saved values and
 * wires the submit button. If setData is called before the view is created, its values pre-fill
 * the two id fields. The button handler checks the inputs, remembers the contact value in Cache,
 * sorts it into mobile or email with a phone regex, and calls submit. submit sends one Volley POST
 * and either opens the returned url through goToUrl or shows a toast.
 */
package ir.nordetro.civilservices.gadgets.bill;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eldedex.android.utildroid.Cache;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.gadgets.BaseGadget;
import ir.nordetro.civilservices.gadgets.Gadget;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.Utility;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@Gadget(status = 1)
public class BillGadget extends BaseGadget {

    private final static String TAG = BillGadget.class.getSimpleName();
    // Counts KhalafiGadget.getInstance calls, for its debug log.
    public static int r;
    private static final String headerImageUrl = "http://services.example/media/image/gadget_bill_header.jpg";

    /**
     * Cache key for the last contact value entered, so it is restored the next time the view is
     * built; initLayout reads it and the submit click writes it.
     */
    private static final String CACHE_LAST_MOBILE_OR_EMAIL = "GADGET_BILL_LAST_MOBILE_OR_EMAIL";

    /**
     * Optional prefix 98, +98, 0098 or 0, then a 9 with two digits, then seven digits; for example
     * 09121234567 splits into prefix 0, 912 and 1234567.
     */
    private static final String REGEX_PHONE_NUMBER = "^(?:(98|\\+98|0098)|0)?(9\\d{2})(\\d{7})$";

    /**
     * Sent unchanged as the webserviceId form parameter of every request.
     */
    private final String webserviceId = "YOUR_WEBSERVICE_ID";

    private EditText inputBillId;
    private EditText inputPaymentId;
    private EditText inputMobileOrEmail;
    private Button btnSubmit;
    /**
     * Set only through setData and used only to pre-fill the inputs; the values actually submitted
     * are read from the fields at click time.
     */
    private String billId;
    private String paymentId;
    /**
     * Built once per view in parseLayout, shown by submit and hidden by either Volley callback.
     */
    private ProgressDialog progressDialog;

    /**
     * With Volley's DefaultRetryPolicy each retry grows the timeout by itself times 1.8, so the
     * attempts wait 2500, 7000, 19600 and 54880 ms: the first try plus up to three retries.
     */
    protected static final int DEFAULT_TIMEOUT_MS = 2500;
    protected static final int DEFAULT_MAX_RETRIES = 3;
    protected static final float DEFAULT_BACKOFF_MULT = 1.8f;

    public BillGadget() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.gadget_bill, container, false);

        setActionBarColor(getContext().getResources().getColor(R.color.gadget_header_gray));
        setActionBarTitle(getTitle());
        setAppbarSahdowEnable(false);
        setHeaderImage(rootView, headerImageUrl);

        // parseLayout must run first, because initLayout dereferences the view fields it assigns.
        parseLayout(rootView);
        initLayout();

        Log.d("sfdsfdsd", updateCount + "<<<");

        return rootView;
    }

    private void parseLayout(View rootView) {
        inputBillId = (EditText) rootView.findViewById(R.id.bill_id);
        inputPaymentId = (EditText) rootView.findViewById(R.id.payment_id);
        inputMobileOrEmail = (EditText) rootView.findViewById(R.id.mobile_or_email);

        btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getResources().getString(R.string.pleaseWait));
        // Not cancelable, so the user cannot dismiss it; only the response and error callbacks
        // close it.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    public void setData(String billId, String paymentId) {
        this.billId = billId;
        this.paymentId = paymentId;
    }

    private void initLayout() {
        // Falls back to an empty string when nothing has been cached yet.
        inputMobileOrEmail.setText(Cache.get(CACHE_LAST_MOBILE_OR_EMAIL, ""));

        // Pre-fills only when both ids were supplied; a single non-null value is ignored.
        if (billId != null && paymentId != null) {
            inputBillId.setText(String.valueOf(billId));
            inputPaymentId.setText(String.valueOf(paymentId));
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String billId = inputBillId.getText().toString();
                String paymentId = inputPaymentId.getText().toString();
                String mobileOrEmail = Utility.toEnglishNumeracy(inputMobileOrEmail.getText().toString());

                // Fields are checked in screen order and only the first empty one gets an error,
                // so a later empty field is flagged on the next click.
                if (billId.isEmpty()) {
                    inputBillId.setError(getString(R.string.invalid_input));
                    return;
                }

                if (paymentId.isEmpty()) {
                    inputPaymentId.setError(getString(R.string.invalid_input));
                    return;
                }

                if (mobileOrEmail.isEmpty()) {
                    inputMobileOrEmail.setError(getString(R.string.invalid_input));
                    return;
                }

                // Stored before the request is sent, so the value is remembered even if the
                // request later fails.
                Cache.put(CACHE_LAST_MOBILE_OR_EMAIL, mobileOrEmail);

                String mobile = null;
                String email = null;

                Pattern mobilePatter = Pattern.compile(REGEX_PHONE_NUMBER, Pattern.UNICODE_CASE);
                Matcher mobileMatcher = mobilePatter.matcher(mobileOrEmail);

                // The pattern is anchored with ^ and $, so find succeeds only when the whole
                // string is a phone number; any other text is passed on as an email with no
                // further check.
                if (mobileMatcher.find()) {
                    mobile = mobileOrEmail;
                } else {
                    email = mobileOrEmail;
                }

                submit(billId, paymentId, mobile, email);
            }
        });

        Utility.setFont(1, new View[]{inputBillId, inputPaymentId, inputMobileOrEmail});
        Utility.setFont(2, new View[]{btnSubmit});
    }

    private void submit(final String billId, final String paymentId, final String mobile, final String email) {
        // The event label is whichever contact value is set; the click handler always sets exactly
        // one of the two.
        Analytics.event("Gadget: Bill", "pay", mobile != null ? mobile : email);
        progressDialog.show();

        // Captured once, so the timings logged in both callbacks include any time spent on
        // retries.
        final long startRequestTime = System.currentTimeMillis();

        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, "https://chr724.ir/services/v3/EasyCharge/bill", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Analytics.timing("Request", "https://chr724.ir/services/v3/EasyCharge/bill", System.currentTimeMillis() - startRequestTime, "Success");
                progressDialog.hide();
                Log.d(TAG, "onResponse: " + response);

                try {
                    JSONObject result = new JSONObject(response);
                    // The status is compared without regard to case; any other value shows the
                    // server's errorMessage, and no page is opened.
                    if (!result.getString("status").equalsIgnoreCase("success")) {
                        String errorMessage = result.getString("errorMessage");
                        if (isAdded()) {
                            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
                        }
                        return;
                    }

                    // A missing paymentInfo or url throws JSONException, which ends in the generic
                    // connection-error toast below.
                    String url = result.getJSONObject("paymentInfo").getString("url");
                    goToUrl(url);

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (isAdded()) {
                        Toast.makeText(getContext(), getString(R.string.connection_error_short), Toast.LENGTH_LONG).show();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Analytics.timing("Request", "https://chr724.ir/services/v3/EasyCharge/bill", System.currentTimeMillis() - startRequestTime, "Error");
                progressDialog.hide();
                Log.d(TAG, "onErrorResponse: " + error.getMessage());

                // The fragment may be detached by the time the callback runs, so a toast is shown
                // only while it is still added.
                if (isAdded()) {
                    Toast.makeText(getContext(), getString(R.string.connection_error_short), Toast.LENGTH_LONG).show();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parrams = new HashMap<>();
                parrams.put("billId", billId);
                parrams.put("paymentId", paymentId);
                parrams.put("webserviceId", webserviceId);
                // The remaining parameters are fixed; the body is form-encoded, matching the
                // Content-Type header set in getHeaders.
                parrams.put("redirectUrl", "http://services.example/payment/bill?ttl=15");
                parrams.put("issuer", "Saman");
                parrams.put("redirectToPage", "false");
                parrams.put("scriptVersion", "Android");
                parrams.put("firstOutputType", "json");
                parrams.put("secondOutputType", "get");

                // Only one of cellphone or email is sent, depending on how the click handler
                // classified the input.
                if (mobile != null) {
                    parrams.put("cellphone", mobile);
                }

                if (email != null) {
                    parrams.put("email", email);
                }

                return parrams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();

                headers.put("Content-Type", "application/x-www-form-urlencoded");

                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT));
        // A new request queue is created for each submit call.
        Volley.newRequestQueue(getContext()).add(stringRequest);

    }

    @Override
    protected int getIcon() {
        // Drawable used as this gadget's icon.
        return R.drawable.ghabz;
    }

}
