package ir.nordetro.civilservices;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.eldedex.android.utildroid.BaseActivity;
import com.eldedex.android.utildroid.Utility;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import ir.nordetro.civilservices.fragments.CalenderFragment;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.fragments.home.karmandHomeFragment;
import ir.nordetro.civilservices.fragments.searchList.SuggestionCursorAdapter;
import ir.nordetro.civilservices.fragments.splash.SplashFragment;
import ir.nordetro.civilservices.fragments.updater.UpdaterFragment;
import ir.nordetro.civilservices.helpers.Component;
import ir.nordetro.civilservices.helpers.Dialogs;
import ir.nordetro.civilservices.helpers.purchase.Purchase;
import ir.nordetro.civilservices.helpers.purchase.cafebazaar.CafebazaarShopDialog;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.model.Item;
import ir.nordetro.civilservices.model.Notification;
import ir.nordetro.civilservices.newAsanPardakhtShop.AsanPardakhtShopDialog;
import ir.nordetro.civilservices.newAsanPardakhtShop.AsanPardakhtShoplittleDialog;
import ir.nordetro.civilservices.services.ItemService;
import ir.nordetro.civilservices.util.CurrencyUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The launcher activity: hosts every screen in R.id.fragment_container, under the action bar
 * (title, colour, shadow, search and the list/grid toggle) and above the bottom navigation of the
 * five home categories, with the drawer built from the asset "drawer". It starts the app: splash,
 * then the intro when it is due, the update notice when the content server sent one, then home.
 */
public class MainActivity extends BaseActivity {

    public static MainActivity instance;

    /**
     * The bottom navigation's items, in the order of the home categories (showHome 0..4).
     */
    private static final int[] HOME_TABS = {R.id.navigation_home, R.id.navigation_finance,
            R.id.navigation_services, R.id.navigation_bills, R.id.navigation_car};
    /**
     * The splash waits for its animation and the data at most this long.
     */
    private static final long SPLASH_MAX_WAIT = 10000;
    private static final int MAX_ITEM_SUGGESTIONS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private BottomNavigationView bottomNavigation;
    private MenuItem searchItem;
    private SearchView searchView;
    private SuggestionCursorAdapter suggestionAdapter;
    private MenuItem toggleItem;
    private boolean toggleVisible;
    private int toggleViewType = 1;
    private Runnable toggleAction;
    private String actionBarTitle = "";
    private int barTextColor = Color.WHITE;
    /**
     * True once the splash is done; until then preparingView leaves the screen to the splash.
     */
    private boolean started;
    private boolean updaterShown;
    private long startTime;

