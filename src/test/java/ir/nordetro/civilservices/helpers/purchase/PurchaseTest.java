package ir.nordetro.civilservices.helpers.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import ir.zenvadex.user.UserManager;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The subscription of the store that the payment type picks (4: AsanpardakhtPurchase), on the
 * billing stand-in (stubs/server/stub/ZenvadexBilling), which only a test sets to paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Test
    public void paidStoreTurnsTheSubscriptionOnAndTheShopShowsItsRemainingTime() throws Exception {
        MainActivity activity = Robo.startToHome();
        Robo.signIn(activity, "09121230001");
        View shop = openShop(activity);
        RecyclerView packages = shop.findViewById(R.id.rv_packages);
        Robo.await(() -> packages.getChildCount() > 0, 10000);
        // the bank gateway's payment module is not in this build: the purchase fails at once
        shop.findViewById(R.id.shopNowbtn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(Purchase.getInstance().isSubscribed());
        activity.onBackPressed();
        System.setProperty("stub.zenvadex.paid", "true");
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
            System.clearProperty("stub.zenvadex.paid");
            // late billing threads of a test may bring its sign-in back into the next one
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

    /** The shop of the home header's shop button. */
    private static View openShop(MainActivity activity) {
        Robo.await(() -> Fragments.getFragment() instanceof karmandHomeFragment, 5000);
        activity.findViewById(R.id.navigation_shop).performClick();
        return Robo.await(() -> Fragments.getFragment() instanceof AsanPardakhtShopDialog && Fragments.getFragment().getView() != null
                ? Fragments.getFragment().getView() : null, 5000);
    }
}
