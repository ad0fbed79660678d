package ir.nordetro.civilservices.helpers.purchase.cafebazaar;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import ir.nordetro.civilservices.Robo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The Cafebazaar store (payment types 5 to 7) on the billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CafebazaarPurchaseTest {

    @BeforeClass
    public static void startStub() throws Exception {
        stub.Stub.start();
    }

    @Test
    public void setUpWithNobodySignedInEndsUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as Purchase.init makes it at the start: no callback; the inventory fails for want of a user
        CafebazaarPurchase store = new CafebazaarPurchase(activity, null);
        Robo.await(() -> ShadowLog.getLogsForTag("PURCHASE-Cafe-ZENVADEX").stream()
                .anyMatch(log -> log.msg.equals("Query inventory finished.")), 30000);
        assertFalse(store.isSubscribed());
    }
}
