/*
 * Adapter for the VIN history list: each row shows one string from items, and tapping its text
 * passes that string to MoaineFanniFragment.mRun, which repeats the query.
 */
package ir.nordetro.civilservices.gadgets.moaine_fani;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.util.TypeFaceUtil;

import java.util.ArrayList;
import java.util.List;

public class PreviuseMoaineVinAdapter extends RecyclerView.Adapter {

    private List<String> items = new ArrayList<>();
    private Activity mActivity;
    private MoaineFanniFragment moaineFanniFragment;

    /**
     * items is kept by reference, not copied, so rows show the list the fragment passed at
     * construction.
     */
    public PreviuseMoaineVinAdapter(List<String> items, Activity mActivity, MoaineFanniFragment moaineFanniFragment) {
        this.items = items;
        this.mActivity = mActivity;
        this.moaineFanniFragment = moaineFanniFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        // Rows are inflated with parent for layout params but not attached, as RecyclerView
        // requires.
        View postcode = inflater.inflate(R.layout.rahgiri_post_item,parent,false);
        RecyclerView.ViewHolder holder = new ViewHolder(postcode);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        String item = items.get(position);


        viewHolder.title.setText(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner, not static, so each holder can reach mActivity for the font and the fragment for the
     * click.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        public ViewHolder(View itemView) {
            super(itemView);
            TypeFaceUtil.setTypeFace(itemView,mActivity);
            title=itemView.findViewById(R.id.postcodenumber);
            // The listener is set once per holder and reads the current text on click, so it stays
            // correct after the holder is rebound to another position.
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    moaineFanniFragment.mRun(title.getText().toString());
                }
            });
        }
    }
}
