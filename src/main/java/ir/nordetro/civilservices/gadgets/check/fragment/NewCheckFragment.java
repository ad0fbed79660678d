package ir.nordetro.civilservices.gadgets.check.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.db.AppDatabase;
import ir.nordetro.civilservices.gadgets.check.CheckActivity;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.model.IncomeCheck;
import ir.nordetro.civilservices.model.OutgoingCheck;
import ir.nordetro.civilservices.util.TypeFaceUtil;

/**
 * Form that adds a cheque: a received one (IncomeCheck, with its owner) or an issued one
 * (OutgoingCheck, with its receiver). After saving, CheckActivity reloads that list.
 */
public class NewCheckFragment extends DialogFragment {

	private static final String KEY_INCOME = "income";
	private AppDatabase db = DataLoader.getInstance().getDB();
	private boolean income;
	private EditText owner, price, bank, number, year, month, day;

	public static NewCheckFragment newInstance(boolean income) {
		NewCheckFragment fragment = new NewCheckFragment();
		Bundle args = new Bundle();
		args.putBoolean(KEY_INCOME, income);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		income = getArguments() != null && getArguments().getBoolean(KEY_INCOME);
		Analytics.screen(income ? "Check_New_Income_Screen" : "Check_New_Outgoing_Screen");
		View view = inflater.inflate(R.layout.fragment_new_check, container, false);
		owner = view.findViewById(R.id.check_owner);
		price = view.findViewById(R.id.check_price);
		bank = view.findViewById(R.id.check_bank);
		number = view.findViewById(R.id.check_number);
		year = view.findViewById(R.id.check_year);
		month = view.findViewById(R.id.check_month);
		day = view.findViewById(R.id.check_day);
		((TextView) view.findViewById(R.id.check_owner_label)).setText(income ? "صاحب چک" : "در وجه");
		ImageView closeButton = view.findViewById(R.id.closeButton);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().getSupportFragmentManager().popBackStackImmediate();
			}
		});
		Button saveButton = view.findViewById(R.id.saveButton);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Analytics.event("Check", income ? "SaveIncomeCheck" : "SaveOutgoingCheck");
				long checkPrice;
				try {
					checkPrice = Long.parseLong(price.getText().toString());
				} catch (NumberFormatException e) {
					checkPrice = -1;
				}
				if (checkPrice < 0 || isEmpty(owner) || isEmpty(bank) || isEmpty(number) || isEmpty(year) || isEmpty(month) || isEmpty(day)) {
					Toast.makeText(getActivity(), "لطفا همه اطلاعات را تکمیل نمایید", Toast.LENGTH_SHORT).show();
					return;
				}
				save(checkPrice);
			}
		});
		TypeFaceUtil.setTypeFace(view, getActivity());
		return view;
	}

	private boolean isEmpty(EditText editText) {
		return editText.getText().toString().trim().length() == 0;
	}

	private void save(final long checkPrice) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (income) {
					IncomeCheck check = new IncomeCheck();
					check.setOwner(owner.getText().toString());
					check.setPrice(checkPrice);
					check.setBank(bank.getText().toString());
					check.setNumber(number.getText().toString());
					check.setYear(year.getText().toString());
					check.setMonth(month.getText().toString());
					check.setDay(day.getText().toString());
					check.setAlarmDay(day.getText().toString());
					check.setFavorite(true);
					db.IncomeCheckDao().insert(check);
				} else {
					OutgoingCheck check = new OutgoingCheck();
					check.setReceiver(owner.getText().toString());
					check.setPrice(checkPrice);
					check.setBank(bank.getText().toString());
					check.setNumber(number.getText().toString());
					check.setYear(year.getText().toString());
					check.setMonth(month.getText().toString());
					check.setDay(day.getText().toString());
					check.setAlarmDay(day.getText().toString());
					check.setFavorite(true);
					db.OutgoingCheckDao().insert(check);
				}
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getActivity(), "با موفقیت ذخیره شد", Toast.LENGTH_LONG).show();
						CheckActivity activity = (CheckActivity) getActivity();
						if (income)
							activity.refreshIncomeCheckAdapter();
						else
							activity.refreshOutgoingCheckAdapter();
						activity.getSupportFragmentManager().popBackStackImmediate();
					}
				});
			}
		}).start();
	}
}
