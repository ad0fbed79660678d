/*
 * Feeds a RecyclerView a fixed list of seven feature-card drawables, with one image per item. The
 * list is built in the constructor, and each holder applies the app font to its row before finding
 * its image view.
 */
package ir.nordetro.civilservices.asanPardakht;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.util.TypeFaceUtil;

import java.util.ArrayList;
import java.util.List;

public class FeaturesAdapter extends RecyclerView.Adapter<FeaturesAdapter.ViewHolder> {

    /**
     * Holds drawable resource ids in display order; position n binds the nth id.
     */
    private List<Integer> data = new ArrayList<>();
    private Activity activity;

    public FeaturesAdapter(Activity activity) {
        data.add(R.drawable.ic_card_one);
        data.add(R.drawable.ic_card_two);
        data.add(R.drawable.ic_card_three);
        data.add(R.drawable.ic_card_four);
        data.add(R.drawable.ic_card_five);
        data.add(R.drawable.ic_card_six);
        data.add(R.drawable.ic_card_seven);
        this.activity = activity;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
            activity.getLayoutInflater().inflate(R.layout.feature_item, parent, false));
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        holder.image.setImageResource(data.get(position));
    }

    @Override public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        /**
         * Reaches the adapter's activity through the inner class to apply the font and inflate the
         * row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            TypeFaceUtil.setTypeFace(itemView, activity);
            image = (ImageView) itemView.findViewById(R.id.feacher_card);
        }
    }
}
