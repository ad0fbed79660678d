package ir.nordetro.civilservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.fragments.category.CategoryFragment;
import ir.nordetro.civilservices.fragments.home.karmandHomeFragment;
import ir.nordetro.civilservices.model.DataLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MainActivityTest {

    /**
     * The titles on the tiles of the home screen's gadget grid.
     */
    public static List<String> tiles(MainActivity activity) {
        RecyclerView grid = Fragments.getFragment().getView().findViewById(R.id.gadgets_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void startShowsTheHomeWithItsShortcutGrid() throws Exception {
        MainActivity activity = Robo.startToHome();
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_navigation).getVisibility());
        // The six default shortcuts, in the gadgets' order.
        assertEquals(Arrays.asList("نرخ طلا و ارز", "محاسبه حقوق بازنشستگی", "استعلام سوابق بیمه درمانی",
                "استعلام بیمه", "حذف قبض برق", "خلافی خودرو"), tiles(activity));
    }

    @Test
    public void bottomNavigationShowsEachCategoryAndBackReturnsToTheFirst() throws Exception {
        MainActivity activity = Robo.startToHome();
        activity.findViewById(R.id.navigation_car).performClick();
        Robo.await(() -> tiles(activity).contains("نقشه مراکز معاینه فنی"), 5000);
        assertEquals(Arrays.asList("خلافی خودرو", "بدهی پلاک خودرو", "استعلام معاینه فنی", "نقشه مراکز معاینه فنی"),
                tiles(activity));
        // A screen pushed from there sets the bar its own way, and back brings the category back
        // with its bars.
        Fragments.showCategories();
        Robo.awaitOnTop(CategoryFragment.class, 5000);
        assertEquals("راهنمای خدمات", activity.getSupportActionBar().getTitle().toString());
        assertTrue(activity.getSupportActionBar().getElevation() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_navigation).getVisibility());
        activity.onBackPressed();
        Robo.awaitOnTop(karmandHomeFragment.class, 5000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_navigation).getVisibility());
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle().toString());
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        assertEquals(0f, activity.getSupportActionBar().getElevation(), 0);
        assertEquals(4, tiles(activity).size());
        // Back from a category goes to the first one.
        activity.onBackPressed();
        Robo.await(() -> tiles(activity).contains("استعلام بیمه"), 5000);
        assertEquals(R.id.navigation_home, ((com.google.android.material.bottomnavigation.BottomNavigationView)
                activity.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        assertTrue(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void sessionCountsTheLaunchesNotTheRecreations() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, DataLoader.getPreferences("SESSION", 0));
        first.recreate();
        assertEquals(1, DataLoader.getPreferences("SESSION", 0));
        first.pause().stop().destroy();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, DataLoader.getPreferences("SESSION", 0));
    }
}
