package ir.nordetro.civilservices.gadgets.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldedex.android.utildroid.Cache;
import com.google.android.material.tabs.TabLayout;

import ir.nordetro.civilservices.App;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.services.GadgetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rates (CurrencyGadget): the rates feed parsed into rows per tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyGadgetTest {

    @Test
    public void ratesAreAskedForAndParsedIntoRowsPerTab() throws Exception {
        Robo.startToHome();
        // The home header's rates page keeps the feed under the same key: without it, the screen
        // has to ask for the rates itself.
        Robo.await(() -> Cache.has("CurrencyGadget_DATA"), 10_000);
        App.getInstance().getSharedPreferences("UTILDROID_CACHE", 0).edit().remove("CurrencyGadget_DATA").commit();

        GadgetService.getInstance(GadgetService.get("currency")).show();
        View screen = Robo.await(() -> Fragments.getFragment() instanceof CurrencyGadget ? Fragments.getFragment().getView() : null, 5000);
        RecyclerView list = screen.findViewById(R.id.list);
        assertRow(list, "دلار آمریکا", "۵۹,۱۲۰");
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(Cache.has("CurrencyGadget_DATA"));

        TabLayout tabs = screen.findViewById(R.id.finance_head_tab);
        tabs.getTabAt(2).select();
        assertRow(list, "سکه امامی", "۴۱,۱۵۰,۰۰۰");
        tabs.getTabAt(0).select();
        assertRow(list, "نفت برنت", "83.45");
    }

    /** The first row's name and price, once the list shows it. */
    private static void assertRow(RecyclerView list, String name, String price) {
        View row = Robo.await(() -> list.getChildCount() > 0
                && ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString().equals(name) ? list.getChildAt(0) : null, 10_000);
        assertEquals(price, ((TextView) row.findViewById(R.id.price)).getText().toString());
    }
}
