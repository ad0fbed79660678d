package ir.nordetro.civilservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.eldedex.android.utildroid.BaseActivity;
import com.eldedex.android.utildroid.Cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appAndLauncherStartAndCountTheLaunch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertSame(activity, MainActivity.getActivity());
        assertSame(activity, BaseActivity.getActivity());
        assertNotNull(activity.findViewById(R.id.fragment_container));
        App app = App.getInstance();
        assertEquals(1, app.getUsageCount());
        assertTrue(app.isFirstUsage());
        long first = app.getFirstUsageTime();
        // The launch is over once the activity stops; a new activity starts a second launch.
        controller.pause().stop().destroy();
        assertTrue(app.getUsageDuration() >= 0);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, app.getUsageCount());
        assertFalse(app.isFirstUsage());
        assertEquals(first, (long) app.getFirstUsageTime());
    }

    @Test
    public void cacheKeepsEachTypeAndFallsBackToTheDefault() {
        assertFalse(Cache.has("KEY_PLAN_PURCHASE"));
        assertEquals(7L, Cache.get("KEY_PLAN_PURCHASE", 7L));
        Cache.put("KEY_PLAN_PURCHASE", 1234567890123L);
        Cache.put("expireDay", 12);
        Cache.put("GADGET_CHARGE_LAST_MAGIC", true);
        Cache.put("CurrencyGadget_DATA", "{}");
        assertTrue(Cache.has("KEY_PLAN_PURCHASE"));
        assertEquals(1234567890123L, Cache.get("KEY_PLAN_PURCHASE", 0L));
        assertEquals(12, Cache.get("expireDay", 0));
        assertTrue(Cache.get("GADGET_CHARGE_LAST_MAGIC", false));
        assertEquals("{}", Cache.get("CurrencyGadget_DATA", ""));
        // The store is the preferences file that logout clears.
        App.getInstance().getSharedPreferences("UTILDROID_CACHE", 0).edit().clear().commit();
        assertFalse(Cache.has("expireDay"));
    }
}
