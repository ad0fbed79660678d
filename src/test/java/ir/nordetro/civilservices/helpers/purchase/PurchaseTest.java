package ir.nordetro.civilservices.helpers.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldedex.android.utildroid.Cache;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.fragments.home.karmandHomeFragment;
import ir.nordetro.civilservices.newAsanPardakhtShop.AsanPardakhtShopDialog;
import ir.zenvadex.bankPayment.module.billing.IPGBillingActivity;
import ir.zenvadex.user.UserManager;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.Stub;

/**
 * The subscription of the store that the payment type picks (4: AsanpardakhtPurchase, through the
 * SDK's bank gateway screen), on the billing stand-in (stubs/server/stub/ZenvadexBilling), which
 * only a test sets to paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Test
    public void buyOpensTheBankGatewayPageAndTurnsTheSubscriptionOnOnlyWhenPaid() throws Exception {
        MainActivity activity = Robo.startToHome();
        Robo.signIn(activity, "09121230003");
        try {
            ActivityController<IPGBillingActivity> screen = buy(activity);
            TextView message = screen.get().findViewById(R.id.message_text);
            // the buyer comes back from the page, which never pays
            screen.pause().resume();
            String notPaid = activity.getString(R.string.asanpardakht_not_verified);
            Robo.await(() -> notPaid.contentEquals(message.getText()), 10000);
            assertEquals("اشتراک دائمی", ((TextView) screen.get().findViewById(R.id.product_text)).getText().toString());
            assertEquals(Activity.RESULT_CANCELED, close(activity, screen));
            assertFalse(Purchase.getInstance().isSubscribed());

            activity.onBackPressed();
            screen = buy(activity);
            Stub.setPaid(true);
            screen.pause().resume();
            TextView paidMessage = screen.get().findViewById(R.id.message_text);
            String paid = activity.getString(R.string.zenvadex_billing_success);
            Robo.await(() -> paid.contentEquals(paidMessage.getText()), 10000);
            assertEquals(Activity.RESULT_OK, close(activity, screen));
            assertTrue(Purchase.getInstance().isSubscribed());
            // the purchase's own result, not a later store check, turned it on
            assertTrue(Cache.get("KEY_PLAN_PURCHASE", 0L) > 0);
        } finally {
            Stub.setPaid(false);
            // late billing threads of a test may bring its sign-in back into the next one
            UserManager.getInstance(activity).logout();
        }
    }

    @Test
    public void paidStoreTurnsTheSubscriptionOnAndTheShopShowsItsRemainingTime() throws Exception {
        MainActivity activity = Robo.startToHome();
        Robo.signIn(activity, "09121230001");
        Stub.setPaid(true);
        try {
            AtomicReference<Boolean> ready = new AtomicReference<>();
            // as the sign-in screen does once the user is in
            Purchase.init(activity, () -> ready.set(true));
            Robo.await(ready::get, 10000);
            assertTrue(Purchase.getInstance().isSubscribed());
            View paidShop = openShop(activity);
            TextView days = paidShop.findViewById(R.id.txt_day);
            Robo.await(() -> days.getText().toString().matches("29|30"), 10000);
            assertEquals(View.VISIBLE, paidShop.findViewById(R.id.card_sub).getVisibility());
            assertEquals(View.GONE, paidShop.findViewById(R.id.cons_shop).getVisibility());
        } finally {
            Stub.setPaid(false);
            UserManager.getInstance(activity).logout();
        }
    }

    @Test
    public void cachedPurchaseCountsOnlyUntilItsPlanEnds() throws Exception {
        Robo.startToHome();
        BasePurchase store = Purchase.getInstance();
        long now = System.currentTimeMillis();
        // the plans of this store last 0 ms: a plan bought is over at once
        Cache.put("KEY_PLAN_PURCHASE", now - 1000);
        assertFalse(store.isSubscribed());
        Cache.put("KEY_PLAN_PURCHASE", now + 60000);
        assertTrue(store.isSubscribed());
    }

    /**
     * Taps the shop's buy button: the bank gateway's screen opens, creates the order and opens the
     * gateway's page for the buyer.
     */
    private static ActivityController<IPGBillingActivity> buy(MainActivity activity) {
        View shop = openShop(activity);
        RecyclerView packages = shop.findViewById(R.id.rv_packages);
        Robo.await(() -> packages.getChildCount() > 0, 10000);
        shop.findViewById(R.id.shopNowbtn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(IPGBillingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<IPGBillingActivity> screen = Robolectric.buildActivity(IPGBillingActivity.class, intent).setup();
        Intent page = Robo.await(() -> shadowOf(screen.get()).getNextStartedActivity(), 10000);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("http://chr724.ir/services/v3/EasyCharge/pay/"));
        return screen;
    }

    /**
     * Closes the bank gateway's screen, whose result goes back to the app as Android hands it, and
     * returns the result code.
     */
    private static int close(MainActivity activity, ActivityController<IPGBillingActivity> screen) {
        screen.get().findViewById(R.id.accept_button).performClick();
        assertTrue(screen.get().isFinishing());
        int result = shadowOf(screen.get()).getResultCode();
        shadowOf(activity).receiveResult(screen.getIntent(), result, shadowOf(screen.get()).getResultIntent());
        return result;
    }

    /** The shop of the home header's shop button. */
    private static View openShop(MainActivity activity) {
        Robo.await(() -> Fragments.getFragment() instanceof karmandHomeFragment, 5000);
        activity.findViewById(R.id.navigation_shop).performClick();
        return Robo.await(() -> Fragments.getFragment() instanceof AsanPardakhtShopDialog && Fragments.getFragment().getView() != null
                ? Fragments.getFragment().getView() : null, 5000);
    }
}
