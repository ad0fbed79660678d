package ir.nordetro.civilservices.gadgets.retired;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import ir.nordetro.civilservices.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The retired income (tile retiered): the monthly pension from the average wage and the years of
 * contributions, counted up to 35.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculateRetiredIncomeActivityTest {

    @Test
    public void retiredIncomeComputedFromItsInputs() {
        CalculateRetiredIncomeActivity activity = Robolectric.buildActivity(CalculateRetiredIncomeActivity.class).setup().get();
        TextView result = activity.findViewById(R.id.result);
        ((TextView) activity.findViewById(R.id.average_salary)).setText("۱۲۰۰۰۰۰۰");
        ((TextView) activity.findViewById(R.id.insurance_years)).setText("20");
        activity.findViewById(R.id.calculate).performClick();
        assertEquals("مستمری ماهانه: ۸,۰۰۰,۰۰۰ تومان", result.getText().toString());

        ((TextView) activity.findViewById(R.id.insurance_years)).setText("40");
        activity.findViewById(R.id.calculate).performClick();
        assertEquals("مستمری ماهانه: ۱۴,۰۰۰,۰۰۰ تومان", result.getText().toString());
    }
}
