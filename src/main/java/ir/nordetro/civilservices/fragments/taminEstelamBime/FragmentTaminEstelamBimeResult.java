/*
 * Shows the result of an insurance record lookup, taking two raw response strings from its
 * arguments. The person response has its first bracketed JSON object extracted to fill the name,
 * father, national code and optional insurance fields. The history response's "list" entries
 * become resultItem rows for TaminEstelamBimeResultAdapter. Their twelve monthly day counts are
 * also summed into a year, month and day total. An exit button asks for confirmation before
 * calling the activity's back press.
 */
package ir.nordetro.civilservices.fragments.taminEstelamBime;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.helpers.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTaminEstelamBimeResult extends BaseFragment {

    private TextView btn_exit;
    private TextView username;
    private TextView father;
    private TextView mellicode;
    private LinearLayout majmoo;
    private RecyclerView ResultrecyclerView;
    private TextView insurenceId;
    private TextView days;
    private TextView income;
    private TextView officeId;
    private TextView majmoo_bimeh;

    /**
     * Argument keys under which the caller must put the two response strings before the fragment
     * is shown.
     */
    public static String PersonServletResult = "PersonServletResult";
    public static String HistoryServletResult = "HistoryServletResult";

    public boolean isBackNeed = true;

    public FragmentTaminEstelamBimeResult(boolean _isBackNeed) {
        this.isBackNeed = _isBackNeed;
    }


    public FragmentTaminEstelamBimeResult() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tamin_estelam_bime_result, container, false);

        // getArguments must be non-null, and personResult must be non-null for the equals check
        // below.
        String personResult = getArguments().getString(PersonServletResult);
        String historyResult = getArguments().getString(HistoryServletResult);

        username = view.findViewById(R.id.txt_user_name);
        btn_exit = view.findViewById(R.id.btn_exit);
        father = view.findViewById(R.id.txt_father_value);
        mellicode = view.findViewById(R.id.txt_code_value);
        insurenceId = view.findViewById(R.id.txt_insurance_value);
        days = view.findViewById(R.id.txt_days_value);
        income = view.findViewById(R.id.txt_income_value);
        officeId = view.findViewById(R.id.txt_office_value);
        majmoo = view.findViewById(R.id.majmoo);
        majmoo_bimeh = view.findViewById(R.id.majmoo_bimeh);

        ResultrecyclerView = view.findViewById(R.id.rv_items);
        ResultrecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ResultrecyclerView.setItemAnimator(new DefaultItemAnimator());


        // The literal "errorCode" marks a failed person lookup; then nothing is filled in and only
        // the exit button is wired.
        if (!personResult.equals("errorCode")) {
            // Takes the text between the first "[" and the first "]". For {"data":[{"fname":"A"}]}
            // this gives {"fname":"A"}. A missing "]" makes the end index -1, and substring then
            // throws.
            String _str = personResult.substring(personResult.indexOf("[") + 1, personResult.indexOf("]"));

            if (_str != null && !_str.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(_str);

                    // These four keys are required: if any is missing, the outer catch skips every
                    // field after it.
                    username.setText(jsonObject.getString("fname") + " " + jsonObject.getString("lname"));
                    father.setText(jsonObject.getString("dname"));
                    mellicode.setText((jsonObject.getString("idNumber")));

                    // Each optional field has its own try, so a missing "insuranceId" still lets
                    // "days", "wage" and "workshopId" fill.
                    try {
                        insurenceId.setText(jsonObject.getString("insuranceId"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        days.setText(jsonObject.getString("days"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        income.setText(jsonObject.getString("wage"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        officeId.setText(jsonObject.getString("workshopId"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            ArrayList<resultItem> resultItemArrayList = new ArrayList<resultItem>();


            // The history is parsed only when the person response was not an error, and it is
            // skipped when it is null or empty.
            if (historyResult != null && !historyResult.equals("")) {

                try {
                    JSONObject object = new JSONObject(historyResult);

                    JSONArray jsonArray = object.getJSONArray("list");
                    int _majmoo = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        resultItem item = new resultItem();
                        // Values arrive as strings; a non-numeric one throws
                        // NumberFormatException, which the JSONException catch does not handle.
                        item.setYear(Integer.valueOf(jsonObject.getString("year")));
                        item.setTitle(jsonObject.getString("workShopName"));
                        item.setOfficeNaem(jsonObject.getString("branchname"));
                        item.setType(jsonObject.getString("historyTypeName"));
                        item.setIntArray(new int[]{Integer.valueOf(jsonObject.getString("month1")), Integer.valueOf(jsonObject.getString("month2")),
                                Integer.valueOf(jsonObject.getString("month3")), Integer.valueOf(jsonObject.getString("month4")),
                                Integer.valueOf(jsonObject.getString("month5")), Integer.valueOf(jsonObject.getString("month6")),
                                Integer.valueOf(jsonObject.getString("month7")), Integer.valueOf(jsonObject.getString("month8")),
                                Integer.valueOf(jsonObject.getString("month9")), Integer.valueOf(jsonObject.getString("month10")),
                                Integer.valueOf(jsonObject.getString("month11")), Integer.valueOf(jsonObject.getString("month12"))});


                        // Adds all twelve monthly values of every entry, so the total counts days
                        // across all workshops and years.
                        _majmoo += Integer.valueOf(jsonObject.getString("month1")) + Integer.valueOf(jsonObject.getString("month2")) +
                                Integer.valueOf(jsonObject.getString("month3")) + Integer.valueOf(jsonObject.getString("month4")) +
                                Integer.valueOf(jsonObject.getString("month5")) + Integer.valueOf(jsonObject.getString("month6")) +
                                Integer.valueOf(jsonObject.getString("month7")) + Integer.valueOf(jsonObject.getString("month8")) +
                                Integer.valueOf(jsonObject.getString("month9")) + Integer.valueOf(jsonObject.getString("month10")) +
                                Integer.valueOf(jsonObject.getString("month11")) + Integer.valueOf(jsonObject.getString("month12"));

                        resultItemArrayList.add(item);

                    }

                    // split the total insured days into years, months and days
                    int _year = _majmoo / 365;
                    // A year is 365 days and a month 30. For 800 days, _year is 2 and about 70
                    // days remain, giving 2 months and about 10 days. The int casts truncate each
                    // remainder.
                    float _day = (_majmoo * 1.0f / 365 - _year) * 365f;
                    int _month = (int) _day / 30;
                    int _day_s = (int) ((_day / 30 - _month) * 30);

                    majmoo_bimeh.setText(Utility.decimalToArabic(_year + " سال و" + _month + " ماه و" + _day_s + " روز"));
                    Log.d("sdsdas", resultItemArrayList + "");
                    // The adapter is set only after the whole history parses; a JSON error leaves
                    // the list empty and the total unset.
                    ResultrecyclerView.setAdapter(new TaminEstelamBimeResultAdapter(resultItemArrayList, getContext()));
                    ResultrecyclerView.getAdapter().notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }


        }


        // Positive leaves the screen through the activity's back press; negative only closes the
        // dialog.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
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
            public void onClick(View v) {


                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // Not cancelable, so the dialog closes only through one of its two buttons.
                builder.setMessage("آیا مایل به خروج از حساب بیمه خود هستید؟").setCancelable(false).setPositiveButton("بله", dialogClickListener)
                        .setNegativeButton("خیر", dialogClickListener).show();


            }
        });


        return view;
    }
}
