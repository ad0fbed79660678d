package ir.nordetro.civilservices.fragments.taminEstelamBime;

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
import ir.nordetro.civilservices.model.Request;
import ir.nordetro.civilservices.model.Response;
import ir.nordetro.civilservices.util.ViewUtil;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Entry of the social insurance history lookup: national code, password and mobile go to the
 * person servlet, then to the history servlet; both answers open FragmentTaminEstelamBimeResult.
 */
public class FragmentTaminEstelamBimeEnter extends BaseFragment {

    private EditText edt_code, edt_pass, edt_phone;
    private LottieAnimationView resultloader;
    private String phone;
    private String codemelli;
    private String password;
    private ConnectionManager connectionManager = ConnectionManager.getInstance();
    private String PersonUrl = "http://203.0.113.10:9090/MobileServer/PersonServlet";
    private String HistoryUrl = "http://203.0.113.10:9090/MobileServer/HistoryServlet";
    private Bundle bundle = new Bundle();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tamin_estelam_bime_enter, container, false);
        edt_code = view.findViewById(R.id.edt_code);
        edt_pass = view.findViewById(R.id.edt_pass);
        edt_phone = view.findViewById(R.id.edt_phone);
        Button btn_estelam = view.findViewById(R.id.btn_estelam);
        TextView txt_link = view.findViewById(R.id.txt_link);
        resultloader = view.findViewById(R.id.resultloader);
        resultloader.setAnimation(R.raw.karpardaz_material_loading);
        resultloader.loop(true);
        resultloader.playAnimation();
        resultloader.setVisibility(View.GONE);
        ViewUtil.setTopBarForView(view, "استعلام سوابق بیمه تامین اجتماعی", R.drawable.ic_insurance_fav, v -> getActivity().onBackPressed());

        btn_estelam.setOnClickListener(v -> {
            phone = edt_phone.getText().toString();
            codemelli = edt_code.getText().toString();
            password = edt_pass.getText().toString();
            if (!phone.equals("") && !codemelli.equals("") && !password.equals("")) {
                resultloader.setVisibility(View.VISIBLE);
                send(PersonUrl, personListener);
            } else {
                Toast.makeText(getContext(), "همه فیلد ها باید تکمیل شود", Toast.LENGTH_SHORT).show();
            }
        });
        txt_link.setOnClickListener(v -> goToUrl("https://help.example/registrationTamin"));
        return view;
    }

    private void send(String url, ConnectionManager.IResponseListener listener) {
        Request request = new Request();
        request.setId(1L);
        request.setMethod(Request.Method.POST);
        request.setHeaders(new ArrayList<>());
        request.setRequestBody(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "nid=" + Uri.encode(codemelli) + "&pass=" + Uri.encode(password) + "&mob=" + Uri.encode(phone)));
        request.setCallback(listener);
        request.setUrl(url);
        connectionManager.sendRequest(request);
    }

    /** False (after telling the user) when the servlet refused or gave nothing. */
    private boolean accepted(Response response) {
        if (response == null || response.getBody() == null || response.getBody().equals("")) {
            Toast.makeText(getContext(), "خطایی اتفاق افتاد , انتقال به سرور دوم . . . ", Toast.LENGTH_SHORT).show();
            resultloader.setVisibility(View.GONE);
            goToUrl("https://account.tamin.ir/auth/login");
            return false;
        }
        if (response.getBody().indexOf("هویت") > 0) {
            Toast.makeText(getContext(), "احراز هویت با موفقیت انجام نگرفت.", Toast.LENGTH_SHORT).show();
            resultloader.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    private ConnectionManager.IResponseListener historyListener = response -> {
        if (accepted(response)) {
            bundle.putString(FragmentTaminEstelamBimeResult.HistoryServletResult, response.getBody());
            resultloader.setVisibility(View.GONE);
            new WarningDialog("سوابق بیمه شما دریافت شد.", this::showResult, WarningDialog.WaitingMode)
                    .show(getActivity().getSupportFragmentManager(), "WarningDialog");
        }
    };

    private ConnectionManager.IResponseListener personListener = response -> {
        if (accepted(response)) {
            bundle.putString(FragmentTaminEstelamBimeResult.PersonServletResult, response.getBody());
            send(HistoryUrl, historyListener);
        }
    };

    private void showResult() {
        FragmentTaminEstelamBimeResult fragment = new FragmentTaminEstelamBimeResult();
        fragment.setArguments(bundle);
        fragment.addToBackStack(true);
        fragment.setRenderType(1);
        fragment.show();
    }

    private void goToUrl(String url) {
        WebBrowseFragment fragment = new WebBrowseFragment();
        fragment.setUrl(url);
        fragment.setActionBarVisible(true);
        fragment.addToBackStack(true);
        fragment.setRenderType(1);
        fragment.show();
    }
}
