/*
 * Screen that asks ParseQueryManager.checkNationalCode whether a 10-character national code is
 * valid and shows the answer. setInput shows the input panel; the button or the keyboard's Done
 * action calls listener, which checks the length, shows the loading dialog and starts the request.
 * The done callback dismisses the dialog and switches to the result panel, while the error
 * callback shows a toast and resets to an empty input. The activity captured in onAttach is used
 * for the toasts and the loading dialog.
 */
package ir.nordetro.civilservices.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.parseManager.IFunctionParse;
import ir.nordetro.civilservices.parseManager.ParseQueryManager;
import ir.nordetro.civilservices.util.LoadingDialog;
import ir.nordetro.civilservices.util.ViewUtil;

public class CorrectnessOfNationalCodeFragment extends BaseFragment {

    private View view;
    private Button estelam;
    private EditText codeInput;
    /**
     * Holds the submitted code so the result panel can show it after the asynchronous reply.
     */
    private String codeValue;
    private Activity activity;
    private RelativeLayout relInput;
    private RelativeLayout relOutput;
    private TextView code;
    private TextView status;
    private ImageView statusImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_correctness_national_code, container, false);
        // Views must be looked up before configViews, because setInput uses these fields straight
        // away.
        initViews();
        configViews();
        return view;
    }

    private void configViews() {
        setInput();
        setTypeFace((ViewGroup) view);
        // The top bar's back action hands over to the activity's back handling.
        ViewUtil.setTopBarForView(this.view, "استعلام صحت کد ملی", R.drawable.ic_card_fav, view -> getActivity().onBackPressed());
        codeInput.setOnEditorActionListener((v, actionId, event) -> {
            // Only the Done action submits; returning false for other actions leaves them to the
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                listener();
                return true;
            }
            return false;
        });
    }

    private void check(String code) {
        ParseQueryManager.checkNationalCode(code, new IFunctionParse() {
            @Override
            public void done(Object o) {
                LoadingDialog.getInstance(activity).dismiss();
                // The reply is cast to Boolean, so done expects a Boolean result from
                // checkNationalCode.
                setOutput((Boolean) o);
            }

            @Override
            public void error(Exception e) {
                LoadingDialog.getInstance(activity).dismiss();
                Toast.makeText(activity, "مشکلی رخ داده است", Toast.LENGTH_SHORT).show();
                // A failed request returns to the input panel and clears the typed code, so the
                // user types it again.
                setInput();
            }
        });
    }

    private void setInput() {
        codeInput.getText().clear();
        relInput.setVisibility(View.VISIBLE);
        relOutput.setVisibility(View.GONE);
        estelam.setText("استعلام");
        estelam.setOnClickListener(view -> listener());
    }

    private void listener() {
        // Only the length is checked here. For example, 9 or 11 characters give the toast and no
        // request is sent.
        if (codeInput.getText().length() != 10)
            Toast.makeText(activity, "طول کد ملی باید ۱۰ رقم باشد", Toast.LENGTH_SHORT).show();
        else {
            LoadingDialog.getInstance(activity).show();
            codeValue = codeInput.getText().toString();
            check(codeValue);
        }
    }

    private void setOutput(boolean check) {
        relInput.setVisibility(View.GONE);
        relOutput.setVisibility(View.VISIBLE);
        code.setText(codeValue);
        // The button is hidden here, and setInput never makes it visible again.
        estelam.setVisibility(View.GONE);
        if (check) {
            status.setText("صحیح است");
            statusImage.setImageResource(R.drawable.icn_tick);
        } else {
            status.setText("صحیح نیست");
            statusImage.setImageResource(R.drawable.ic_error);
        }
    }

    private void initViews() {
        estelam = view.findViewById(R.id.btn_estelam);
        codeInput = view.findViewById(R.id.barcode_field);
        relInput = view.findViewById(R.id.rel2);
        relOutput = view.findViewById(R.id.rel);
        code = view.findViewById(R.id.txt_code);
        status = view.findViewById(R.id.txt_status);
        statusImage = view.findViewById(R.id.img_status);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the context is not an Activity, activity stays null for the toasts and the dialog.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }
}
