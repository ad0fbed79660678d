package ir.nordetro.civilservices.gadgets.moaine_fani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Technical inspection look-up by VIN (cloud function getResultSymfa) and its history. */
@RunWith(RobolectricTestRunner.class)
public class MoaineFanniFragmentTest {

    private static final String VALID = "NAAM01CA9JK123456";
    private static final String UNKNOWN = "NAAZZ9ZZ9ZZ999999";

    @Test
    public void vinShowsItsCertificateAndEachVinStaysOnceInTheHistory() throws Exception {
        Robo.startToHome();
        View screen = open();
        screen.findViewById(R.id.getresultbtn).performClick();
        assertEquals("شماره vin خودرو وارد نشده است", ShadowToast.getTextOfLatestToast());
        assertEquals("گواهی معاینه فنی این خودرو معتبر است", lookUp(screen, VALID));
        screen.findViewById(R.id.img_back).performClick();
        assertEquals("گواهی معاینه فنی برای این خودرو ثبت نشده است", lookUp(screen, UNKNOWN));

        screen = open();
        assertEquals(Arrays.asList(VALID, UNKNOWN), history(screen));
        lookUp(screen, UNKNOWN);
        assertEquals(Arrays.asList(VALID, UNKNOWN), history(open()));
    }

    private static View open() {
        MoaineFanniFragment fragment = new MoaineFanniFragment();
        fragment.addToBackStack(true);
        fragment.setRenderType(1);
        fragment.show();
        return Robo.await(() -> fragment.isResumed() ? fragment.getView() : null, 5000);
    }

    private static String lookUp(View screen, String vin) {
        ((EditText) screen.findViewById(R.id.vininp)).setText(vin);
        screen.findViewById(R.id.getresultbtn).performClick();
        Robo.await(() -> screen.findViewById(R.id.page2).getVisibility() == View.VISIBLE, 10000);
        return ((TextView) screen.findViewById(R.id.statusdesc)).getText().toString();
    }

    private static List<String> history(View screen) {
        RecyclerView list = screen.findViewById(R.id.PostCodeLists);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.postcodenumber)).getText().toString());
        }
        return rows;
    }
}
