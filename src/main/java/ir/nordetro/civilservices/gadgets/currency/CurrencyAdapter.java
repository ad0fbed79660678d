/*
 * Supplies a RecyclerView with one row per CurrencyModel and opens a detail dialog when a row is
 * tapped. setData copies the caller's list into the adapter's own list, onCreateViewHolder
 * inflates a row layout, and onBindViewHolder fills the row and picks the icon and colors from the
 * sign of the difference type. The private dialog wrapper is built on the first tap and reused for
 * every later tap, so its views are inflated only once and refilled on each show.
 */
package ir.nordetro.civilservices.gadgets.currency;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.Utility;

import java.util.ArrayList;
import java.util.List;

public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.ViewHolder> {

    /**
     * Owned by the adapter: setData replaces its contents instead of its reference, so the list
     * the caller passes is not kept.
     */
    private List<CurrencyModel> list = new ArrayList<>();
    /**
     * Created lazily on the first row tap with that row's context, then kept for the adapter's
     * lifetime.
     */
    MyDialog dialog;

    @NonNull
    @Override
    public CurrencyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gadget_currency_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CurrencyAdapter.ViewHolder holder, final int position) {
        final CurrencyAdapter.ViewHolder viewHolder = holder;
        CurrencyModel data = this.list.get(position);
        viewHolder.date.setText(data.getTime());
        viewHolder.price.setText(data.getPrice());
        viewHolder.name.setText(data.getName());
        viewHolder.diffPrice.setText(data.getDifference());
        // The percent is wrapped as "(value%)" before conversion, so 1.5 becomes "(1.5%)".
        viewHolder.diffPercent.setText(Utility.toPersianNumeracy("(" + data.getDifferencePercent() + "%)"));
        // A positive type gives the up icon, green text and one side background, and a negative
        // type gives the down icon, red text and the other background. Zero clears the icon with
        // resource id 0 and uses the plain text color.
        if (data.getDifferenceType() > 0) {
            viewHolder.diffIcon.setImageResource(R.drawable.gadget_currency_ic_up);
            viewHolder.diffPrice.setTextColor(viewHolder.itemView.getContext()
                    .getResources().getColor(R.color.gadget_text_green));
            viewHolder.diffPercent.setTextColor(viewHolder.itemView.getContext()
                    .getResources().getColor(R.color.gadget_text_green));
            viewHolder.sidecolorview.setBackground(viewHolder.itemView.getContext()
                    .getResources().getDrawable(R.drawable.financeitembkgr2));

        } else if (data.getDifferenceType() < 0) {
            viewHolder.diffIcon.setImageResource(R.drawable.gadget_currency_ic_down);
            viewHolder.diffPrice.setTextColor(viewHolder.itemView.getContext()
                    .getResources().getColor(R.color.gadget_text_red));
            viewHolder.diffPercent.setTextColor(viewHolder.itemView.getContext()
                    .getResources().getColor(R.color.gadget_text_red));
            viewHolder.sidecolorview.setBackground(viewHolder.itemView.getContext()
                    .getResources().getDrawable(R.drawable.financeitembkgr));

        } else {
            viewHolder.diffIcon.setImageResource(0);
            viewHolder.diffPrice.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.gadget_text));
            viewHolder.diffPercent.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.gadget_text));
        }

        // A new listener is set on every bind, replacing the one left from the holder's previous
        // row.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built here only once, with the tapped row's context, and later
                // taps reuse it.
                if (dialog == null)
                    dialog = new MyDialog(viewHolder.itemView.getContext());
                dialog.show(list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    /**
     * Contents are replaced and the whole list is refreshed only when data is non-empty and
     * differs by equals from the current rows. An empty list leaves the previous rows shown, and
     * an equal list skips notifyDataSetChanged. A null argument throws from isEmpty.
     */
    public void setData(List<CurrencyModel> data) {
        if (!data.isEmpty() && !data.equals(this.list)) {
            this.list.clear();
            this.list.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Static, so it holds no adapter reference. It keeps one Dialog and its looked-up views, which
     * show fills again for each model.
     */
    private static class MyDialog {

        Context c;
        private Dialog dialog;
        private TextView price;
        private TextView highPrice;
        private TextView lowPrice;
        private TextView name;
        private TextView date;
        private TextView diffPrice;
        private TextView diffPercent;
        private AppCompatImageView diffIcon;

        /**
         * createDialog has to run here because show writes straight into the views it looks up.
         */
        public MyDialog(Context c){
            this.c = c;
            createDialog();
        }


        @SuppressLint("SetTextI18n")
        private void show(CurrencyModel data){
            Analytics.event("Gadget: Currency", "preview");

            date.setText(data.getTime());
            price.setText(data.getPrice());
            name.setText(data.getName());
            diffPrice.setText(data.getDifference());
            diffPercent.setText(Utility.toPersianNumeracy(data.getDifferencePercent() + "%"));
            highPrice.setText(data.getHighPrice());
            lowPrice.setText(data.getLowPrice());
            if (data.getDifferenceType() > 0) {
                diffIcon.setImageResource(R.drawable.gadget_currency_ic_up);
                price.setTextColor(c.getResources().getColor(R.color.gadget_text_green));
            } else if (data.getDifferenceType() < 0) {
                diffIcon.setImageResource(R.drawable.gadget_currency_ic_down);
                price.setTextColor(c.getResources().getColor(R.color.gadget_text_red));
            } else {
                diffIcon.setImageResource(0);
                price.setTextColor(c.getResources().getColor(R.color.gadget_text));
            }

            // Shows the same Dialog instance again after the touch listener has hidden it.
            dialog.show();

        }

        private void createDialog(){
            // Taps outside the content close the dialog through setCanceledOnTouchOutside, and
            // taps on the content go through the touch listener below.
            dialog = new Dialog(c, R.style.Large_Dialog);
            View v = LayoutInflater.from(c).inflate(R.layout.gadget_currency_dialog, null, false);
            dialog.setContentView(v);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            // A tap (touch without much movement) closes the dialog
            v.setOnTouchListener(new View.OnTouchListener() {
                // Count of ACTION_MOVE events since the last ACTION_DOWN, reset on each down.
                int moved = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.d("BRDF", "onTouch: " + event.getAction());
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN: moved = 0; break;
                        case MotionEvent.ACTION_MOVE: moved++; break;
                        // Example: down, three moves, up gives moved = 3, so the dialog hides and
                        // the event is consumed. Down, eight moves, up does not hide it and
                        // returns false, so the view's own touch handling still runs.
                        case MotionEvent.ACTION_UP: if (moved<5){
                            // hide rather than dismiss keeps the Dialog alive for the next show
                            // call.
                            dialog.hide();
                            return true;
                        } break;
                    }
                    return false;
                }
            });

            price = (TextView) v.findViewById(R.id.price);
            diffIcon = (AppCompatImageView) v.findViewById(R.id.ic_diff);
            name = (TextView) v.findViewById(R.id.name);
            date = (TextView) v.findViewById(R.id.date);
            diffPrice = (TextView) v.findViewById(R.id.diff_price);
            diffPercent = (TextView) v.findViewById(R.id.diff_percent);
            highPrice = (TextView) v.findViewById(R.id.high_price);
            lowPrice = (TextView) v.findViewById(R.id.low_price);
            // Secondary labels get font style 1 and the name and price get style 2, once per
            // dialog.
            Utility.setFont(1, new View[]{date, diffPercent, diffPrice, lowPrice, highPrice});
            Utility.setFont(2, new View[]{name, price});
        }
    }

    /**
     * Inner class that caches the row's views so binding avoids repeated findViewById calls. Fonts
     * are applied once, when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView price;
        private final AppCompatImageView diffIcon;
        private final TextView name;
        private final TextView date;
        private final TextView diffPrice;
        private final TextView diffPercent;
        private View sidecolorview;

        public ViewHolder(View v) {
            super(v);
            price = (TextView) v.findViewById(R.id.price);
            diffIcon = (AppCompatImageView) v.findViewById(R.id.ic_diff);
            name = (TextView) v.findViewById(R.id.name);
            date = (TextView) v.findViewById(R.id.date);
            diffPrice = (TextView) v.findViewById(R.id.diff_price);
            diffPercent = (TextView) v.findViewById(R.id.diff_percent);
            // Its background is changed only for positive and negative difference types.
            sidecolorview = v.findViewById(R.id.sidecolorview);
            Utility.setFont(1, new View[]{diffPercent, name});
            Utility.setFont(2, new View[]{price, diffPrice, date});

        }
    }

}
