package ir.nordetro.civilservices.modules;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.model.DataLoader;

import org.json.JSONObject;

/**
 * The item page's actions: add to or remove from the favourites, and share the item's title.
 */
public class ToolbarModule extends BaseModule {

    @Override
    public View render(final Context context, LayoutInflater layoutInflater, ViewGroup viewGroup, JSONObject module_data) {
        LinearLayout toolbar = new LinearLayout(context);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.setPadding(Utility.dp(8), Utility.dp(4), Utility.dp(8), Utility.dp(4));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

        final Button favorite = new Button(context);
        favorite.setText(DataLoader.getInstance().isFavoriteItem(item.getId()) ? R.string.favorite_remove : R.string.favorite_add);
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isFavorite = DataLoader.getInstance().toggleFavorite(item.getId());
                Analytics.event("Favorite", isFavorite ? "Add" : "Remove", item.getTitle());
                favorite.setText(isFavorite ? R.string.favorite_remove : R.string.favorite_add);
            }
        });
        toolbar.addView(favorite, params);

        Button share = new Button(context);
        share.setText(R.string.toolbar_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, item.getTitle());
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.toolbar_share)));
            }
        });
        toolbar.addView(share, params);

        Utility.setFont(1, favorite, share);
        return toolbar;
    }
}
