/*
 * Shows service items whose titles contain a search query, reusing the list screen it extends and
 * changing only its title bar, title text and item source. The query arrives through setQuery
 * before display or through search later on. getItems runs the search only when the query differs
 * from the last one searched, and it caches the result in the inherited items list.
 */
package ir.nordetro.civilservices.fragments.searchList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.listMenu.ListMenuFragment;
import ir.nordetro.civilservices.model.Item;
import ir.nordetro.civilservices.services.ItemService;

import java.util.ArrayList;
import java.util.List;

public class SearchListFragment extends ListMenuFragment {

    public final static String TAG = "SEARCHLIST";

    private String query = null;
    /**
     * Holds the query behind the cached items; it starts as "" so the first non-empty query
     * triggers a search.
     */
    private String searchedQuery = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initializeTitleBar() {
        setScreenName("Search: " + this.query);

        setActionBarTitle(getString(R.string.search));
        icon.setImageResource(R.drawable.ic_search_dark);
        setActionBarColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        titleBarText.setTextColor(ContextCompat.getColor((getContext()), R.color.search_titleTextColor));
    }

    /**
     * Returns this so a caller can chain it right after the constructor, before the view exists.
     */
    public SearchListFragment setQuery(String query)
    {
        this.query = query;
        return this;
    }

    /**
     * When the adapter does not exist yet, only the query is stored, and the search runs the next
     * time getItems is called.
     */
    public void search(String query)
    {
        this.query = query;
        if(listMenuAdapter != null)
        {
            listMenuAdapter.setItems(getItems());
            setTitle();
            checkWarnings();
        }
    }

    @Override
    protected List<Item> getItems() {
        // An empty query equals the initial searchedQuery, so no search runs and the inherited
        // items are returned unchanged.
        if(!searchedQuery.equals(this.query))
        {
            searchedQuery = this.query;
            items = getResult(this.query);
        }
        return items;
    }

    @Override
    protected String getTitleText() {
        return this.query;
    }

    public String getQuery() {
        return this.query;
    }

    public List<Item> getResult(String query)
    {
        if(query == null)
            return new ArrayList<>();

        // Both sides are lower-cased, so the match ignores case: query "Pass" finds a title
        // "passport renewal".
        return this.resultFromJson(ItemService.getAll(), query.toLowerCase());
    }


    private List<Item> resultFromJson(List<Item> jsonList, String query)
    {

        List<Item> list = new ArrayList<>();
        // Keeps the source order; an empty query matches every title, since contains("") is true.
        for (int i = 0; i < jsonList.size(); i++)
        {
            Item item = jsonList.get(i);
            if(item.getTitle().toLowerCase().contains(query))
                list.add(item);

        }


        return list;
    }

}
