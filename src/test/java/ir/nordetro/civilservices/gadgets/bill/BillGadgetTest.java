package ir.nordetro.civilservices.gadgets.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.fragments.WebBrowseFragment;
import ir.nordetro.civilservices.services.GadgetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Bill payment (BillGadget): the gateway stand-in answers with a payment page that opens in
 * WebBrowseFragment, or with its error.
 */
@RunWith(RobolectricTestRunner.class)
public class BillGadgetTest {

    private MainActivity open() throws Exception {
        MainActivity activity = Robo.startToHome();
        GadgetService.getInstance(GadgetService.get("bill")).show();
        Robo.awaitOnTop(BillGadget.class, 5000);
        return activity;
    }

    private static void fill(MainActivity activity, String billId, String paymentId, String mobileOrEmail) {
        ((EditText) activity.findViewById(R.id.bill_id)).setText(billId);
        ((EditText) activity.findViewById(R.id.payment_id)).setText(paymentId);
        ((EditText) activity.findViewById(R.id.mobile_or_email)).setText(mobileOrEmail);
        activity.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void billOpensTheGatewaysPaymentPage() throws Exception {
        MainActivity activity = open();
        fill(activity, "8512345600121", "100003112", "۰۹۱۲۱۲۳۴۵۶۷");
        WebBrowseFragment page = Robo.await(() -> Fragments.getFragment() instanceof WebBrowseFragment
                ? (WebBrowseFragment) Fragments.getFragment() : null, 10_000);
        Robo.await(() -> page.webview_trafficplan != null, 5000);
        assertTrue(shadowOf(page.webview_trafficplan).getLastLoadedUrl().startsWith("http://chr724.ir/services/v3/EasyCharge/pay/"));
    }

    @Test
    public void emptyFieldIsRefusedAndTheGatewaysErrorIsShown() throws Exception {
        MainActivity activity = open();
        EditText paymentId = activity.findViewById(R.id.payment_id);
        fill(activity, "8512345600121", "", "09121234567");
        assertEquals(activity.getString(R.string.invalid_input), paymentId.getError().toString());

        ShadowToast.reset();
        fill(activity, "8512345600121", "123", "09121234567");
        assertEquals("شناسه پرداخت نامعتبر است", Robo.await(ShadowToast::getTextOfLatestToast, 10_000));
        assertSame(BillGadget.class, Fragments.getFragment().getClass());
    }
}
