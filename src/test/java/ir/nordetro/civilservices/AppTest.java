package ir.nordetro.civilservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.eldedex.android.utildroid.BaseActivity;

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
}
