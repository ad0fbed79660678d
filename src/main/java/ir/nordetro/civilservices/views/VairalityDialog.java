/*
 * Grants free use once the user has both rated the app and reached three accepted invitations. At
 * creation it reads the stored rating flag and, if a phone number is stored, asks
 * ParseQueryManager.getRedeemCode for the user's invite code and count. getCode then shows the
 * count and sets the invite flag. When both flags hold, it marks the subscription active, stores
 * freeusageActive and closes the dialog. The rate button runs the in-app review flow and stores
 * the rating flag, and the invite button shares a text with the code and a store link through the
 * system chooser.
 */
package ir.nordetro.civilservices.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.helpers.purchase.Purchase;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.parseManager.IFunctionParse;
import ir.nordetro.civilservices.parseManager.ParseQueryManager;

import java.util.HashMap;

public class VairalityDialog extends DialogFragment {

    private LinearLayout ratingBtn;
    private LinearLayout invite;
    private TextView invitCount;
    private TextView dtitle;
    String viralityCode = "";
    private LinearLayout invitOk;
    private LinearLayout fivestarOk;

    private boolean primaryflg = false;
    /**
     * starflg means the rating was done, per the preference or setRate; inviteflg means the last
     * reply counted at least three invitations. getCode grants free use only when both are true.
     */
    private boolean starflg = false;
    private boolean inviteflg = false;

    private void check(String phone) {
        ParseQueryManager.getRedeemCode(phone, new IFunctionParse() {
            @Override
            public void done(Object object) {
                // The reply must be a HashMap holding a String "redeem" and an Integer "count";
                // getCode casts it that way.
                viralityCode = object.toString();
                getCode(object);

                Analytics.event("virality_get_code", "virality_get_code");

            }

            @Override
            public void error(Exception e) {
                Toast.makeText(getActivity(), "مشکلی رخ داده است", Toast.LENGTH_SHORT).show();
                Analytics.event("virality_get_code_fail", "virality_get_code_fail");
            }
        });
    }

    private void getCode(Object object) {
        HashMap hashMap = (HashMap) object;
        String redeemCode = (String) hashMap.get("redeem");
        int count = (int) hashMap.get("count");
        if (!redeemCode.isEmpty()) {
            viralityCode = redeemCode;
        }
        // Shows the count, converted by Utility.decimalToArabic, against the target of three.
        invitCount.setText(Utility.decimalToArabic(count + "") + " از ۳");
        // Example: count 2 hides the tick and clears inviteflg; 3 or more shows the tick and sets
        // inviteflg.
        if (count >= 3) {
            invitOk.setVisibility(View.VISIBLE);
            inviteflg = true;
            Analytics.event("virality_get_code_3inviteok", "virality_get_code_3inviteok");
        } else {
            invitOk.setVisibility(View.GONE);
            Analytics.event("virality_get_code_3inviteno", "virality_get_code_3inviteno");
            inviteflg = false;
        }

        // Free use needs both flags. starflg comes from onCreateView or setRate, so a rating given
        // in this dialog only counts on a later reply.
        if (inviteflg && starflg) {
            Purchase.getInstance().setSubscribed(true);
            DataLoader.setPreferences("freeusageActive", 1);
            Toast.makeText(getActivity(), "بسته استفاده رایگان از اپلیکیشن فعال است", Toast.LENGTH_SHORT).show();
            dismiss();
            Analytics.event("virality_free_useok", "virality_free_useok");
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vairality_dialog_frg, container, false);

        ratingBtn = view.findViewById(R.id.ratingBtn);
        invite = view.findViewById(R.id.invitebtn);
        invitOk = view.findViewById(R.id.inviteOk);
        fivestarOk = view.findViewById(R.id.fivestarOk);
        invitCount = view.findViewById(R.id.invitCount);
        dtitle = view.findViewById(R.id.dtitle);

        // The title suffix and the app name in the shared text depend on Purchase.isPayment(5).
        String type = "کارمند";
        if (Purchase.isPayment(5)) {
            type = "ورود به کارپرداز";
        }
        Analytics.event("virality_open", "virality_open");
        dtitle.setText("استفاده رایگان از" + type);

        String phone = DataLoader.getPreferences("phoneNumber", "");
        // With no stored number no request is sent, so the count stays unset and the invite text
        // carries an empty code.
        if (phone.length() > 1) {
            check(phone);
        }

        ratingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRate();
                Analytics.event("virality_click_setrate", "virality_click_setrate");

            }
        });
        // getCode reads starflg when the reply arrives, so a stored rating only counts if the
        // reply comes after this point.
        int starfgl = DataLoader.getPreferences("starflg", 0);
        if (starfgl == 1) {
            fivestarOk.setVisibility(View.VISIBLE);
            ratingBtn.setVisibility(View.GONE);
            starflg = true;
        } else {
            fivestarOk.setVisibility(View.GONE);
            starflg = false;
        }


        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String type = "کارمند";
                if (Purchase.isPayment(5)) {
                    type = "ورود به کارپرداز";
                }

                Analytics.event("virality_click_invite", "virality_click_invite");


                // The text holds the invite code and a store link. The base is picked by
                // Purchase.isPayment(6), (5) or (7) and the package id is appended with concat. A
                // referrer follows whose inner = and & are percent-encoded so they stay inside one
                // parameter, marking source, medium and campaign as viral.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, " ");
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT,
                        "شما به اپلیکیشن " + type + " دعوت شده\u200cاید" + "\n\n " +
                                " کد دعوت شما:" + "\n" + viralityCode
                                + "\n\n" + "اپلیکیشن " + type + " را از لینک زیر دانلود کنید" + "\n\n " + "\n"
                                + (Purchase.isPayment(6) || Purchase.isPayment(5) || Purchase.isPayment(7) ? "https://cafebazaar.ir/app/ir.nordetro.civilservices" : "https://play.google.com/store/apps/details?id=").
                                concat("com.vada.karpardaz")
                                + "&referrer=utm_source%3Dviral"
                                + "%26utm_medium%3Dviral"
                                + "%26utm_campaign%3Dviral");

                // The chooser lets the user pick any app that accepts plain text.
                startActivity(Intent.createChooser(intent, "ارسال با . . ."));
            }
        });



        return view;
    }

    /**
     * Uses the in-app review API: review info is requested first, and the flow is launched on the
     * activity only if that request succeeds. If the request fails nothing changes and the rate
     * button stays.
     */
    private void setRate() {

        ReviewManager manager = ReviewManagerFactory.create(getActivity());
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task1 -> {
            // We can get the ReviewInfo object
            if (task1.isSuccessful()) {
                ReviewInfo reviewInfo = task1.getResult();
                Task<Void> flow = manager.launchReviewFlow(getActivity(), reviewInfo);
                flow.addOnCompleteListener(task -> {

                    // On completion the rating is recorded: the tick is shown, and starflg is set
                    // and stored as 1 so later openings hide the rate button. Free use is not
                    // checked here.
                    if (task1.isSuccessful()) {
                        fivestarOk.setVisibility(View.VISIBLE);
                        starflg = true;
                        DataLoader.setPreferences("starflg", 1);
                        Analytics.event("virality_rate_ok", "virality_rate_ok");
                        ratingBtn.setVisibility(View.GONE);
                    } else {
                        fivestarOk.setVisibility(View.GONE);
                        starflg = false;
                        DataLoader.setPreferences("starflg", 0);
                        Analytics.event("virality_rate_fail", "virality_rate_fail");
                        ratingBtn.setVisibility(View.VISIBLE);
                    }


                });
            }
        });
    }
}
