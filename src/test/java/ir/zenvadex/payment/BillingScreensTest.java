package ir.zenvadex.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import ir.nordetro.civilservices.R;
import ir.zenvadex.ZenvadexTestApp;
import ir.zenvadex.carrierBilling.module.billing.CarrierBillingActivity;
import ir.zenvadex.payment.module.cancelsub.CancelSubActivity;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK's billing screens, carrier billing and cancel subscription, against the billing
 * stand-in (stubs/server/stub/ZenvadexBilling), which takes orders but never confirms one as paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZenvadexTestApp.class)
public class BillingScreensTest {

    @BeforeClass
    public static void startStub() throws Exception {
        stub.Stub.start();
    }

    @Test
    public void carrierBillingOpensWithTheProductAndItsPrice() throws Exception {
        CarrierBillingActivity screen = carrierBilling(null);
        TextView price = screen.findViewById(R.id.price_text);
        await(() -> price.getText().length() > 0 ? price : null);
        assertEquals(app().getString(R.string.zenvadex_billing_currency) + " 3000", price.getText().toString());
        assertEquals("اشتراک روزانه", ((TextView) screen.findViewById(R.id.product_text)).getText().toString());
        assertEquals(app().getString(R.string.zenvadex_billing_number_hint), ((TextView) screen.findViewById(R.id.inputHint_text)).getText().toString());
    }

    @Test
    public void carrierBillingTakesTheCodeButNeverPaysAndOffersAResend() throws Exception {
        CarrierBillingActivity screen = carrierBilling("09121234567");
        TextView accept = screen.findViewById(R.id.accept_text);
        String pay = app().getString(R.string.zenvadex_billing_pay);
        await(() -> pay.contentEquals(accept.getText()) ? accept : null);
        ((EditText) screen.findViewById(R.id.input_edit)).setText("1234");
        screen.findViewById(R.id.accept_button).performClick();
        TextView error = screen.findViewById(R.id.error_text);
        assertEquals(app().getString(R.string.invalid_inadequate_credit), await(() -> error.length() > 0 ? error.getText().toString() : null));
        assertFalse(screen.findViewById(R.id.resend_button).isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        assertTrue(screen.findViewById(R.id.resend_button).isClickable());
    }

    @Test
    public void carrierBillingRefusesANumberOfNoOperatorItSells() throws Exception {
        CarrierBillingActivity screen = carrierBilling(null);
        TextView price = screen.findViewById(R.id.price_text);
        await(() -> price.getText().length() > 0 ? price : null);
        ((EditText) screen.findViewById(R.id.input_edit)).setText("09201234567");
        screen.findViewById(R.id.accept_button).performClick();
        assertEquals(app().getString(R.string.zenvadex_httpResponse_invalid_number),
                ((TextView) screen.findViewById(R.id.error_text)).getText().toString());
    }

    @Test
    public void cancelSubscriptionOpensAndAsksToSignInFirst() {
        CancelSubActivity screen = Robolectric.buildActivity(CancelSubActivity.class,
                CancelSubActivity.newIntent(app(), "p-civil300", true)).setup().get();
        assertEquals(app().getString(R.string.zenvadex_cancel_sub_login),
                ((TextView) screen.findViewById(R.id.loadingError_text)).getText().toString());
    }

    private static CarrierBillingActivity carrierBilling(String phone) {
        return Robolectric.buildActivity(CarrierBillingActivity.class, Payment.getInstanceCarrierBilling(app(), "civil300",
                "payload-string", phone, false, "subs", app().getPackageName())).setup().get();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The first non-null value, running what was posted to the main thread meanwhile. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        for (T v = value.get(); ; v = value.get()) {
            if (v != null) {
                return v;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("nothing within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
