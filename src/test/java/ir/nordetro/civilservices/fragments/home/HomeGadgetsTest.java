package ir.nordetro.civilservices.fragments.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.fragments.WebBrowseFragment;
import ir.nordetro.civilservices.gadgets.currency.CurrencyGadget;
import ir.nordetro.civilservices.gadgets.khalafi.KhalafiGadget;
import ir.nordetro.civilservices.gadgets.khalafi.KhalafiResult;
import ir.nordetro.civilservices.helpers.purchase.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home tabs' gadget tiles (HomeGadgetsAdapter routes a tap by the gadget's name, through the
 * subscription gate), the rates of the header and the finance tab, and the car and bills tabs'
 * heads, reached by the bottom navigation.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeGadgetsTest {

    @After
    public void unpaid() {
        stub.Stub.setPaid(false);
    }

    @Test
    public void ratesShowOnTheHeaderAndFinanceTabWhoseUngatedTileOpensItsGadget() throws Exception {
        MainActivity activity = Robo.startToHome();
        awaitFirstRate(activity, "دلار آمریکا");
        tab(activity, R.id.navigation_finance);
        awaitFirstRate(activity, "دلار آمریکا");
        tapTile(activity, "نرخ طلا و ارز");
        Robo.await(() -> Fragments.getFragment() instanceof CurrencyGadget, 5000);
    }

    @Test
    public void gatedTileAndTheCarAndBillsTabsReachTheirScreensWhenPaid() throws Exception {
        MainActivity activity = signInPaid();
        tab(activity, R.id.navigation_car);
        tapTile(activity, "خلافی خودرو");
        Robo.await(() -> Fragments.getFragment() instanceof KhalafiGadget, 5000);

        tab(activity, R.id.navigation_car);
        ((EditText) activity.findViewById(R.id.barcodeEdittext)).setText("6218459302");
        activity.findViewById(R.id.estelamkhalafiBtn).performClick();
        Robo.await(() -> Fragments.getFragment() instanceof KhalafiResult, 10_000);

        tab(activity, R.id.navigation_bills);
        ((EditText) activity.findViewById(R.id.bill_id)).setText("8512345600121");
        ((EditText) activity.findViewById(R.id.payment_id)).setText("100003112");
        ((EditText) activity.findViewById(R.id.mobile_or_email)).setText("09121234567");
        activity.findViewById(R.id.estelamkhalafiBtn).performClick();
        WebBrowseFragment page = Robo.await(() -> Fragments.getFragment() instanceof WebBrowseFragment
                ? (WebBrowseFragment) Fragments.getFragment() : null, 10_000);
        Robo.await(() -> page.webview_trafficplan != null, 5000);
        assertTrue(shadowOf(page.webview_trafficplan).getLastLoadedUrl().startsWith("http://chr724.ir/services/v3/EasyCharge/pay/"));
    }

    /** The rates row that the header's rates page or the finance tab's head shows first. */
    private static void awaitFirstRate(MainActivity activity, String name) {
        Robo.await(() -> {
            RecyclerView rates = activity.findViewById(R.id.finance_head_tabview);
            return rates != null && rates.getChildCount() > 0
                    && name.equals(((TextView) rates.getChildAt(0).findViewById(R.id.name)).getText().toString());
        }, 10_000);
    }

    private static void tab(MainActivity activity, int item) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        Robo.awaitOnTop(karmandHomeFragment.class, 5000);
    }

    private static void tapTile(MainActivity activity, String title) {
        RecyclerView tiles = activity.findViewById(R.id.gadgets_list);
        View tile = Robo.await(() -> {
            for (int i = 0; i < tiles.getChildCount(); i++) {
                if (title.equals(((TextView) tiles.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                    return tiles.getChildAt(i);
                }
            }
            return null;
        }, 5000);
        tile.findViewById(R.id.containerc).performClick();
    }

    /**
     * The home screen of a user who signs in and whom the billing stand-in, set to paid, reports
     * subscribed.
     */
    private static MainActivity signInPaid() throws Exception {
        MainActivity activity = Robo.startToHome();
        stub.Stub.setPaid(true);
        Robo.signIn(activity, "09121234567");
        // What the sign-in screen does next.
        Purchase.init(activity, null);
        Robo.await(() -> Purchase.getInstance().isSubscribed(), 10_000);
        // A home screen whose store check ended between the sign-in and the purchase opens the shop
        // 5.5 s later: let that time pass (the bottom navigation closes it).
        long settled = SystemClock.uptimeMillis() + 6000;
        Robo.await(() -> SystemClock.uptimeMillis() > settled, 10_000);
        return activity;
    }
}
