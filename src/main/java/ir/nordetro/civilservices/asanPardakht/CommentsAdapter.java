/*
 * RecyclerView adapter that shows a list of Comment objects as comment_item rows. Each row gets
 * the username and comment text, plus a rating image that Picasso loads from the comment's
 * ParseFile URL when one exists.
 */
package ir.nordetro.civilservices.asanPardakht;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseFile;
import com.squareup.picasso.Picasso;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.parsModels.Comment;
import ir.nordetro.civilservices.util.TypeFaceUtil;

import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> {

    private List<Comment> data;
    private Activity activity;

    /**
     * Keeps a reference to the caller's list rather than a copy, so getItemCount and binding
     * always read its current contents.
     */
    public CommentsAdapter(List<Comment> data, Activity activity) {
        this.data = data;
        this.activity = activity;
    }

    @NonNull
    @Override
    public CommentsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = activity.getLayoutInflater().inflate(R.layout.comment_item, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentsAdapter.ViewHolder holder, int position) {
        Comment comment = data.get(position);
        holder.username.setText(comment.getUsername());
        holder.comment.setText(comment.getComment());
        ParseFile rating = comment.getRatingPic();
        // Comments without a rating file skip the image load entirely.
        if (rating != null) {
            Picasso.get()
                    .load(rating.getUrl())
                    .into(holder.rating);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Non-static inner class, so the constructor can reach the adapter's activity for the
     * typeface.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView username;
        private TextView comment;
        private ImageView rating;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The typeface is applied once per created holder, not on each bind.
            TypeFaceUtil.setTypeFace(itemView, activity);
            username = itemView.findViewById(R.id.txt_username);
            comment = itemView.findViewById(R.id.txt_comment);
            rating = itemView.findViewById(R.id.img_rating);
        }
    }
}
