package ir.nordetro.civilservices.fragments.searchList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.model.DataLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchListFragmentTest {

    private static List<String> results() {
        RecyclerView list = Fragments.getFragment().getView().findViewById(R.id.list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static List<String> suggestions(SearchView searchView) {
        Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
        List<String> rows = new ArrayList<>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            rows.add(cursor.getString(cursor.getColumnIndex("text")) + "|" + cursor.getString(cursor.getColumnIndex("itemId")));
        }
        return rows;
    }

    /**
     * Taps the search button of the action bar; its search view opens in its place.
     */
    private static SearchView open(MainActivity activity) {
        activity.findViewById(R.id.action_search).performClick();
        return Robo.await(() -> searchView(activity.getWindow().getDecorView()), 5000);
    }

    private static SearchView searchView(View view) {
        if (view instanceof SearchView && view.isShown()) {
            return (SearchView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = searchView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theSearchViewFindsAnItemByTitle() throws Exception {
        MainActivity activity = Robo.startToHome();
        SearchView searchView = open(activity);
        searchView.setQuery("معاینه", false);
        assertEquals(Collections.singletonList("معاینه فنی خودرو|car_inspection"), suggestions(searchView));
        searchView.setQuery("معاینه", true);
        Robo.awaitOnTop(SearchListFragment.class, 5000);
        assertEquals(Collections.singletonList("معاینه فنی خودرو"), results());
        assertTrue(searchView.isIconified());
        // A second search reuses the results screen.
        SearchListFragment results = (SearchListFragment) Fragments.getFragment();
        Fragments.showSearchList("بیمه");
        Robo.await(() -> results().size() == 2, 5000);
        assertSame(results, Fragments.getFragment());
        assertEquals(Arrays.asList("سوابق بیمه درمانی", "سوابق پرداخت حق بیمه"), results());
    }

    @Test
    public void aPastQueryIsSuggestedUntilItIsDeleted() throws Exception {
        MainActivity activity = Robo.startToHome();
        SearchView searchView = open(activity);
        searchView.setQuery("پلاک", true);
        Robo.awaitOnTop(SearchListFragment.class, 5000);
        activity.onBackPressed();
        searchView = open(activity);
        searchView.setQuery("پل", false);
        assertEquals(Arrays.asList("پلاک|", "بدهی پلاک خودرو|car_plate_debt"), suggestions(searchView));
        // The past query's row has the delete button; the item's row has none.
        SuggestionCursorAdapter adapter = (SuggestionCursorAdapter) searchView.getSuggestionsAdapter();
        View itemRow = adapter.getView(1, null, new FrameLayout(activity));
        assertEquals(View.INVISIBLE, itemRow.findViewById(R.id.btnDelete).getVisibility());
        adapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.btnDelete).performClick();
        assertEquals(Collections.emptyList(), DataLoader.getInstance().getSearchedQueries());
        assertEquals(Collections.singletonList("بدهی پلاک خودرو|car_plate_debt"), suggestions(searchView));
    }
}
