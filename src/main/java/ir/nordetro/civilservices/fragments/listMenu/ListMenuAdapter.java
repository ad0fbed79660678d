/*
 * Binds a list of menu items to rows of the list_menu_item layout, and each row shows a title, an
 * optional type icon, a "new" marker and a thumbnail. Tapping a row opens the item's component if
 * the user is subscribed to it, and otherwise shows the purchase dialog. The adapter keeps its own
 * list, filled once by the constructor and replaced as a whole by setItems, which then rebinds
 * every row.
 */
package ir.nordetro.civilservices.fragments.listMenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldedex.android.utildroid.lazylist.ImageLoader;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.helpers.Dialogs;
import ir.nordetro.civilservices.helpers.Stylish;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.helpers.purchase.Purchase;
import ir.nordetro.civilservices.model.Item;

import java.util.ArrayList;
import java.util.List;

public class ListMenuAdapter extends RecyclerView.Adapter<ListMenuAdapter.ViewHolder> {
    /**
     * The adapter owns this list and copies the caller's elements into it, so later changes to the
     * caller's list appear only after setItems is called again.
     */
    private List<Item> menuItems = new ArrayList<>();

    public ListMenuAdapter(List<Item> items) {
        if (items != null) {
            menuItems.addAll(items);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_menu_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Item item = menuItems.get(position);
        holder.title.setText(item.getTitle());

        // A result of 0 is treated as "no icon". Visibility is set in both branches because
        // holders are recycled and could still show the previous row's icon.
        final int icon = Stylish.iconItemType(item);
        if (icon != 0) {
            holder.icon.setImageResource(icon);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        // The "new" marker is set in both branches for the same reason, since a recycled row could
        // otherwise keep a stale marker.
        if (item.isNew()) {
            holder.isNew.setVisibility(View.VISIBLE);
        } else {
            holder.isNew.setVisibility(View.GONE);
        }

        // Set image
        if (item.getThumbnail() == null || item.getThumbnail().isEmpty()) {
            holder.thumbnail.setImageResource(R.drawable.thumbnail_placeholder);
        } else {
            ImageLoader imageLoader = new ImageLoader(holder.thumbnail.getContext());
            imageLoader.setPlaceholder(R.drawable.thumbnail_placeholder);

            imageLoader.displayImage(item.getThumbnail(), holder.thumbnail);
        }

        // The listener is reinstalled on every bind so it captures this row's item. The
        // subscription check runs at tap time, not at bind time.
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Purchase.getInstance().isSubscribed(item)) {
                    Fragments.showComponent(item);
                } else {
                    Dialogs.buy();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the contents are replaced and
     * every row is rebound.
     */
    public void setItems(List<Item> items) {
        if (items == null) {
            return;
        }

        menuItems.clear();
        menuItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per holder so that binding does not repeat findViewById. Font
     * style 1 is applied to the title and the "new" text when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View parent;
        private final TextView title;
        private final View isNew;
        private final TextView isNewText;
        private final ImageView thumbnail;
        private final AppCompatImageView icon;

        ViewHolder(final View itemView) {
            super(itemView);
            this.parent = itemView;
            title = itemView.findViewById(R.id.title);
            isNew = itemView.findViewById(R.id.is_new);
            isNewText = itemView.findViewById(R.id.is_new_text);
            icon = itemView.findViewById(R.id.icon);
            thumbnail = itemView.findViewById(R.id.thumbnail);

            Utility.setFont(1, new View[]{title, isNewText});
        }
    }
}
