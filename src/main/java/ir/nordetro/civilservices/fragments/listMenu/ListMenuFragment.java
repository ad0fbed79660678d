/*
 * Shows a vertical list of published menu items, with a title bar themed from the first item's
 * category and a warning view when there are no items. onCreateView finds the views and then sets
 * the title, builds the list and themes the title bar, in that order, since each step reads both
 * the views and the items. setItems may run before or after the view exists: it drops unpublished
 * items and pushes the result to the adapter and warning view only if they have been created.
 * Subclasses can override getItems and getTitleText to change what is shown.
 */
package ir.nordetro.civilservices.fragments.listMenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.helpers.cache.Downloader;
import ir.nordetro.civilservices.model.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListMenuFragment extends BaseFragment {
    public static final String TAG = "LISTMENU";

    protected TextView titleBarText;
    protected AppCompatImageView icon;
    protected View titleBar;

    protected RecyclerView listView;
    protected View warning;
    protected TextView warningText;
    protected List<Item> items = new ArrayList<>();
    protected ListMenuAdapter listMenuAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_menu, container, false);
        // parseLayout must run first, because setTitle, initializeList and initializeTitleBar all
        // dereference the fields it assigns.
        parseLayout(view);
        setTitle();
        initializeList();
        initializeTitleBar();

        Utility.setFont(1, new View[]{titleBarText, warningText});
        return view;
    }

    /**
     * Everything here comes from the first item's menu category. Its title becomes the action bar
     * title, and its color tints both the action bar and the title text. Its icon is fetched
     * through Downloader and drawn as an SVG in the same color. With no items, the title bar is
     * left as the layout defines it.
     */
    protected void initializeTitleBar() {
        if (!getItems().isEmpty()) {
            setActionBarTitle(getItems().get(0).getMenu().getCategory().getTitle());

            final int categoryColor = getItems().get(0).getMenu().getCategory().getColor();
            setActionBarColor(categoryColor);
            titleBarText.setTextColor(categoryColor);

            // Progress and errors are ignored, so after a failed download the icon view keeps
            // whatever it already showed.
            Downloader.get(getItems().get(0).getMenu().getCategory().getIcon(), new Downloader.Listener() {
                @Override
                public void taskCompleted(File localFile, Object object) {
                    Utility.setImageSVG(icon, localFile, categoryColor);
                }

                @Override
                public void onProgressUpdate(int i) {

                }

                @Override
                public void onError() {

                }
            });

            // The screen name is the category title and the menu title joined by '/'. For example,
            // category "Tax" and menu "Forms" give "Tax/Forms".
            setScreenName(getItems().get(0).getMenu().getCategory().getTitle() + '/' +
                    getItems().get(0).getMenu().getTitle());
        }
    }

    protected void initializeList() {
        // The warning is set from the items present when the view is built, and later changes
        // reach it through setItems.
        checkWarnings();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);

        // The adapter copies the list here, so items added afterwards reach it only through
        // setItems.
        listMenuAdapter = new ListMenuAdapter(getItems());

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        listView.addItemDecoration(dividerItemDecoration);
        listView.setLayoutManager(mLayoutManager);

        listView.setAdapter(listMenuAdapter);
    }

    protected void checkWarnings() {
        if (getItems() == null || getItems().isEmpty()) {
            warning.setVisibility(View.VISIBLE);
        } else {
            warning.setVisibility(View.GONE);
        }
    }

    private void parseLayout(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        titleBarText = view.findViewById(R.id.textView);
        icon = view.findViewById(R.id.icon);
        listView = view.findViewById(R.id.list);
        warning = view.findViewById(R.id.warning);
        warningText = view.findViewById(R.id.warningText);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initializeLayout(View view) {
        titleBarText = view.findViewById(R.id.textView);
        icon = view.findViewById(R.id.icon);
        listView = view.findViewById(R.id.list);
    }

    /**
     * Clearing first means a null argument empties the list rather than keeping the old items.
     * Only items whose isPublished is true are kept, so three items with one unpublished leave
     * two.
     */
    public void setItems(List<Item> items) {
        this.items.clear();
        if (items == null) {
            return;
        }

        for (Item item : items) {
            if (!item.isPublished()) {
                continue;
            }

            ListMenuFragment.this.items.add(item);
        }

        // The adapter and the warning are both null until onCreateView runs. In that case only the
        // filtered list is stored, and initializeList picks it up when the view is created.
        if (listMenuAdapter != null) {
            listMenuAdapter.setItems(getItems());
            listMenuAdapter.notifyDataSetChanged();
        }

        if (warning != null) {
            if (getItems() == null || getItems().isEmpty()) {
                warning.setVisibility(View.VISIBLE);
            } else {
                warning.setVisibility(View.GONE);
            }
        }
    }

    protected void setTitle() {
        titleBarText.setText(getTitleText());
    }

    protected List<Item> getItems() {
        return items;
    }

    /**
     * The title is empty when there are no items, and otherwise it is the first item's menu title.
     */
    protected String getTitleText() {
        return getItems() == null || getItems().isEmpty() ?
                "" : getItems().get(0).getMenu().getTitle();
    }
}
