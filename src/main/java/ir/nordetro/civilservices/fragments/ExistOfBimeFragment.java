/*
 * Screen that looks up social security insurance coverage for a 10-character national code through
 * ParseQueryManager.checkTamin. It follows the same input flow as the national code check: the
 * button or Done triggers a length check, a loading dialog and the request, and an error resets to
 * an empty input. A successful reply is either a fixed error message string, shown under the code
 * with the incorrect icon, or a map whose data entry holds the result flag, a reference code and
 * the national id. A positive result shows a tick and the reference code; a negative one shows the
 * error icon with no reference.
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

import java.util.HashMap;

public class ExistOfBimeFragment extends BaseFragment {

    private View view;
    private Button estelam;
    private EditText codeInput;
    /**
     * Keeps the submitted code for display, because the reply arrives asynchronously.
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
        // Inflated with attachToRoot false, since the fragment's container attaches the returned
        // view.
        view = inflater.inflate(R.layout.fragment_exist_bimeh, container, false);
        initViews();
        configViews();
        return view;
    }

    private void configViews() {
        setInput();
        setTypeFace((ViewGroup) view);
        ViewUtil.setTopBarForView(this.view, "استعلام دفترچه بیمه ", R.drawable.ic_card_fav, view -> getActivity().onBackPressed());
        codeInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                listener();
                return true;
            }
            return false;
        });
    }

    private void check(String code) {
        // Both callbacks dismiss the loading dialog that listener showed before calling check.
        ParseQueryManager.checkTamin(code, new IFunctionParse() {
            @Override
            public void done(Object o) {
                LoadingDialog.getInstance(activity).dismiss();
                setOutput(o);
            }

            @Override
            public void error(Exception e) {
                LoadingDialog.getInstance(activity).dismiss();
                Toast.makeText(activity, "مشکلی رخ داده است", Toast.LENGTH_SHORT).show();
                setInput();
            }
        });
    }

    /**
     * Also used on error, so each failure clears the typed code and shows the input panel again.
     */
    private void setInput() {
        codeInput.getText().clear();
        relInput.setVisibility(View.VISIBLE);
        relOutput.setVisibility(View.GONE);
        estelam.setText("استعلام");
        estelam.setOnClickListener(view -> listener());
    }

    private void listener() {
        if (codeInput.getText().length() != 10)
            Toast.makeText(activity, "طول کد ملی باید ۱۰ رقم باشد", Toast.LENGTH_SHORT).show();
        else {
            LoadingDialog.getInstance(activity).show();
            codeValue = codeInput.getText().toString();
            check(codeValue);
        }
    }

    /**
     * Accepts two reply shapes: the fixed error message string, or a map with a nested data map.
     */
    private void setOutput(Object o) {
        relInput.setVisibility(View.GONE);
        relOutput.setVisibility(View.VISIBLE);
        code.setText(codeValue);
        // The status line starts hidden, so only a covered result shows it, with the reference
        // code.
        status.setVisibility(View.GONE);
        estelam.setVisibility(View.GONE);
        // The message comparison is tried first; anything not equal to it is treated as a map.
        if (o.equals("کد ملی اشتباه است")) {
            code.setText(codeValue + "\n" + "کد ملی اشتباه است");
            statusImage.setImageResource(R.drawable.ic_incorrect);
        } else {
            HashMap<String, Object> data = new HashMap<>();
            // The reply is cast to a String-keyed map and copied into data before its nested
            // entries are read.
            HashMap<String, Object> hashmap = (HashMap<String, Object>) o;
            data.putAll(hashmap);
            // Requires data to hold a map whose result is a Boolean and whose refrenceCode and
            // nationalId are Strings. The key name is spelled as the reply sends it.
            boolean result = (Boolean) ((HashMap<?, ?>) data.get("data")).get("result");
            String reference = (String) ((HashMap<?, ?>) data.get("data")).get("refrenceCode");
            String national_id = (String) (((HashMap<?, ?>) data.get("data")).get("nationalId"));
            // The displayed id is the nationalId from the reply, not codeValue; the text at the
            // top of this method is replaced.
            if (result) {
                code.setText("دارنده کد ملی "+national_id+"  " + "تحت پوشش درمانی بیمه تامین اجتماعی است. ");
                statusImage.setImageResource(R.drawable.icn_tick);
                status.setVisibility(View.VISIBLE);
                status.setText("کد\u200c پیگیری:" + reference);
            } else {
                code.setText("دارنده کد ملی " + national_id +" تحت پوشش درمانی بیمه تامین اجتماعی نیست. ");
                statusImage.setImageResource(R.drawable.ic_error);
            }
        }
    }

    /**
     * The layout ids match the national code screen, so both classes fill the same set of fields.
     */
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
        // The activity is stored only when the context is an Activity; otherwise activity stays
        // null.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }
}
