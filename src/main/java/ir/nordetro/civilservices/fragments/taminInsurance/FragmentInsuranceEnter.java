/*
 * Collects a national code, password, mobile number and year, then sends two chained POST requests
 * and opens the insurance result screen with both replies. A click on the query button copies the
 * four inputs into fields and sends the person request. That request's listener saves the reply in
 * a shared bundle and only then sends the prescription request, which reads the same fields. The
 * second listener adds its reply to the same bundle and shows FragmentTaminInsuranceResult. A null
 * or empty reply from either request hides the loader and opens the login page in a web view
 * instead.
 */
package ir.nordetro.civilservices.fragments.taminInsurance;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.connection.ConnectionManager;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.fragments.WebBrowseFragment;
import ir.nordetro.civilservices.fragments.taminEstelamBime.FragmentTaminEstelamBimeResult;
import ir.nordetro.civilservices.model.Header;
import ir.nordetro.civilservices.model.Request;
import ir.nordetro.civilservices.model.Response;
import ir.nordetro.civilservices.util.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FragmentInsuranceEnter extends BaseFragment {

    private EditText edt_code, edt_pass, edt_phone, edt_year;
    private Button btn_estelam;
    private TextView txt_link;
    /**
     * These four are filled on each click and read again later inside iResponseListener, so the
     * prescription request uses the values that were typed when the button was pressed.
     */
    private String phone;
    private String codemelli;
    private String password;
    private String year;
    private ConnectionManager connectionManager = ConnectionManager.getInstance();
    private String PrescriptionUrl = "http://203.0.113.10:9090/MobileServer/PrescriptionServlet";
    private String EmployerUrl = "http://203.0.113.10:9090/MobileServer/PersonServlet";
     private LottieAnimationView resultloader;
    /**
     * One bundle lives as long as the fragment and collects both replies; a later attempt
     * overwrites the same keys in this same instance rather than starting a new bundle.
     */
    private Bundle bundle = new Bundle();
    /**
     * The same header list is attached to both requests, so both servlets receive an identical
     * browser-like header set.
     */
    private ArrayList<Header> headers = new ArrayList<>(Arrays.asList(
            new Header("Accep", " application/json, text/plain, */*"),
            new Header("Connection", "keep-alive"),
            new Header("Origin", "file://"),
            new Header("Accept-Language", "en-gb"),
            new Header("Cache-Control", "no-cache"),
            new Header("User-Agent", "Mozilla/5.0 (Linux; Android 8.0.0; SM-G960F Build/R16NW) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/62.0.3202.84 Mobile Safari/537.36"),
            new Header("Accept-Encoding", "gzip,deflate")));

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so the looping loader starts hidden and is hidden
        // again whenever this screen comes back into view.
        resultloader.setVisibility(View.GONE);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Opens the given address in a WebBrowseFragment with the action bar shown; the help link and
     * both error paths go through here.
     */
    protected void goToUrl(String url) {
        WebBrowseFragment fragment = new WebBrowseFragment();
        fragment.addToBackStack(false);
        fragment.setUrl(url);
        fragment.setActionBarVisible(true);
        fragment.addToBackStack(true);

        fragment.setRenderType(1);
        fragment.show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_insurance_enter, container, false);
        edt_code = view.findViewById(R.id.edt_code);
        edt_pass = view.findViewById(R.id.edt_pass);
        edt_phone = view.findViewById(R.id.edt_phone);
        edt_year = view.findViewById(R.id.edt_year);
        btn_estelam = view.findViewById(R.id.btn_estelam);
        txt_link = view.findViewById(R.id.txt_link);

        resultloader = view.findViewById(R.id.resultloader);
        resultloader.setAnimation(R.raw.karpardaz_material_loading);
        // The top bar's back icon simply forwards to the activity's back handling.
        ViewUtil.setTopBarForView(view, "استعلام سوابق بیمه درمانی", R.drawable.ic_syringe, v -> getActivity().onBackPressed());

        resultloader.playAnimation();
        resultloader.loop(true);

        btn_estelam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone = edt_phone.getText().toString();
                codemelli = edt_code.getText().toString();
                password = edt_pass.getText().toString();
                year = edt_year.getText().toString();

                // All four fields must be non-empty, although the first request sends only three;
                // year is needed later by the prescription request.
                if (!phone.equals("") && !codemelli.equals("") && !password.equals("") && !year.equals("")) {
                    // Only the person request starts here; the prescription request is chained
                    // from iResponseListener once this one succeeds.
                    loadpersonal(iResponseListener, phone, codemelli, password);
                    resultloader.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getContext(), "همه فیلد ها باید تکمیل شود", Toast.LENGTH_SHORT).show();
                    resultloader.setVisibility(View.GONE);
                }
            }
        });
        txt_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToUrl("https://help.example/registrationTamin");
            }
        });

        return view;
    }

    public void loadInsurenceSavabegh(ConnectionManager.IResponseListener listener, String phone, String codeMelli, String password, String year) {
        Request pishkhanRequest = new Request();
        pishkhanRequest.setId(1L);
        pishkhanRequest.setMethod(Request.Method.POST);
        pishkhanRequest.setHeaders(headers);
        // Each value is URL-encoded before joining, e.g. a code of "12 3" becomes nid=12%203, so
        // spaces or & in any input cannot split the form fields.
        pishkhanRequest.setRequestBody(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "nid=" + Uri.encode(codeMelli) + "&pass=" + Uri.encode(password) + "&mob=" + Uri.encode(phone) + "&year=" + Uri.encode(year)));
        pishkhanRequest.setCallback(listener);
        pishkhanRequest.setUrl(PrescriptionUrl);
        connectionManager.sendRequest(pishkhanRequest);
    }

    /**
     * Builds the same form as loadInsurenceSavabegh without the year field and posts it to the
     * person servlet; both requests use id 1.
     */
    public void loadpersonal(ConnectionManager.IResponseListener listener, String phone, String codeMelli, String password) {
        Request pishkhanRequest = new Request();
        pishkhanRequest.setId(1L);
        pishkhanRequest.setMethod(Request.Method.POST);
        pishkhanRequest.setHeaders(headers);
        pishkhanRequest.setRequestBody(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "nid=" + Uri.encode(codeMelli) + "&pass=" + Uri.encode(password) + "&mob=" + Uri.encode(phone)));
        pishkhanRequest.setCallback(listener);
        pishkhanRequest.setUrl(EmployerUrl);
        connectionManager.sendRequest(pishkhanRequest);

    }

    /**
     * Handles the person reply: a body containing the Persian word for identity means a failed
     * login; any other non-empty body is kept and triggers the second request.
     */
    private ConnectionManager.IResponseListener iResponseListener = new ConnectionManager.IResponseListener() {
        @Override
        public void onResponse(Response response) {

            if (response != null && response.getBody() != null && !response.getBody().equals("")) {
                String body = response.getBody();
                // A body mentioning identity means the login was rejected
                if (body.indexOf("هویت") > 0) {
                    Toast.makeText(getContext(), "احراز هویت با موفقیت انجام نگرفت.", Toast.LENGTH_SHORT).show();
                    resultloader.setVisibility(View.GONE);


                } else {
                    // The reply is stored before the second request so that it reaches the result
                    // screen together with the prescription reply.
                    bundle.putString(FragmentTaminEstelamBimeResult.PersonServletResult, body);
                    loadInsurenceSavabegh(iInsurenceResponseListener, phone, codemelli, password, year);
                }
            } else {
                // A null response or empty body shows an error toast announcing a switch to a
                // second server, then opens the official login page in a web view.
                Toast.makeText(getContext(), "خطایی اتفاق افتاد , انتقال به سرور دوم . . . ", Toast.LENGTH_SHORT).show();
                resultloader.setVisibility(View.GONE);
                goToUrl("https://account.tamin.ir/auth/login");
            }

        }
    };


    /**
     * Handles the prescription reply with the same identity check; on success it finishes the
     * bundle and opens the result screen.
     */
    private ConnectionManager.IResponseListener iInsurenceResponseListener = new ConnectionManager.IResponseListener() {
        @Override
        public void onResponse(Response response) {

            if (response != null && response.getBody() != null && !response.getBody().equals("")) {
                String body = response.getBody();
                if (body.indexOf("هویت") > 0) {
                    Toast.makeText(getContext(), "احراز هویت با موفقیت انجام نگرفت.", Toast.LENGTH_SHORT).show();
                    resultloader.setVisibility(View.GONE);

                } else {
                    FragmentTaminInsuranceResult fragment = new FragmentTaminInsuranceResult();
                    // The bundle already holds the person reply from the first listener, so the
                    // result fragment gets both strings in one set of arguments.
                    bundle.putString(FragmentTaminInsuranceResult.PrescriptionServletResult, body);

                    fragment.setArguments(bundle);
                    fragment.addToBackStack(true);
                    fragment.setRenderType(1);
                    fragment.show();
                }
            } else {
                // Same fallback as the first request: hide the loader and send the user to the
                // login page in a web view.
                Toast.makeText(getContext(), "خطایی اتفاق افتاد , انتقال به سرور دوم . . . ", Toast.LENGTH_SHORT).show();
                resultloader.setVisibility(View.GONE);
                goToUrl("https://account.tamin.ir/auth/login");
            }

        }
    };
}
