package ir.nordetro.civilservices.fragments.taminEstelamBime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.helpers.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Insurance history (G19): the entry form asks the person and history servlets (the stubs
 * program's InsuranceHandler), WarningDialog tells the user, and its button opens the result.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentTaminEstelamBimeEnterTest {

    private MainActivity activity;
    private FragmentTaminEstelamBimeEnter enter;

    @Before
    public void open() throws Exception {
        activity = Robo.startToHome();
        enter = new FragmentTaminEstelamBimeEnter();
        enter.addToBackStack(true);
        enter.show();
        Robo.await(enter::isResumed, 5000);
    }

    @Test
    public void historyOfKnownPersonShown() {
        ask("0499370899", "Tamin1402", "09121234567");
        WarningDialog dialog = Robo.await(() -> (WarningDialog) activity.getSupportFragmentManager().findFragmentByTag("WarningDialog"), 15000);
        Robo.await(dialog::isResumed, 5000);
        dialog.getView().findViewById(R.id.ContinueToresultBtn).performClick();
        FragmentTaminEstelamBimeResult result = Robo.awaitOnTop(FragmentTaminEstelamBimeResult.class, 5000);
        View view = result.getView();
        assertEquals("علی رضایی", ((TextView) view.findViewById(R.id.txt_user_name)).getText().toString());
        assertEquals(5, ((RecyclerView) view.findViewById(R.id.rv_items)).getAdapter().getItemCount());
        // 365 + 365 + 276 + 366 + 186 = 1558 insured days: 4 years and 98 days
        assertEquals(Utility.decimalToArabic("4 سال و3 ماه و8 روز"), ((TextView) view.findViewById(R.id.majmoo_bimeh)).getText().toString());
    }

    @Test
    public void emptyFieldAndWrongPasswordRefused() {
        ask("0499370899", "", "09121234567");
        assertEquals("همه فیلد ها باید تکمیل شود", ShadowToast.getTextOfLatestToast());
        ask("0499370899", "Tamin1401", "09121234567");
        Robo.await(() -> "احراز هویت با موفقیت انجام نگرفت.".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(View.GONE, enter.getView().findViewById(R.id.resultloader).getVisibility());
        assertTrue(Fragments.getFragment() instanceof FragmentTaminEstelamBimeEnter);
    }

    private void ask(String code, String pass, String phone) {
        View view = enter.getView();
        ((EditText) view.findViewById(R.id.edt_code)).setText(code);
        ((EditText) view.findViewById(R.id.edt_pass)).setText(pass);
        ((EditText) view.findViewById(R.id.edt_phone)).setText(phone);
        view.findViewById(R.id.btn_estelam).performClick();
    }
}
