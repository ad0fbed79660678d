/*
 * Turns the ordered SKU slot list built by the shop fragment into package cards, one per slot.
 * Each card's prices and discount come from the SKU's developer-metadata JSON, and its image comes
 * from the SKU icon URL loaded with Picasso. Null slots are left unbound. IOnClickItem is the
 * callback the hosting fragment implements to receive a chosen position.
 */
package ir.nordetro.civilservices.newAsanPardakhtShop;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.zenvadex.util.SkuDetails;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.util.TypeFaceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PackagesAdapter extends RecyclerView.Adapter<PackagesAdapter.ViewHolder> {

    /**
     * Ordered slots that may contain nulls; the constructor stores the given list reference as is.
     */
    private List<SkuDetails> data;
    private List<Integer> icons = new ArrayList<>();
    private Activity activity;
    private IOnClickItem onClickItem;

    public PackagesAdapter(List<SkuDetails> data, Activity activity, IOnClickItem onClickItem) {
        this.data = data;
        this.activity = activity;
        this.onClickItem = onClickItem;

        icons.add(R.drawable.one_month);
        icons.add(R.drawable.six_month);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.new_package_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        SkuDetails skuDetails = data.get(position);

        // A null slot is a position the fragment did not fill; the holder keeps whatever it showed
        // before.
        if (skuDetails == null) return;


        try {
            JSONObject jsonObject = new JSONObject(skuDetails.getDeveloperMetadata());


            holder.description.setText(skuDetails.getTitle());
            // The metadata price is the full price shown with the currency label, and discount is
            // a percentage shown only when it is non-zero.
            holder.fullprice.setText(jsonObject.getInt("price") + " تومان");
            // With no discount, the label is removed from the layout, while the cross line only
            // becomes invisible and still takes up its space.
            if (jsonObject.getInt("discount") == 0) {
                holder.discounttxt.setVisibility(View.GONE);
                holder.crossline.setVisibility(View.INVISIBLE);
            } else {
                holder.discounttxt.setText(jsonObject.getInt("discount") + " درصد تخفیف");
            }
            // getPrice must be plain integer text, or Integer.valueOf throws
            // NumberFormatException; integer division drops the remainder, so 1250000 shows as
            // 125.
            holder.priceoff.setText((Integer.valueOf(skuDetails.getPrice())) / 10000 + " هزار\u200c تومان");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs outside the try, so the icon loads even when the metadata could not be parsed.
        Picasso.get().load(skuDetails.getIcon()).into(holder.title);

    }

    @Override
    public int getItemCount() {
        // Counts null slots too, so the pager keeps one position per slot.
        return data.size();
    }

    /**
     * Sets the background color in place from a packed ARGB int for shape, gradient and plain
     * color drawables; other drawables are untouched.
     */
    private void changeColorShape(View view, int colorHex) {

        Drawable background = view.getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(colorHex);

        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(colorHex);
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(colorHex);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView packageType;
        private TextView discounttxt;
        private TextView priceoff;

        private TextView description;
        private TextView fullprice;
        private ImageView crossline;
        private ImageView title;

        public ViewHolder(View itemView) {
            super(itemView);

            // The shared typeface is applied to the whole item first; the four text views below
            // then get the asset font, each through its own createFromAsset call.
            TypeFaceUtil.setTypeFace(itemView, activity);
            packageType = itemView.findViewById(R.id.img_type);
            title = itemView.findViewById(R.id.txt_title);
            discounttxt = itemView.findViewById(R.id.discounttxt);
            crossline = itemView.findViewById(R.id.crossline);
            priceoff = itemView.findViewById(R.id.priceoff);
            description = itemView.findViewById(R.id.txt_description1);
            fullprice = itemView.findViewById(R.id.txt_description2);
            fullprice.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/b_kodak.ttf"));
            description.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/b_kodak.ttf"));
            priceoff.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/b_kodak.ttf"));
            discounttxt.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/b_kodak.ttf"));
        }

    }

    /**
     * Implemented by the shop fragment; pos is an adapter position.
     */
    public interface IOnClickItem {
        void onClickPosition(int pos);
    }

}
