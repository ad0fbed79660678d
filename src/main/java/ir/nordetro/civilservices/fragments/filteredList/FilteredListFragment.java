package ir.nordetro.civilservices.fragments.filteredList;

import androidx.core.content.ContextCompat;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.listMenu.ListMenuFragment;
import ir.nordetro.civilservices.model.Item;
import ir.nordetro.civilservices.services.ItemService;

import java.util.ArrayList;
import java.util.List;

/**
 * All items that pass one filter: the new ones or the featured ones.
 */
public class FilteredListFragment extends ListMenuFragment {
    public static final String TAG = "FILTEREDLIST";

    public static final int FILTER_NEW = 1;
    public static final int FILTER_FEATURED = 2;

    private int filterType = FILTER_NEW;

    public void setFilterType(int filterType) {
        this.filterType = filterType;
        List<Item> filtered = new ArrayList<>();
        for (Item item : ItemService.getAll()) {
            if ((filterType == FILTER_NEW && item.isNew())
                    || (filterType == FILTER_FEATURED && item.isFeatured())) {
                filtered.add(item);
            }
        }
        setItems(filtered);
    }

    @Override
    protected void initializeTitleBar() {
        setScreenName("Filtered: " + filterType);
        setActionBarTitle(getTitleText());
        setActionBarColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }

    @Override
    protected String getTitleText() {
        switch (filterType) {
            case FILTER_FEATURED:
                return getString(R.string.filter_featured);
            default:
                return getString(R.string.filter_new);
        }
    }
}
