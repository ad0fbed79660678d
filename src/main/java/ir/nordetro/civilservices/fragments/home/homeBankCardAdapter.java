package ir.nordetro.civilservices.fragments.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.profile.NewProfileCardDialogActivity;
import ir.nordetro.civilservices.fragments.profile.TypeOfCardProfiles;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.parsModels.BankAccount;

import java.util.List;

/**
 * The user's bank cards on the home header's profile page. A tap opens the card for editing; the
 * home screen reloads the page when the edit returns (request 50).
 */
public class homeBankCardAdapter extends RecyclerView.Adapter<homeBankCardAdapter.ViewHolder> {

    private final Activity activity;
    private final Fragment fragment;
    private final List<BankAccount> list;

    public homeBankCardAdapter(Activity activity, Fragment fragment, List<BankAccount> list) {
        this.activity = activity;
        this.fragment = fragment;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.home_bank_card_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BankAccount account = list.get(position);
        holder.title.setText(account.getTitle());
        holder.bank.setText(account.getBank());
        String number = account.getCardNumber();
        if (number == null || number.isEmpty()) {
            number = account.getAccountNumber();
        }
        if (number == null || number.isEmpty()) {
            number = account.getSheba();
        }
        holder.number.setText(number == null ? "" : Utility.toPersianNumeracy(number));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewProfileCardDialogActivity.showMDialog(fragment, TypeOfCardProfiles.account, false, account);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView bank;
        final TextView number;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.card_title);
            bank = itemView.findViewById(R.id.card_bank);
            number = itemView.findViewById(R.id.card_number);
            Utility.setFont(1, title, bank, number);
        }
    }
}
