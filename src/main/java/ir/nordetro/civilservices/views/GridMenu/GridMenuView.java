package ir.nordetro.civilservices.views.GridMenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.helpers.cache.Downloader;
import ir.nordetro.civilservices.model.Category;
import ir.nordetro.civilservices.model.Menu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One category's page of CategoryFragment: its published menus as a list (view type 1) or a grid
 * (view type 2). A tap opens the menu's items.
 */
public class GridMenuView extends Fragment {
    public static final int VIEW_TYPE_LIST = 1;
    public static final int VIEW_TYPE_GRID = 2;

    private final List<Menu> menus = new ArrayList<>();
    private int color;
    private int viewType = VIEW_TYPE_LIST;
    private RecyclerView list;

    public GridMenuView addData(Category category) {
        menus.clear();
        color = category.getColor();
        for (Menu menu : category.getMenus()) {
            if (menu.isPublished()) {
                menus.add(menu);
            }
        }
        return this;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
        if (list != null) {
            showMenus();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setPadding(Utility.dp(8), Utility.dp(8), Utility.dp(8), Utility.dp(8));
        list.setClipToPadding(false);
        showMenus();
        return list;
    }

    private void showMenus() {
        list.setLayoutManager(viewType == VIEW_TYPE_GRID
                ? new GridLayoutManager(getContext(), 3)
                : new LinearLayoutManager(getContext()));
        list.setAdapter(new MenuAdapter());
    }

    private class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_menu_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            final Menu menu = menus.get(position);
            holder.parent.setOrientation(viewType == VIEW_TYPE_GRID ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            holder.title.setText(menu.getTitle());
            holder.icon.setImageResource(R.drawable.thumbnail_placeholder);
            if (menu.getIcon() != null && !menu.getIcon().isEmpty()) {
                Downloader.get(menu.getIcon(), new Downloader.Listener() {
                    @Override
                    public void taskCompleted(File file, Object o) {
                        Utility.setImageSVG(holder.icon, file, color);
                    }

                    @Override
                    public void onProgressUpdate(int i) {
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
            holder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragments.showListMenu(menu.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return menus.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final LinearLayout parent;
            final AppCompatImageView icon;
            final TextView title;

            ViewHolder(View itemView) {
                super(itemView);
                parent = (LinearLayout) itemView;
                icon = itemView.findViewById(R.id.icon);
                title = itemView.findViewById(R.id.title);
                Utility.setFont(1, title);
            }
        }
    }
}
