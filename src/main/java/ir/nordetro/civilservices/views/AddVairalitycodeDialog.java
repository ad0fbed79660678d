/*
 * Lets the user submit an invitation code once. On creation it reads the "iscodeused" preference
 * and closes itself if the value is "1". Otherwise the send button checks that the typed code is
 * longer than four characters and passes it, with the stored phone number, to
 * ParseQueryManager.updateRedeemCount. The callback accepts only the reply text "success": it then
 * stores "iscodeused" as "1" so later openings close at once, and any other reply shows an error
 * message. Each outcome logs its own Analytics event.
 */
package ir.nordetro.civilservices.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.purchase.Purchase;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.parseManager.IFunctionParse;
import ir.nordetro.civilservices.parseManager.ParseQueryManager;

import java.util.HashMap;

public class AddVairalitycodeDialog extends DialogFragment {

    private LinearLayout sendcode;
    private EditText codeinp;
    /**
     * Holds the text form of the last updateRedeemCount reply, which sendCode compares with
     * "success".
     */
    String viralityCode = "";
    /**
     * The stored redeemed flag, "0" or "1"; it reads as "0" when nothing was stored.
     */
    private String iscodeused;

    /**
     * The outcome is known only inside the callback; this method returns nothing to the click
     * handler.
     */
    private void sendCode(String code, String phone) {
        // The reply may come after the dialog is closed or the screen is left: its messages then
        // use the application, and only a dialog that is still added is dismissed.
        Context context = getActivity().getApplicationContext();
        ParseQueryManager.updateRedeemCount(code, phone, new IFunctionParse() {
            @Override
            public void done(Object object) {
                viralityCode = object.toString();
                // Exact, case-sensitive match: a reply of "Success" or "success " goes to the
                // rejection branch.
                if (viralityCode.equals("success")) {
                    Toast.makeText(context, "کد با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
                    if (isAdded())
                        dismiss();
                    // Stored whether or not the dialog was still shown, so the next onCreateView
                    // reads "1" and closes immediately.
                    DataLoader.setPreferences("iscodeused", "1");
                    Analytics.event("addviralitycode_success", "addviralitycode_success");
                } else {
                    Toast.makeText(context, "کد صحیح نیست", Toast.LENGTH_SHORT).show();
                    // Only rereads the flag; a wrong code leaves the stored value as it was.
                    iscodeused = DataLoader.getPreferences("iscodeused", "0");
                    Analytics.event("addviralitycode_mistake1", "addviralitycode_mistake1");
                }
            }

            @Override
            public void error(Exception e) {
                // Reached when the request itself fails rather than the code being refused, so it
                // logs a separate Analytics event.
                Toast.makeText(context, "کد معتبر نیست", Toast.LENGTH_SHORT).show();
                iscodeused = DataLoader.getPreferences("iscodeused", "0");
                Analytics.event("addviralitycode_mistake2", "addviralitycode_mistake2");
            }
        });
    }

    private void getCode(Object object) {
        HashMap hashMap = (HashMap) object;
        String redeemCode = (String) hashMap.get("redeem");
        if (!redeemCode.isEmpty()) {
            viralityCode = redeemCode;
        }

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.addvairalitycode_dialog_frg, container, false);

        codeinp = view.findViewById(R.id.codeinp);
        sendcode = view.findViewById(R.id.sendcode);

        Analytics.event("addviralitycode_open_sendcode_dialog", "addviralitycode_open_sendcode_dialog");
        iscodeused = DataLoader.getPreferences("iscodeused", "0");
        // Already redeemed: the dialog is closed, but the rest of this method still runs and
        // returns a view.
        if (iscodeused.equals("1")) {
            dismiss();
            Toast.makeText(getActivity(), "کد دعوت قبلا ثبت است", Toast.LENGTH_SHORT).show();
            Analytics.event("addviralitycode_open_usedcode_message", "addviralitycode_open_usedcode_error");
        }
        sendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Purchase.isPayment(5);
                // Empty when no number was stored; the code is sent with it anyway.
                String phone = DataLoader.getPreferences("phoneNumber", "");
                String code = codeinp.getText().toString();
                // More than four characters, counted as typed without trimming: "ABCD" is refused,
                // while "ABCDE" or "AB CD" is sent.
                if (code.length() > 4) {
                    sendCode(code, phone);
                    Analytics.event("addviralitycode_code_sended", "addviralitycode_code_sended");


                } else {
                    Toast.makeText(getActivity(), "کد نا معتبر است", Toast.LENGTH_SHORT).show();
                    Analytics.event("addviralitycode_shortcode_error", "addviralitycode_shortcode_error");
                }
            }
        });

        // Runs on the whole inflated tree; the cast needs the layout's root to be a ViewGroup.
        setTypeFace(((ViewGroup) view));

        return view;
    }

    /**
     * Walks the tree depth first: every TextView, including subclasses such as EditText and
     * buttons, gets the font, and every other ViewGroup is entered recursively. A new Typeface is
     * loaded from assets for each text view, and getActivity() must be attached.
     */
    public void setTypeFace(ViewGroup vg) {
        final int childCount = vg.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View v = vg.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSansMobile.ttf"));
            } else if (v instanceof ViewGroup)
                setTypeFace((ViewGroup) v);
        }
    }

    private void setRate() {
        ReviewManager manager = ReviewManagerFactory.create(getActivity());
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task1 -> {
            // We can get the ReviewInfo object
            if (task1.isSuccessful()) {
                ReviewInfo reviewInfo = task1.getResult();
                Task<Void> flow = manager.launchReviewFlow(getActivity(), reviewInfo);
                flow.addOnCompleteListener(task -> {
                    // Nothing to do once the review flow finishes.
                });
            }
        });

    }
}
