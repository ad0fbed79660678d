/*
 * Shows a person's details and a list of prescription records parsed from the two server replies
 * passed in the arguments. onCreateView fills the name, father's name, national code and insurance
 * id from the object found inside square brackets in the person reply. It turns the prescription
 * JSON array into insuranceresultItem objects for TaminInsuranceResultAdapter. An exit button asks
 * for confirmation before going back, and 1.5 seconds after the view is built the Play in-app
 * review flow is requested.
 */
package ir.nordetro.civilservices.fragments.taminInsurance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alespero.expandablecardview.InsuranceItem;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.BaseFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTaminInsuranceResult extends BaseFragment {
    private TextView username, mellicode, father, insurenceId, days, income, officeId, btn_exit;
    private RecyclerView ResultrecyclerView;
    /**
     * Bundle keys read in onCreateView; the entry screen writes the prescription reply under
     * PrescriptionServletResult before showing this fragment.
     */
    public static String PersonServletResult = "PersonServletResult";
    public static String PrescriptionServletResult = "PrescriptionServletResult";
    /**
     * Kept from onCreateView so that the delayed setRate call has an activity to pass to the
     * review manager.
     */
    private Activity tmpActivity;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_insurance_result, container, false);
        // Both strings come from the arguments bundle that the entry screen fills before calling
        // show().
        String PersonServletResultres = getArguments().getString(PersonServletResult);
        String PrescriptionServletResultres = getArguments().getString(PrescriptionServletResult);
        username = view.findViewById(R.id.txt_user_name);
        btn_exit = view.findViewById(R.id.btn_exit);
        father = view.findViewById(R.id.txt_father_value);
        mellicode = view.findViewById(R.id.txt_code_value);
        insurenceId = view.findViewById(R.id.txt_insurance_value);
        days = view.findViewById(R.id.txt_days_value);
        income = view.findViewById(R.id.txt_income_value);
        officeId = view.findViewById(R.id.txt_office_value);
        tmpActivity = getActivity();

        ResultrecyclerView = view.findViewById(R.id.rv_items);
        ResultrecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ResultrecyclerView.setItemAnimator(new DefaultItemAnimator());

        // When the prescription reply is the literal errorCode, all parsing is skipped and the
        // views keep whatever the layout defines.
        if (!PrescriptionServletResultres.equals("errorCode")) {
            // Takes the text between the first [ and the first ], so a reply like
            // [{"fname":"A","lname":"B"}] yields {"fname":"A","lname":"B"} for JSONObject.
            String body = PersonServletResultres.substring(PersonServletResultres.indexOf("[") + 1, PersonServletResultres.indexOf("]"));
            if (body != null && !body.equals("")) {
                // A missing key or bad JSON only prints the stack trace; views set before the
                // failing key keep their new text.
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String fname = jsonObject.getString("fname");
                    String lname = jsonObject.getString("lname");
                    username.setText(fname + " " + lname);
                    father.setText(jsonObject.getString("dname"));
                    mellicode.setText(jsonObject.getString("idNumber"));
                    insurenceId.setText(jsonObject.getString("insuranceId"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ArrayList<insuranceresultItem> insuranceresultItems = new ArrayList<>();
            if (PrescriptionServletResultres != null && !PrescriptionServletResultres.equals("")) {
                try {
                    // Each array element is one prescription. Its date, type, physician and
                    // province fill the card header, and its items array becomes InsuranceItem
                    // rows of name, qty, share and price.
                    JSONArray jsonArray = new JSONArray(PrescriptionServletResultres);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        insuranceresultItem insuranceresultItem = new insuranceresultItem();
                        insuranceresultItem.setDate(jsonObject.getString("date"));
                        insuranceresultItem.setType(jsonObject.getString("type"));
                        insuranceresultItem.setDoctor(jsonObject.getString("physician"));
                        insuranceresultItem.setState(jsonObject.getString("province"));

                        JSONArray insuranceItemsarray = jsonObject.getJSONArray("items");
                        ArrayList<InsuranceItem> insuranceItems = new ArrayList<>();
                        for (int j = 0; j < insuranceItemsarray.length(); j++) {
                            JSONObject items = (JSONObject) insuranceItemsarray.get(j);
                            InsuranceItem insuranceItem = new InsuranceItem(items.getString("name"), items.getString("qty"), items.getString("share"), items.getString("price"));
                            insuranceItems.add(insuranceItem);
                        }
                        insuranceresultItem.setInsuranceItems(insuranceItems);
                        insuranceresultItems.add(insuranceresultItem);

                    }
                    Log.d("sdsdas", "" + insuranceresultItems);
                    // The adapter is attached only after every element parsed; a JSONException in
                    // any element jumps to the catch, and the list never gets an adapter.
                    TaminInsuranceResultAdapter taminInsuranceResultAdapter = new TaminInsuranceResultAdapter(insuranceresultItems, getContext());
                    ResultrecyclerView.setAdapter(taminInsuranceResultAdapter);
                    ResultrecyclerView.getAdapter().notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // One listener serves both dialog buttons: Yes leaves through the activity's back
        // handling, No just closes the dialog.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:

                        getActivity().onBackPressed();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.cancel();
                        break;
                }
            }

        };
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The dialog asks whether to leave the insurance account and cannot be cancelled
                // by touching outside, so only its two buttons close it.
                builder.setMessage("آیا مایل به خروج از حساب بیمه خود هستید؟").setCancelable(false).setPositiveButton("بله", dialogClickListener).setNegativeButton("خیر", dialogClickListener).show();
            }
        });
        // Waits 1500 ms after the view is built before asking for a review.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                setRate();
            }

        }, 1500);
        return view;
    }

    /**
     * Requests review info, and only if that task succeeds launches the review flow on the stored
     * activity; a failed request does nothing, and the flow's completion is ignored.
     */
    private void setRate() {
        ReviewManager manager = ReviewManagerFactory.create(tmpActivity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(tmpActivity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // Nothing to do once the review flow finishes
                });
            }
        });
    }
}
