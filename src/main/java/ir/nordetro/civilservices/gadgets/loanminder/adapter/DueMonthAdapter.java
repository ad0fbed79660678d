/*
 * Lists day numbers from 1 to 30 that repeat without end, so the user can pick a day of the month.
 * A click sends the day to an optional Listener and highlights the clicked row. The selected field
 * holds the raw adapter position, not the day, so only that exact row is highlighted and other
 * rows showing the same number are not.
 */
package ir.nordetro.civilservices.gadgets.loanminder.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.R;

public class DueMonthAdapter extends RecyclerView.Adapter<DueMonthAdapter.ViewHolder> {
    private Activity activity;
    public int selected = -1;

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onItemSelected(int day);
    }

    public DueMonthAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public DueMonthAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.due_month_list_item, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DueMonthAdapter.ViewHolder viewHolder, int i) {
        // The position wraps every 30 rows: position 47 gives 47 % 30 = 17, which is shown as 18,
        // so the labels run 1 to 30 and then start again.
        int dueDay = i % 30;
        viewHolder.textView.setText(String.valueOf(dueDay + 1));
        if (i == selected)
            viewHolder.textView.setBackgroundResource(R.drawable.bg_due_month_item_selected);
        else
            viewHolder.textView.setBackgroundResource(R.drawable.bg_due_month_item);
    }

    @Override
    public int getItemCount() {
        // Reporting Integer.MAX_VALUE rows makes the day list practically endless when scrolled.
        return Integer.MAX_VALUE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This uses the same mapping as onBindViewHolder, so the listener gets the day
                    // shown on the row, from 1 to 30.
                    int dueDay = getAdapterPosition() % 30;
                    if (listener != null) {
                        listener.onItemSelected(dueDay + 1);
                    }
                    selected = getAdapterPosition();
                    // A full refresh redraws the row that was highlighted before with the plain
                    // background.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
