/*
 * Shows a list of Package records in a RecyclerView, one package_item row each. Binding a row
 * tints its background with the package's button color, fills in the title and description, and
 * loads the package type image from its ParseFile URL through Picasso when there is one. A tap on
 * a row passes its layout position to the IOnClickItem given to the constructor, and the caller
 * maps that position back to a package.
 */
package ir.nordetro.civilservices.asanPardakht;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseFile;
import com.squareup.picasso.Picasso;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.parsModels.Package;
import ir.nordetro.civilservices.util.TypeFaceUtil;

import java.util.List;

public class PackagesAdapter extends RecyclerView.Adapter<PackagesAdapter.ViewHolder> {

    /**
     * Read by position on each bind and for the item count. The constructor keeps the caller's
     * list rather than a copy, so changes to it show once the caller notifies the adapter.
     */
    private List<Package> data;
    private Activity activity;
    private IOnClickItem onClickItem;

    public PackagesAdapter(List<Package> data, Activity activity, IOnClickItem onClickItem) {
        this.data = data;
        this.activity = activity;
        this.onClickItem = onClickItem;
    }

    @NonNull
    @Override
    public  PackagesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.package_item, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(@NonNull  PackagesAdapter.ViewHolder viewHolder, int i) {

        Package pack = data.get(i);
        String stringColor = pack.getColorButton();
        // The color string must be in a form Color.parseColor accepts, such as "#RRGGBB" or
        // "#AARRGGBB"; anything else throws IllegalArgumentException and the bind fails.
        changeColorShape(viewHolder.root, Color.parseColor(stringColor));

        viewHolder.title.setText(pack.getTitle());
        viewHolder.description.setText(pack.getDescription());
        ParseFile file = pack.getPackageType();
        // A package without a file gets no image load request.
        if (file != null) {
            Picasso.get().load(file.getUrl()).into(viewHolder.packageType);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Recolors the existing background in place for the three drawable types it handles. Any other
     * background, or no background at all, is left unchanged.
     */
    private void changeColorShape(View view, int color) {

        Drawable background = view.getBackground();
        if (background instanceof ShapeDrawable) {
            // cast to 'ShapeDrawable'
            ShapeDrawable shapeDrawable = (ShapeDrawable) background;
            shapeDrawable.getPaint().setColor(color);
        } else if (background instanceof GradientDrawable) {
            // cast to 'GradientDrawable'
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            gradientDrawable.setColor(color);
        } else if (background instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) background;
            colorDrawable.setColor(color);
        }

    }

    public interface IOnClickItem {

        void onClickPosition(int position);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout root;
        private ImageView packageType;
        private TextView title;
        private TextView description;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The font is applied once, when the holder is created, and rebinding reuses the
            // styled views.
            TypeFaceUtil.setTypeFace(itemView, activity);

            root = itemView.findViewById(R.id.root);
            packageType = itemView.findViewById(R.id.img_type);
            title = itemView.findViewById(R.id.txt_title);
            description = itemView.findViewById(R.id.txt_description);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the row's position in the current layout, which the
                    // listener receives as the position of the tapped package.
                    onClickItem.onClickPosition(getLayoutPosition());
                }
            });

        }
    }
}
