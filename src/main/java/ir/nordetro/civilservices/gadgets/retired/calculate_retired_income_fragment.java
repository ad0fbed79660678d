package ir.nordetro.civilservices.gadgets.retired;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.util.TextUtil;
import ir.nordetro.civilservices.util.TypeFaceUtil;

/**
 * Works out the monthly retirement pension of the social security law: one thirtieth of the
 * average monthly wage of the last two years for each year of contributions, at most 35 years.
 */
public class calculate_retired_income_fragment extends Fragment {

    private static final int MAX_YEARS = 35;

    private EditText averageSalary;
    private EditText insuranceYears;
    private TextView result;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Analytics.screen("RetiredIncome");
        View view = inflater.inflate(R.layout.fragment_calculate_retired_income, container, false);
        averageSalary = view.findViewById(R.id.average_salary);
        insuranceYears = view.findViewById(R.id.insurance_years);
        result = view.findViewById(R.id.result);
        Button calculate = view.findViewById(R.id.calculate);
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.event("RetiredIncome", "Calculate");
                long salary;
                int years;
                try {
                    salary = Long.parseLong(Utility.toEnglishNumeracy(averageSalary.getText().toString()));
                    years = Integer.parseInt(Utility.toEnglishNumeracy(insuranceYears.getText().toString()));
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), "لطفا همه اطلاعات را تکمیل نمایید", Toast.LENGTH_SHORT).show();
                    return;
                }
                result.setText("مستمری ماهانه: " + TextUtil.toPersianNumber(Utility.putComma(calculate(salary, years) + "")) + " تومان");
            }
        });
        TypeFaceUtil.setTypeFace(view, getActivity());
        return view;
    }

    /**
     * Monthly pension = average monthly wage × years of contributions / 30, the years capped at 35.
     */
    public static long calculate(long averageSalary, int years) {
        return averageSalary * Math.min(years, MAX_YEARS) / 30;
    }
}
