package ir.nordetro.civilservices.gadgets.rahgiriPost;

import static org.junit.Assert.assertEquals;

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

/** Parcel tracking by number (cloud function getRahgiry) and its history. */
@RunWith(RobolectricTestRunner.class)
public class RahgiriPostFragmentTest {

    private static final String DELIVERED = "123456789012345678901234";
    private static final String ON_ITS_WAY = "998877665544332211009988";

    @Test
    public void parcelShowsItsLastEventAndEachNumberStaysOnceInTheHistory() throws Exception {
        Robo.startToHome();
        View screen = open();
        lookUp(screen, "12345");
        assertEquals("  شماره مرسوله  باید 24 رقم  باشد", ShadowToast.getTextOfLatestToast());
        lookUp(screen, "111111111111111111111111");
        Robo.await(() -> "خطا, دوباره تلاش کنید".equals(ShadowToast.getTextOfLatestToast()), 10000);
        lookUp(screen, DELIVERED);
        Robo.await(() -> screen.findViewById(R.id.page2).getVisibility() == View.VISIBLE, 10000);
        assertEquals("دفتر پست سپاهان‌شهر", text(screen, R.id.postpoint));
        assertEquals("تحویل به گیرنده", text(screen, R.id.endstatus));
        screen.findViewById(R.id.img_back).performClick();
        lookUp(screen, ON_ITS_WAY);
        Robo.await(() -> ON_ITS_WAY.equals(text(screen, R.id.postcoderes)), 10000);
        assertEquals("تحویل نشده", text(screen, R.id.recievdate));

        View again = open();
        assertEquals(Arrays.asList(DELIVERED, ON_ITS_WAY), history(again));
        lookUp(again, ON_ITS_WAY);
        Robo.await(() -> again.findViewById(R.id.page2).getVisibility() == View.VISIBLE, 10000);
        assertEquals(Arrays.asList(DELIVERED, ON_ITS_WAY), history(open()));
    }

    private static View open() {
        RahgiriPostFragment fragment = new RahgiriPostFragment();
        fragment.addToBackStack(true);
        fragment.setRenderType(1);
        fragment.show();
        return Robo.await(() -> fragment.isResumed() ? fragment.getView() : null, 5000);
    }

    private static void lookUp(View screen, String number) {
        ((EditText) screen.findViewById(R.id.postcodeinp)).setText(number);
        screen.findViewById(R.id.getresultbtn).performClick();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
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
