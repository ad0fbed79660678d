package ir.nordetro.civilservices.fragments.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.fragments.listMenu.ListMenuFragment;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.services.CategoryService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    private static RecyclerView menus(CategoryFragment category) {
        return (RecyclerView) category.getChildFragmentManager().getFragments().get(0).getView();
    }

    @Test
    public void aCategoryShowsItsMenusAsAListOrAGrid() throws Exception {
        MainActivity activity = Robo.startToHome();
        Fragments.showCategory(CategoryService.get("guide"));
        CategoryFragment category = Robo.awaitOnTop(CategoryFragment.class, 5000);
        RecyclerView list = Robo.await(() -> menus(category), 5000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        assertEquals(Arrays.asList("خودرو", "بیمه"), titles);
        // The toggle shows the grid, and the choice is kept for the next time.
        activity.findViewById(R.id.action_toggle).performClick();
        assertTrue(menus(category).getLayoutManager() instanceof GridLayoutManager);
        assertEquals(2, DataLoader.getPreferences("KEY_VIEW_TYPE", 1));
        // A menu opens the list of its items.
        Robo.await(() -> menus(category).getChildAt(0), 5000).performClick();
        Robo.awaitOnTop(ListMenuFragment.class, 5000);
    }
}
