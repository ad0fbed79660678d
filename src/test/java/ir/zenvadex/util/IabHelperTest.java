package ir.zenvadex.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import ir.nordetro.civilservices.Robo;
import ir.zenvadex.ZenvadexTestApp;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The store as the app's purchase helpers and shops use it (IabHelper over InAppBillingService2),
 * against the billing stand-in (stubs/server/stub/ZenvadexBilling), which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZenvadexTestApp.class)
public class IabHelperTest {

    private Activity activity;
    private IabHelper helper;

    @BeforeClass
    public static void startStub() throws Exception {
        stub.Stub.start();
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = new IabHelper(activity);
        AtomicReference<IabResult> setup = new AtomicReference<>();
        helper.startSetup(setup::set);
        assertNull(setup.get());
        assertTrue(await(setup::get).isSuccess());
    }

    @Test
    public void inventorySaysUnpaid() throws Exception {
        Robo.signIn(activity, "09121234567");
        AtomicReference<Object[]> query = new AtomicReference<>();
        helper.queryInventoryAsync((result, inventory) -> query.set(new Object[]{result, inventory}));
        Object[] answer = await(query::get);
        assertTrue(((IabResult) answer[0]).isSuccess());
        assertFalse(((Inventory) answer[1]).hasPurchase("one_monthly_karp"));
        assertNull(((Inventory) answer[1]).getPurchase("civil300"));
    }

    @Test
    public void cancelWithoutSubscriptionFails() throws Exception {
        AtomicReference<IabResult> cancel = new AtomicReference<>();
        helper.launchCancelSubscribe(activity, null, 1002, cancel::set);
        assertTrue(cancel.get().isFailure());
    }

    /** The first non-null value, running what was posted to the main thread meanwhile. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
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
