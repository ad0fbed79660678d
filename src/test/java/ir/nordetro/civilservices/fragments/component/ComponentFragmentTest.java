package ir.nordetro.civilservices.fragments.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.fragments.favoriteList.FavoriteListFragment;
import ir.nordetro.civilservices.fragments.listMenu.ListMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComponentFragmentTest {

    /**
     * The view in view's tree that shows the text, or null.
     */
    public static View find(View view, String text) {
        return Robo.find(view, shown -> shown.contains(text));
    }

    /**
     * The row of the shown item list whose title is the text.
     */
    public static View row(String title) {
        RecyclerView list = Fragments.getFragment().getView().findViewById(R.id.list);
        return Robo.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (find(list.getChildAt(i), title) != null) {
                    return list.getChildAt(i);
                }
            }
            return null;
        }, 5000);
    }

    @Test
    public void anItemOpensAsAContentPageAndCanBeAFavourite() throws Exception {
        MainActivity activity = Robo.startToHome();
        Fragments.showListMenu("guide_car");
        Robo.awaitOnTop(ListMenuFragment.class, 5000);
        assertEquals(View.VISIBLE, row("معاینه فنی خودرو").findViewById(R.id.is_new).getVisibility());
        row("معاینه فنی خودرو").performClick();
        Robo.awaitOnTop(ComponentFragment.class, 5000);
        assertEquals("معاینه فنی خودرو", activity.getSupportActionBar().getTitle().toString());
        assertNotNull(find(Fragments.getFragment().getView(), "نزدیک‌ترین مرکز معاینه فنی"));
        find(Fragments.getFragment().getView(), activity.getString(R.string.favorite_add)).performClick();
        // Visited, the item is no longer new.
        activity.onBackPressed();
        Robo.awaitOnTop(ListMenuFragment.class, 5000);
        assertEquals(View.GONE, row("معاینه فنی خودرو").findViewById(R.id.is_new).getVisibility());
        Fragments.showFavoriteList();
        Robo.awaitOnTop(FavoriteListFragment.class, 5000);
        assertNotNull(row("معاینه فنی خودرو"));
    }
}
