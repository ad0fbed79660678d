/*
 * Shows the published categories as pages of a ViewPager with one icon tab per category, and opens
 * on the category passed to setData. Each tab holds two stacked icons, a plain one and one tinted
 * with the category color. Selecting a tab swaps these icons and sets the action bar title and
 * color from that category. A toggle button in MainActivity switches every page between two layout
 * types, which are kept in preferences. The button is shown or hidden as the fragment is shown,
 * covered or destroyed.
 */
package ir.nordetro.civilservices.fragments.category;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.helpers.cache.Downloader;
import ir.nordetro.civilservices.model.Category;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.services.CategoryService;
import ir.nordetro.civilservices.views.GridMenu.GridMenuView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CategoryFragment extends BaseFragment {

    public static final String TAG = "CATEGORY";
    private static final String KEY_VIEW_TYPE = "KEY_VIEW_TYPE";
    CategoryAdapter adapter = null;
    ViewPager viewPager = null;
    public TabLayout tabLayout;
    List<Category> categories;
    Category selectedCategory;
    int viewType = 1;
    private View savedView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The first built view is kept and returned again, so the pager, tabs and data are set up
        // only once per fragment instance.
        if(savedView != null)
            return savedView;

        // A stored type overrides the default of 1.
        viewType = DataLoader.getPreferences(KEY_VIEW_TYPE, viewType);
        View view = layoutInflater.inflate(R.layout.fragment_category, viewGroup, false);

        viewPager = view.findViewById(R.id.viewpager);
        viewPager.setPageMargin(Utility.dp(2));

        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setSelectedTabIndicatorHeight(2);

        setupViewPager(viewType);
        // setupWithViewPager creates one tab per adapter page, and setTabs then decorates those
        // tabs.
        tabLayout.setupWithViewPager(viewPager);

        setTabs(tabLayout);

        // setData must have been called with a category equal to one in the published list;
        // otherwise indexOf gives -1 and categories.get throws.
        int selectedIndex = categories.indexOf(selectedCategory);
        viewPager.setCurrentItem(selectedIndex);

        // The listener only fires on later changes, so the initially selected tab is styled here
        // by hand.
        setSelectedTabProperties(categories.get(selectedIndex), tabLayout.getTabAt(selectedIndex));

        initActionBar();

        this.savedView = view;

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.instance.showToggleButton();
        AppCompatImageView shopTab = getActivity().findViewById(R.id.navigation_shop);
    }

    @Override
    public void onDiscover() {
        super.onDiscover();
        MainActivity.instance.showToggleButton();
    }

    @Override
    public void onCover() {
        super.onCover();
        MainActivity.instance.hideToggleButton();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MainActivity.instance.hideToggleButton();
    }

    public void setData(Category category) {
        selectedCategory = category;
    }

    private void setupViewPager(int viewType) {
        adapter = new CategoryAdapter(getChildFragmentManager());
        // Categories are loaded once, keeping only published ones sorted by Category.compare; a
        // later call reuses the list and only empties the adapter.
        if (categories == null) {
            categories = new ArrayList<>();
            for (Category category : CategoryService.getAll()) {
                if (category.isPublished())
                    categories.add(category);
            }

            Collections.sort(categories, new Comparator<Category>() {
                @Override
                public int compare(Category c1, Category c2) {
                    return c1.compare(c2);
                }
            });
        } else {
            adapter.removeAll();
        }

        // One new GridMenuView is made per category in list order, so page index, tab index and
        // list index all match.
        for (Category category : categories) {
            GridMenuView gridMenuView = new GridMenuView();
            gridMenuView.setViewType(viewType);
            adapter.addFragment(gridMenuView.addData(category));
        }

        viewPager.setAdapter(adapter);
    }

    private void setTabs(TabLayout tabLayout) {
        tabLayout.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.filterBar_background, null));

        // The tab strip's child count equals the number of tabs, so tab i gets the icons built
        // from categories.get(i).
        ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);
        int tabCount = slidingTabStrip.getChildCount();

        for (int i = 0; i < tabCount; i++) {
            Category category = categories.get(i);
            tabLayout.getTabAt(i).setCustomView(tabView(category));
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d("TAB", String.valueOf(tab.getPosition()));
                setSelectedTabProperties(categories.get(tab.getPosition()), tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                toggleTabView(tab, false);
            }

            // Reselecting keeps the current state, so nothing is done.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setSelectedTabProperties(Category category, TabLayout.Tab tab) {
        toggleTabView(tab, true);

        setActionBarTitle(category.getTitle());
        MainActivity.instance.setActionBarBackgroundColor(category.getColor());
        setActionBarColor(category.getColor());
        setScreenName(category.getTitle());

    }

    /**
     * Does nothing for tabs without a custom view; otherwise it shows exactly one of the two icons
     * built by tabView.
     */
    private void toggleTabView(TabLayout.Tab tab, boolean selected) {
        if (tab == null) return;
        View customView = tab.getCustomView();

        if (customView == null) return;

        View tabView = customView.findViewById(R.id.tab);
        View tabSelectedView = customView.findViewById(R.id.tabSelected);

        tabView.setVisibility(selected ? View.GONE : View.VISIBLE);
        tabSelectedView.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    /**
     * Both icons are added with the same 24dp FrameLayout params, which replace the 25dp params
     * set in the two-argument tabView, so they overlap in the same spot.
     */
    private View tabView(Category category) {
        View view = tabView(category,
                ResourcesCompat.getColor(getResources(), R.color.filterBar_itemBackground, null));
        view.setId(R.id.tab);
        view.setVisibility(View.VISIBLE);

        View tabSelectedView = tabView(category, category.getColor());
        tabSelectedView.setId(R.id.tabSelected);
        tabSelectedView.setVisibility(View.GONE);

        FrameLayout frameLayout = new FrameLayout(this.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                Utility.dp(24),
                Utility.dp(24)
        );
        frameLayout.addView(view, layoutParams);
        frameLayout.addView(tabSelectedView, layoutParams);

        return frameLayout;
    }

    private View tabView(Category category, int color) {
        AppCompatImageView imageView = new AppCompatImageView(this.getContext());
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // With an empty icon path the image stays blank; otherwise the icon arrives asynchronously
        // and is drawn as SVG in the given color, and download errors are ignored.
        if (!category.getIcon().isEmpty())
            Downloader.get(category.getIcon(), new Downloader.Listener() {
                @Override
                public void taskCompleted(File file, Object o) {
                    Utility.setImageSVG(imageView, file, color);
                }

                @Override
                public void onProgressUpdate(int i) {

                }

                @Override
                public void onError() {

                }

            });

        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                Utility.dp(25),
                Utility.dp(25)));

        return imageView;
    }

    private void initActionBar() {

        // Sets the button to the current type, then on each press switches the type and updates
        // the button again.
        MainActivity.instance.toggleButtonView(viewType);
        MainActivity.instance.setToggleAction(new Runnable() {
            @Override
            public void run() {
                toggleListView();
                MainActivity.instance.toggleButtonView(viewType);
            }
        });
    }

    private void toggleListView() {
        // Alternates between 1 and 2; the analytics label names 2 as the grid layout and 1 as the
        // linear layout.
        viewType = (viewType == 1 ? 2 : 1);

        Analytics.event("Change List Layout", viewType == 2 ? "Grid Layout" : "Linear Layout");

        // Saved so the next onCreateView starts with this type, then pushed to every existing
        // page.
        DataLoader.setPreferences(KEY_VIEW_TYPE, viewType);
        adapter.setViewType(viewType);
    }

}
