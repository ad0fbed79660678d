package ir.nordetro.civilservices.gadgets.charge;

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

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Top-up (ChargeGadget): the operator told by the number's prefix, the gateway stand-in's payment
 * page opened in WebBrowseFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeGadgetTest {

    private MainActivity open() throws Exception {
        MainActivity activity = Robo.startToHome();
        GadgetService.getInstance(GadgetService.get("charge")).show();
        Robo.awaitOnTop(ChargeGadget.class, 5000);
        return activity;
    }

    private static void buy(MainActivity activity, String number) {
        ((EditText) activity.findViewById(R.id.input_number)).setText(number);
        activity.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void topUpOfTheNumbersOperatorOpensThePaymentPage() throws Exception {
        MainActivity activity = open();
        buy(activity, "09351234567");
        WebBrowseFragment page = Robo.await(() -> Fragments.getFragment() instanceof WebBrowseFragment
                ? (WebBrowseFragment) Fragments.getFragment() : null, 10_000);
        String url = Robo.await(() -> page.webview_trafficplan == null ? null
                : shadowOf(page.webview_trafficplan).getLastLoadedUrl(), 5000);
        try (InputStream in = new URL(url).openStream()) {
            String order = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(order, order.contains("خرید شارژ MTN") && order.contains("09351234567") && order.contains("1000 تومان"));
        }
    }

    @Test
    public void shortNumberAndUnknownOperatorAreRefused() throws Exception {
        MainActivity activity = open();
        EditText number = activity.findViewById(R.id.input_number);
        buy(activity, "0935123");
        assertEquals(activity.getString(R.string.invalid_input), number.getError().toString());

        buy(activity, "09981234567");
        assertEquals(activity.getString(R.string.gadget_charge_operator_not_selected), ShadowToast.getTextOfLatestToast());
        assertSame(ChargeGadget.class, Fragments.getFragment().getClass());
    }
}
