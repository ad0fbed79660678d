package ir.nordetro.civilservices.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.core.view.GravityCompat;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.fragments.category.CategoryFragment;
import ir.nordetro.civilservices.model.DataLoader;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {

    @Test
    public void aDrawerEntryOpensItsScreen() throws Exception {
        MainActivity activity = Robo.startToHome();
        activity.getDrawerLayout().openDrawer(GravityCompat.START);
        ((View) Robo.find(activity.findViewById(R.id.drawer), "راهنمای خدمات"::equals).getParent()).performClick();
        Robo.awaitOnTop(CategoryFragment.class, 5000);
        assertFalse(activity.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        assertEquals(1, ((CategoryFragment) Fragments.getFragment()).tabLayout.getTabCount());
    }

    @Test
    public void everyDrawerEntryNamesAScreenThatShowCanReach() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        JSONArray drawer = DataLoader.getInstance().getDrawer();
        assertTrue(drawer.length() > 10);
        for (int i = 0; i < drawer.length(); i++) {
            // Fragments.show reaches only public static methods without parameters.
            Method method = Fragments.class.getMethod("show" + drawer.getJSONObject(i).getJSONObject("properties").getString("on_click"));
            assertEquals(0, method.getParameterCount());
            assertTrue(Modifier.isStatic(method.getModifiers()));
        }
    }
}
