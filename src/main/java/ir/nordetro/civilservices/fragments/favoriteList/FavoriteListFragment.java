package ir.nordetro.civilservices.fragments.favoriteList;

import androidx.core.content.ContextCompat;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.listMenu.ListMenuFragment;

/**
 * The items the user marked as favourites, in the list of a menu.
 */
public class FavoriteListFragment extends ListMenuFragment {
    public static final String TAG = "FAVORITELIST";

    @Override
    protected void initializeTitleBar() {
        setScreenName("Favorites");
        setActionBarTitle(getString(R.string.favorites));
        setActionBarColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        icon.setImageResource(R.drawable.ic_favorite);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.favorites);
    }
}
