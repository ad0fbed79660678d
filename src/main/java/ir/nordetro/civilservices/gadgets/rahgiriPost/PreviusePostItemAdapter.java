/*
 * Shows a list of strings as rows inflated from rahgiri_post_item, with each string placed in the
 * view whose id is postcodenumber. Tapping a row's text hands that text to
 * RahgiriPostFragment.mRun, so the list works as a shortcut for running a lookup again.
 * getItemCount and onBindViewHolder both index into the list given at construction, which the
 * adapter itself never changes.
 */
package ir.nordetro.civilservices.gadgets.rahgiriPost;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.util.TypeFaceUtil;

import java.util.ArrayList;
import java.util.List;

public class PreviusePostItemAdapter extends RecyclerView.Adapter {



    private List<String> items = new ArrayList<String>();

    private Activity mActivity;


    private RahgiriPostFragment rahgiriPostFragment;


    /**
     * The list is kept by reference, not copied, so later changes to that same list object show on
     * the next bind, while pointing the caller's field at a new list does not reach the adapter.
     */
    public PreviusePostItemAdapter(List<String> items, Activity activity, RahgiriPostFragment ct) {

        this.items = items;

        this.mActivity = activity;
        this.rahgiriPostFragment=ct;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mActivity.getLayoutInflater().inflate(R.layout.rahgiri_post_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns this inner ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;

        final String item = this.items.get(position);


        viewHolder.title.setText(item);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView title;


        public ViewHolder(View itemView) {

            super(itemView);

            // The app font is applied once per holder, when it is created, not again on each bind.
            TypeFaceUtil.setTypeFace(itemView, mActivity);

            title = (TextView) itemView.findViewById(R.id.postcodenumber);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The text is read at click time, so a recycled holder sends whichever item
                    // was last bound to it.
                    rahgiriPostFragment.mRun(title.getText().toString());


                }
            });


        }
    }
}
