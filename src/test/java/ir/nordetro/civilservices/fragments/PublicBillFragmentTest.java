package ir.nordetro.civilservices.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Paper electricity bill by SMS (G17): each button opens the messaging app prefilled with its
 * recipient and the bill id in its own form.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicBillFragmentTest {

    private MainActivity activity;
    private View view;

    @Before
    public void open() throws Exception {
        activity = Robo.startToHome();
        PublicBillFragment bill = new PublicBillFragment();
        bill.addToBackStack(true);
        bill.show();
        Robo.await(bill::isResumed, 5000);
        view = bill.getView();
        shadowOf(activity).clearNextStartedActivities();
    }

    @Test
    public void smsIntentsCarryTheBillId() {
        ((EditText) view.findViewById(R.id.barcode_field)).setText("4017263508");
        view.findViewById(R.id.btn_sms).performClick();
        assertSms("20001521", "*1*4017263508", shadowOf(activity).getNextStartedActivity());
        view.findViewById(R.id.btn_paper).performClick();
        assertSms("10001521", "4017263508*1", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyIdOpensNothing() {
        view.findViewById(R.id.btn_sms).performClick();
        view.findViewById(R.id.btn_paper).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void assertSms(String to, String body, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("vnd.android-dir/mms-sms", intent.getType());
        assertEquals(to, intent.getStringExtra("address"));
        assertEquals(body, intent.getStringExtra("sms_body"));
    }
}
