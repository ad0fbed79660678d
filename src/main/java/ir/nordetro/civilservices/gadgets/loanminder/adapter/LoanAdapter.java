/*
 * Binds a list of Loan records to expandable card rows and handles each row's actions. Every
 * listener in a ViewHolder finds its loan through data.get(getAdapterPosition()) at click time.
 * Deleting a loan, confirming an installment payment and toggling the favorite flag each run the
 * AppDatabase DAO call on a new thread, then post notifyDataSetChanged back to the UI thread
 * through the activity. Tapping the card opens a NewLoanFragment for that loan, and the expand
 * icon animates the card between two heights taken from dimension resources. The list given to the
 * constructor is kept, not copied, and removals and edits change it in place.
 */
package ir.nordetro.civilservices.gadgets.loanminder.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.db.AppDatabase;
import ir.nordetro.civilservices.fragments.home.karmandHomeFragment;
import ir.nordetro.civilservices.gadgets.loanminder.fragment.NewLoanFragment;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.model.Loan;
import ir.nordetro.civilservices.util.TextUtil;
import ir.nordetro.civilservices.util.TypeFaceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoanAdapter extends RecyclerView.Adapter<LoanAdapter.ViewHolder> {
    private List<Loan> data;
    private Activity activity;
    private static List<ViewHolder> holperstmp = new ArrayList<>();
    /**
     * The DAO calls use the database from the DataLoader singleton, which is fetched when the
     * adapter is created.
     */
    private AppDatabase db = DataLoader.getInstance().getDB();

    public LoanAdapter(List<Loan> data, Activity activity) {
        this.data = data;
        this.activity = activity;
    }

    @NonNull
    @Override
    public LoanAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.loan_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LoanAdapter.ViewHolder viewHolder, int i) {
        final Loan loan = data.get(i);
        viewHolder.loanTitle.setText(loan.getTitle());
        // The installment day is shown in Persian digits; isOver adds a suffix to this text and
        // switches the price colour below.
        String strRate = TextUtil.toPersianNumber("" + loan.getInstallmentRate());
        viewHolder.paymentPriority.setText(strRate + " ام هر ماه" + (loan.isOver() ? " (سررسید پرداخت)" : ""));
        String leftPrice = TextUtil.getRialPrice("" + loan.getLeftPrice());
        viewHolder.leftPrice.setText("مانده " + leftPrice);
        String split = TextUtil.getRialPrice("" + loan.getPrice());
        viewHolder.price.setText(split);
        if (loan.isFavorite()) {
            viewHolder.favorite.setImageResource(R.drawable.ic_filled_star);
        } else {
            viewHolder.favorite.setImageResource(R.drawable.ic_star_empty);
        }
        if (loan.isOver()) {
            viewHolder.price.setTextColor(Color.parseColor("#FFE86544"));
        } else {
            viewHolder.price.setTextColor(Color.parseColor("#FF759BFA"));
        }
        // Every bind resets the card to the collapsed height, so a recycled holder that was left
        // expanded starts closed.
        viewHolder.root.getLayoutParams().height = activity.getResources().getDimensionPixelSize(R.dimen.loan_item_height);
        String leftMoney = TextUtil.getRialPrice("" + loan.getLeftPrice());
        viewHolder.leftMoneyValue.setText(leftMoney);
        viewHolder.installmentCountValue.setText("" + TextUtil.toPersianNumber("" + loan.getInstallmentCount()));
        viewHolder.priorityValue.setText(TextUtil.toPersianNumber("" + loan.getPriority()) + " ماهه");
        holperstmp.add(viewHolder);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView loanTitle;
        public TextView paymentPriority;
        public TextView price;
        public ImageView expand;
        public TextView leftPrice;
        public ImageView favorite;
        public CardView root;
        public TextView leftMoneyValue;
        public View expandableLayout;

        public TextView installmentCountValue;
        public TextView priorityValue;
        public Button removeLoan;
        public Button verifyPayment;

        /**
         * Listeners are attached once per holder and read the position only when clicked, so they
         * keep working after the holder is rebound to another loan.
         */
        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
            loanTitle = itemView.findViewById(R.id.loan_title_text);
            paymentPriority = itemView.findViewById(R.id.left_days);
            price = itemView.findViewById(R.id.price);
            expand = itemView.findViewById(R.id.expand);
            leftPrice = itemView.findViewById(R.id.left_price);
            favorite = itemView.findViewById(R.id.favorite);
            root = itemView.findViewById(R.id.root);
            expandableLayout = itemView.findViewById(R.id.expandable_layout);
            leftMoneyValue = itemView.findViewById(R.id.left_money_value);
            installmentCountValue = itemView.findViewById(R.id.installment_count_value);
            priorityValue = itemView.findViewById(R.id.priority_value);
            removeLoan = itemView.findViewById(R.id.remove_loan);
            verifyPayment = itemView.findViewById(R.id.verify_payment);

            removeLoan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Analytics.event("Loan", "RemovePayment");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The loan at this position is deleted from the database first and
                            // only then removed from the list. The position stays the same until
                            // the refresh, so the reverse order would make data.get return the
                            // following loan.
                            db.loanDao().delete(data.get(getAdapterPosition()));
                            data.remove(getAdapterPosition());
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The holder is collapsed because after the refresh it may
                                    // show a different loan.
                                    expandLayout(true);
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }).start();
                }
            });

            verifyPayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Analytics.event("Loan", "VerifyPayment");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Loan loan = data.get(getAdapterPosition());
                            // When no installments are left, nothing is changed and the user only
                            // gets the finished-loan notice.
                            if (loan.getInstallmentCount() == 0) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                        Toast.makeText(activity, "اقساط این وام به اتمام رسید", Toast.LENGTH_LONG).show();
                                    }
                                });
                                return;
                            }
                            // Example: a leftPrice of 1,000,000, an installment of 250,000 and a
                            // count of 4 become 750,000 and 3. After the fourth confirmation the
                            // count is 0, and the guard above blocks any further payment.
                            loan.setOver(false);
                            loan.setLeftPrice(loan.getLeftPrice() - loan.getAmountOfInstallment());
                            loan.setNotifCount(loan.getNotifCount() - 1);
                            loan.setInstallmentCount(loan.getInstallmentCount() - 1);
                            // The Loan object in the list is changed in place, so the refresh
                            // shows the new values without reloading from the database.
                            db.loanDao().update(loan);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                    Toast.makeText(activity, "تایید پرداخت انجام شد", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }).start();
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The activity is cast to FragmentActivity to reach its support fragment
                    // manager, where the dialog is shown.
                    FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                    NewLoanFragment fragment = new NewLoanFragment();
                    fragment.setLoan(data.get(getAdapterPosition()));
                    // Only the first fragment is considered as the target
                    Fragment targetFragment = null;
                    Iterator<Fragment> iterator = fragmentManager.getFragments().iterator();
                    if (iterator.hasNext()) {
                        Fragment first = iterator.next();
                        if (first instanceof karmandHomeFragment) {
                            targetFragment = first;
                        }
                    }
                    // If the first fragment is not a karmandHomeFragment, the dialog gets no
                    // target; otherwise request code 10000 goes with it.
                    if (targetFragment != null)
                        fragment.setTargetFragment(targetFragment, 10000);
                    fragment.show(fragmentManager, "New Loan Fragment");
                }
            });
            favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Analytics.event("Loan", "EnableAlarm");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is flipped on the list's own Loan object and then saved, so
                            // the list and the database agree.
                            Loan loan = data.get(getAdapterPosition());
                            loan.setFavorite(!loan.isFavorite());
                            db.loanDao().update(loan);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // This reads the flag after the toggle, so the notice appears
                                    // only when the flag has just been turned off.
                                    if (!loan.isFavorite()) {
                                        Toast.makeText(activity, "این وام دیگر در اعلانات نمایش داده نمی شود", Toast.LENGTH_LONG).show();
                                    }
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }).start();

                }
            });
            expand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Analytics.event("Loan", "Expand");
                    // A height of exactly the expanded size counts as open, so the card collapses;
                    // any other height, including one in mid-animation, makes it expand.
                    if (itemView.getHeight() == activity.getResources().getDimensionPixelSize(R.dimen.expanded_loan_height)) {
                        expandLayout(true);
                    } else {
                        expandLayout(false);
                    }
                }
            });
            TypeFaceUtil.setTypeFace(itemView, activity);
        }

        private void expandLayout(final boolean close) {
            // Visibility changes at the start, so when closing, the details disappear before the
            // card shrinks.
            expandableLayout.setVisibility(close ? View.GONE : View.VISIBLE);
            final int heightTo = activity.getResources().getDimensionPixelSize(R.dimen.expanded_loan_height);
            final int minHeight = activity.getResources().getDimensionPixelSize(R.dimen.loan_item_height);
            // Opening animates from minHeight to heightTo and uses each value as the height.
            // Closing animates from 0 to heightTo minus minHeight and subtracts each value from
            // heightTo. With 100 and 300 px, closing values 0 to 200 give heights from 300 down to
            // 100.
            ValueAnimator animator = ValueAnimator.ofInt(close ? 0 : minHeight, heightTo - (close ? minHeight : 0));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    root.getLayoutParams().height = close?heightTo-value:value;
                    root.invalidate();
                    // Changing LayoutParams.height alone does not trigger a new layout, so
                    // requestLayout applies the new height on each animation frame.
                    root.requestLayout();
                }
            });
            // Both directions take 500 ms.
            animator.setDuration(500);
            animator.start();
        }
    }
}
