package ir.nordetro.civilservices.fragments.taminInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.fragments.Fragments;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Health insurance records (G18): the entry form posts to the insurance servlets (the stubs
 * program's InsuranceHandler) and opens the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentInsuranceEnterTest {

    private FragmentInsuranceEnter enter;

    @Before
    public void open() throws Exception {
        Robo.startToHome();
        enter = new FragmentInsuranceEnter();
        enter.addToBackStack(true);
        enter.show();
        Robo.await(enter::isResumed, 5000);
    }

    @Test
    public void recordsOfKnownPersonShown() {
        ask("0499370899", "Tamin1402", "09121234567", "1402");
        FragmentTaminInsuranceResult result = Robo.awaitOnTop(FragmentTaminInsuranceResult.class, 15000);
        View view = result.getView();
        assertEquals("علی رضایی", ((TextView) view.findViewById(R.id.txt_user_name)).getText().toString());
        assertEquals("0499370899", ((TextView) view.findViewById(R.id.txt_code_value)).getText().toString());
        RecyclerView items = view.findViewById(R.id.rv_items);
        Robo.await(() -> items.getChildCount() == 2, 5000);
        String shown = texts(items);
        assertTrue(shown, shown.contains("دکتر مریم احمدی") && shown.contains("دکتر حسین کریمی") && shown.contains("آموکسی سیلین ۵۰۰"));
        assertFalse(shown, shown.contains("البرز"));
    }

    @Test
    public void emptyFieldAndWrongPasswordRefused() {
        ask("0499370899", "Tamin1402", "09121234567", "");
        assertEquals("همه فیلد ها باید تکمیل شود", ShadowToast.getTextOfLatestToast());
        ask("0499370899", "Tamin1401", "09121234567", "1402");
        Robo.await(() -> "احراز هویت با موفقیت انجام نگرفت.".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(View.GONE, enter.getView().findViewById(R.id.resultloader).getVisibility());
        assertTrue(Fragments.getFragment() instanceof FragmentInsuranceEnter);
    }

    private void ask(String code, String pass, String phone, String year) {
        View view = enter.getView();
        ((EditText) view.findViewById(R.id.edt_code)).setText(code);
        ((EditText) view.findViewById(R.id.edt_pass)).setText(pass);
        ((EditText) view.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) view.findViewById(R.id.edt_year)).setText(year);
        view.findViewById(R.id.btn_estelam).performClick();
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
