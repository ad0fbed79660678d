package ir.nordetro.civilservices.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Look-ups by national code on the cloud functions checkNationalCode and checkTamin. */
@RunWith(RobolectricTestRunner.class)
public class NationalCodeLookupsTest {

    @Test
    public void nationalCodeIsRightOnlyWithItsCheckDigit() throws Exception {
        Robo.startToHome();
        lookUp(new CorrectnessOfNationalCodeFragment(), "049937089");
        assertEquals("طول کد ملی باید ۱۰ رقم باشد", ShadowToast.getTextOfLatestToast());
        assertEquals("صحیح است", text(lookUp(new CorrectnessOfNationalCodeFragment(), "0499370899"), R.id.txt_status));
        assertEquals("صحیح نیست", text(lookUp(new CorrectnessOfNationalCodeFragment(), "0499370898"), R.id.txt_status));
    }

    @Test
    public void bookletShowsCoverageAndItsTrackingCode() throws Exception {
        Robo.startToHome();
        View covered = lookUp(new ExistOfBimeFragment(), "0499370899");
        assertEquals("دارنده کد ملی 0499370899  تحت پوشش درمانی بیمه تامین اجتماعی است. ", text(covered, R.id.txt_code));
        assertEquals("کد\u200c پیگیری:1403587291", text(covered, R.id.txt_status));
        assertEquals("دارنده کد ملی 1234567891 تحت پوشش درمانی بیمه تامین اجتماعی نیست. ",
                text(lookUp(new ExistOfBimeFragment(), "1234567891"), R.id.txt_code));
        assertEquals("0499370898\nکد ملی اشتباه است", text(lookUp(new ExistOfBimeFragment(), "0499370898"), R.id.txt_code));
    }

    /** Opens the screen as its home tile does, types the code and asks; waits for the answer. */
    private static View lookUp(BaseFragment fragment, String code) {
        fragment.addToBackStack(true);
        fragment.setRenderType(1);
        fragment.show();
        View view = Robo.await(() -> fragment.isResumed() ? fragment.getView() : null, 5000);
        ((EditText) view.findViewById(R.id.barcode_field)).setText(code);
        view.findViewById(R.id.btn_estelam).performClick();
        if (code.length() == 10) {
            Robo.await(() -> view.findViewById(R.id.rel).getVisibility() == View.VISIBLE, 10000);
        }
        return view;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
