/*
 * Binds a list of OutgoingCheck records into the same check_list_item rows used for income checks,
 * showing the receiver in the owner field and relabeling that field. Each row can delete its check
 * or toggle its favorite flag. Those handlers update the adapter's list and the database through
 * OutgoingCheckDao on a new background thread, then post notifyDataSetChanged to the UI thread
 * through the activity. The adapter keeps the list reference passed to its constructor, so
 * removals also change the caller's list. Prices are grouped by the default locale and converted
 * with TextUtil.toPersianNumber, as are the check number and due date.
 */
package ir.nordetro.civilservices.gadgets.check.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.db.AppDatabase;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.model.OutgoingCheck;
import ir.nordetro.civilservices.util.TextUtil;
import ir.nordetro.civilservices.util.TypeFaceUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OutgoingAdapter extends RecyclerView.Adapter<OutgoingAdapter.ViewHolder> {

    private static List<ViewHolder> holperstmp = new ArrayList<>();
    private List<OutgoingCheck> data;
    private Activity activity;
    /**
     * Database handle from the DataLoader singleton; the delete and favorite handlers use its
     * OutgoingCheckDao.
     */
    private AppDatabase db = DataLoader.getInstance().getDB();

    public OutgoingAdapter(List<OutgoingCheck> list, Activity activity) {
        data = list;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds row views itself; the parent only
        // supplies layout params.
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.check_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        OutgoingCheck check = data.get(i);
        Log.d("dsfdfsf", i + "");
        // The row's owner text view holds the receiver here, and the constructor below changes its
        // label to match.
        viewHolder.owner.setText(check.getReceiver());
        viewHolder.price.setText(TextUtil.toPersianNumber(formatNum(check.getPrice())));
        viewHolder.bank.setText(check.getBank());
        viewHolder.number.setText(TextUtil.toPersianNumber(check.getNumber()));
        // Both branches set an icon so a recycled holder never keeps the star state of the check
        // it showed before.
        if (check.isFavorite()) {
            viewHolder.fav.setImageResource(R.drawable.ic_fav_act);
        } else {
            viewHolder.fav.setImageResource(R.drawable.ic_fav);
        }
        // The due date is year/month/day with no zero padding, for example month 3 and day 5 give
        // "/3/5", before digit conversion.
        viewHolder.due.setText(TextUtil.toPersianNumber(check.getYear() + "/" + check.getMonth() + "/" + check.getDay()));
        holperstmp.add(viewHolder);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Digit grouping follows the default locale, e.g. 1500000 becomes "1,500,000" under an English
     * locale.
     */
    private String formatNum(long price) {
        return NumberFormat.getNumberInstance(Locale.getDefault()).format(price);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView price, number, due, owner, bank, label;
        public ImageView delete, fav;

        public ViewHolder(View view) {
            super(view);
            owner = (TextView) view.findViewById(R.id.txt_owner);
            price = (TextView) view.findViewById(R.id.txt_price);
            bank = (TextView) view.findViewById(R.id.txt_bank);
            delete = (ImageView) view.findViewById(R.id.delete);
            number = (TextView) view.findViewById(R.id.txt_num);
            label = (TextView) view.findViewById(R.id.owner_label);
            fav = (ImageView) view.findViewById(R.id.star);
            // Replaces the owner label text from the shared layout, letting one layout serve both
            // the income and outgoing lists.
            label.setText("در وجه");
            due = (TextView) view.findViewById(R.id.txt_due);
            // The row-wide typeface goes on first so the three b_kodak calls after it win for the
            // due date, price and number.
            TypeFaceUtil.setTypeFace(view, activity);
            due.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/b_kodak.ttf"));
            price.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/b_kodak.ttf"));
            number.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/b_kodak.ttf"));

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ProgressDialog progressDialog = new ProgressDialog(activity);
                    progressDialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The current adapter position selects the check for both the database
                            // delete and the removal from data, keeping the two in step.
                            db.OutgoingCheckDao().delete(data.get(getAdapterPosition()));
                            data.remove(getAdapterPosition());
                            // notifyDataSetChanged is posted to the UI thread because this code
                            // runs on a worker thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();

                                }
                            });

                        }
                    }).start();
                    progressDialog.dismiss();
                }
            });

            fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The favorite flag is flipped on the object inside data and then
                            // written with update, so the list and the database agree.
                            final OutgoingCheck check = data.get(getAdapterPosition());
                            check.setFavorite(!check.isFavorite());
                            db.OutgoingCheckDao().update(check);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // After unfavoriting, the row shows the plain star and a long
                                    // toast; after favoriting, it shows the active star, and the
                                    // list is then rebound.
                                    if (!check.isFavorite()) {

                                        fav.setImageResource(R.drawable.ic_fav);
                                        Toast.makeText(
                                                activity,
                                                "این چک دیگر در اعلانات نمایش داده نمی شود",
                                                Toast.LENGTH_LONG
                                        ).show();
                                    } else {
                                        fav.setImageResource(R.drawable.ic_fav_act);
                                    }
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }).start();
                }
            });


        }
    }
}
