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

@RunWith(RobolectricTestRunner.class)
public class NationalCodeLookupsTest {

    @Test
    public void nationalCodeCheck() throws Exception {
        long t = System.currentTimeMillis();
        Robo.startToHome();
        System.out.println("home in " + (System.currentTimeMillis() - t));
        View v = look(new CorrectnessOfNationalCodeFragment(), "0499370899");
        System.out.println(((TextView) v.findViewById(R.id.txt_status)).getText());
        v = look(new CorrectnessOfNationalCodeFragment(), "0499370898");
        System.out.println(((TextView) v.findViewById(R.id.txt_status)).getText());
        v = look(new ExistOfBimeFragment(), "0499370899");
        System.out.println(((TextView) v.findViewById(R.id.txt_code)).getText() + " " + ((TextView) v.findViewById(R.id.txt_status)).getText());
        v = look(new ExistOfBimeFragment(), "0499370898");
        System.out.println(((TextView) v.findViewById(R.id.txt_code)).getText());
        System.out.println("all in " + (System.currentTimeMillis() - t));
    }

    private static View look(BaseFragment fragment, String code) {
        fragment.addToBackStack(true);
        fragment.setRenderType(1);
        fragment.show();
        View view = Robo.await(() -> fragment.isResumed() ? fragment.getView() : null, 5000);
        ((EditText) view.findViewById(R.id.barcode_field)).setText(code);
        view.findViewById(R.id.btn_estelam).performClick();
        Robo.await(() -> view.findViewById(R.id.rel).getVisibility() == View.VISIBLE || ShadowToast.getLatestToast() != null, 10000);
        return view;
    }
}