    public static MainActivity getActivity() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                for (int i = 0; i < HOME_TABS.length; i++) {
                    if (HOME_TABS[i] == item.getItemId()) {
                        Fragments.clearAll();
                        Fragments.showHome(i);
                    }
                }
                return true;
            }
        });

        // SESSION counts the launches: 1 on the first one.
        if (savedInstanceState == null) {
            DataLoader.setPreferences("SESSION", DataLoader.getPreferences("SESSION", 0) + 1);
        }
        DataLoader.getInstance().init(this);
        CurrencyUtil.load();
        Purchase.init(this, null);
        renderDrawer();

        if (savedInstanceState != null) {
            started = true;
            return;
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        startTime = SystemClock.uptimeMillis();
        Fragments.showSplash(afterSplash);
        handler.post(waitForSplash);
    }

    /**
     * Runs the splash's callback once its animation has ended and the data is prepared, or once
     * the splash has waited long enough.
     */
    private final Runnable waitForSplash = new Runnable() {
        @Override
        public void run() {
            boolean ready = SplashFragment.animationCompleted && DataLoader.getInstance().isDataPrepared();
            if (ready || SystemClock.uptimeMillis() - startTime >= SPLASH_MAX_WAIT) {
                afterSplash.run();
            } else {
                handler.postDelayed(this, 200);
            }
        }
    };

    /**
     * What follows the splash: the intro when the splash says it is due, the onboarding on the
     * first launch, else the main view.
     */
    private final Runnable afterSplash = new Runnable() {
        @Override
        public void run() {
            if (started || isFinishing()) {
                return;
            }
            started = true;
            Fragment fragment = Fragments.getFragment();
            if (fragment instanceof SplashFragment && ((SplashFragment) fragment).isTimeOfIntro()) {
                Fragments.showOperatorIntroStep1();
                return;
            }
            // The first launch under the bank gateway onboards; the sign-in it ends in calls preparingView.
            if (Purchase.isPayment(4) && DataLoader.getPreferences("SESSION", 0) == 1) {
                Fragments.showNewOnBoardingAsanPardakht();
                return;
            }
            preparingView();
        }
    };

    /**
     * Shows the main view: the update notice first if the content server sent one that was not
     * shown yet ("later" comes back here), else the home screen with an empty back stack.
     * Ignored while the splash is still up: the start goes on from there.
     */
    public void preparingView() {
        if (!started) {
            return;
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        List<Notification> notifications = DataLoader.getInstance().getNotifications();
        if (!updaterShown && notifications != null && !notifications.isEmpty()) {
            updaterShown = true;
            Fragments.clearAll();
            Fragments.showUpdater(notifications.get(0), new Runnable() {
                @Override
                public void run() {
                    preparingView();
                }
            });
            return;
        }
        if (bottomNavigation.getSelectedItemId() == HOME_TABS[0]) {
            Fragments.clearAll();
            Fragments.showHome(0);
        } else {
            bottomNavigation.setSelectedItemId(HOME_TABS[0]);
        }
    }

    private void renderDrawer() {
        ViewGroup drawer = findViewById(R.id.drawer);
        drawer.removeAllViews();
        JSONArray entries = DataLoader.getInstance().getDrawer();
        if (entries == null) {
            return;
        }
        try {
            drawer.addView(new Component(this).render(getLayoutInflater(), drawer, entries));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void setActionBarTitle(String title) {
        actionBarTitle = title == null ? "" : title;
        SpannableString text = new SpannableString(actionBarTitle);
        text.setSpan(new ForegroundColorSpan(barTextColor), 0, text.length(), 0);
        getSupportActionBar().setTitle(text);
    }

    /**
     * Paints the action bar; its title and icons turn dark on a light colour, white on a dark one.
     */
    public void setActionBarBackgroundColor(int color) {
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        barTextColor = ColorUtils.calculateLuminance(color | 0xFF000000) > 0.5
                ? ContextCompat.getColor(this, R.color.actionBar_darkText) : Color.WHITE;
        setActionBarTitle(actionBarTitle);
        drawerToggle.getDrawerArrowDrawable().setColor(barTextColor);
        tintMenu();
    }

    public void setAppbarShadowEnable(boolean enable) {
        getSupportActionBar().setElevation(enable ? Utility.dp(4) : 0);
    }

    public void setBottomNavigationVisibility(boolean visible) {
        bottomNavigation.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        searchView = new SearchView(getSupportActionBar().getThemedContext());
        searchView.setQueryHint(getString(R.string.search));
        suggestionAdapter = new SuggestionCursorAdapter(this, null);
        searchView.setSuggestionsAdapter(suggestionAdapter);
        ((AutoCompleteTextView) searchView.findViewById(R.id.search_src_text)).setThreshold(1);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                DataLoader.getInstance().getSearchedQueries();
                DataLoader.getInstance().addSearchedQuery(query);
                Fragments.showSearchList(query.trim());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                updateSearchSuggestions();
                return true;
            }
        });
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                Cursor cursor = suggestionAdapter.getCursor();
                if (cursor != null && cursor.moveToPosition(position)) {
                    searchView.setQuery(cursor.getString(cursor.getColumnIndex("text")), true);
                }
                return true;
            }
        });

        searchItem = menu.add(Menu.NONE, R.id.action_search, 0, R.string.search);
        searchItem.setIcon(R.drawable.ic_search);
        searchItem.setActionView(searchView);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        toggleItem = menu.add(Menu.NONE, R.id.action_toggle, 1, R.string.toggle_view);
        toggleItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toggleButtonView(toggleViewType);
        toggleItem.setVisible(toggleVisible);
        tintMenu();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.action_toggle) {
            if (toggleAction != null) {
                toggleAction.run();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void tintMenu() {
        for (MenuItem item : new MenuItem[]{searchItem, toggleItem}) {
            if (item != null && item.getIcon() != null) {
                Drawable icon = DrawableCompat.wrap(item.getIcon().mutate());
                DrawableCompat.setTint(icon, barTextColor);
                item.setIcon(icon);
            }
        }
        if (searchView != null) {
            AutoCompleteTextView text = searchView.findViewById(R.id.search_src_text);
            text.setTextColor(barTextColor);
            text.setHintTextColor(ColorUtils.setAlphaComponent(barTextColor, 0x99));
            ((ImageView) searchView.findViewById(R.id.search_close_btn)).setColorFilter(barTextColor);
        }
    }

    /**
     * Closes the search view's keyboard; collapse also closes the search view itself.
     */
    public void closeSearch(boolean collapse) {
        if (searchView == null) {
            return;
        }
        searchView.clearFocus();
        ir.nordetro.civilservices.helpers.Utility.hideKeyboard(this);
        if (collapse) {
            searchItem.collapseActionView();
        }
    }

    /**
     * Suggests the past queries and the item titles that hold what is typed; a past query has an
     * empty itemId.
     */
    public void updateSearchSuggestions() {
        if (suggestionAdapter == null) {
            return;
        }
        String query = searchView.getQuery().toString().trim().toLowerCase();
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "text", "itemId"});
        int id = 0;
        for (String searched : DataLoader.getInstance().getSearchedQueries()) {
            if (searched.toLowerCase().contains(query)) {
                cursor.addRow(new Object[]{id++, searched, ""});
            }
        }
        if (!query.isEmpty()) {
            int items = 0;
            for (Item item : ItemService.getAll()) {
                if (items < MAX_ITEM_SUGGESTIONS && item.getTitle().toLowerCase().contains(query)) {
                    cursor.addRow(new Object[]{id++, item.getTitle(), item.getId()});
                    items++;
                }
            }
        }
        suggestionAdapter.changeCursor(cursor);
    }

    public void showToggleButton() {
        toggleVisible = true;
        if (toggleItem != null) {
            toggleItem.setVisible(true);
        }
    }

    public void hideToggleButton() {
        toggleVisible = false;
        if (toggleItem != null) {
            toggleItem.setVisible(false);
        }
    }

    /**
     * Shows on the toggle the view that a tap switches to: the grid while the list (1) is shown,
     * the list while the grid (2) is shown.
     */
    public void toggleButtonView(int viewType) {
        toggleViewType = viewType;
        if (toggleItem != null) {
            toggleItem.setIcon(viewType == 1 ? R.drawable.ic_view_grid : R.drawable.ic_view_list);
            tintMenu();
        }
    }

    public void setToggleAction(Runnable action) {
        toggleAction = action;
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
            return;
        }
        if (searchItem != null && searchItem.isActionViewExpanded()) {
            closeSearch(true);
            return;
        }
        Fragment fragment = Fragments.getFragment();
        if (fragment instanceof CalenderFragment && ((CalenderFragment) fragment).onBackPressed()) {
            return;
        }
        if (fragment instanceof UpdaterFragment && ((UpdaterFragment) fragment).isDownloading()) {
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        // A shop closing itself never ends the app; back elsewhere goes to the first home tab,
        // and from there (or from the splash or an update notice) it ends the app.
        boolean shopClosing = AsanPardakhtShopDialog.Backflg || AsanPardakhtShoplittleDialog.Backflg || CafebazaarShopDialog.Backflg;
        boolean onFirstHomeTab = fragment instanceof karmandHomeFragment && bottomNavigation.getSelectedItemId() == HOME_TABS[0];
        if (started && !(fragment instanceof UpdaterFragment) && (shopClosing || !onFirstHomeTab)) {
            preparingView();
            return;
        }
        Dialogs.exit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Purchase.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * The activity result that the purchase did not handle, handed on to the screens.
     */
    public void supperActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Screens ask through the activity, so the answer is handed on to the one shown.
        Fragment fragment = Fragments.getFragment();
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        Purchase.getInstance().onDestroy();
        super.onDestroy();
    }
}
