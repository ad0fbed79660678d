/*
 * Form for creating a loan or for editing the one passed to setLoan. onCreateView binds the views,
 * fills them from that loan when editing, and wires the chip rows, a looping day picker and a
 * count stepper, which all write into the form's selection fields. The save button checks the form
 * with checkData and builds a fresh Loan. save writes it on a background thread, then on the UI
 * thread refreshes LoanActivity or reports to the target fragment, and pops the back stack.
 * setLoan must be called before the view is created for an edit to be loaded.
 */
package ir.nordetro.civilservices.gadgets.loanminder.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.db.AppDatabase;
import ir.nordetro.civilservices.gadgets.loanminder.LoanActivity;
import ir.nordetro.civilservices.gadgets.loanminder.adapter.DueMonthAdapter;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.model.Loan;
import ir.nordetro.civilservices.util.TypeFaceUtil;

import me.khrystal.library.widget.CircleRecyclerView;

public class NewLoanFragment extends DialogFragment {

	private AppDatabase db = DataLoader.getInstance().getDB();
	private View view;
	private DueMonthAdapter dueMonthAdapter;
	private LinearLayoutManager dayPickerLayoutManager;

	private ImageView nextDue;
	private ImageView previousDue;
	private ImageView nextCount;
	private ImageView previousCount;

	private CircleRecyclerView dayPicker;
	private TextView loanDueCount;

	private ImageView closeButton;

	private EditText loanTitle;
	private EditText price;
	private EditText amountOfInstallment;
	private Button saveButton;

	private LinearLayout priorityLinear;
	private LinearLayout reminderLinear;

	/**
	 * Each field stays -1 until the user picks a value or an edit loads one, and checkData refuses
	 * to save while any is -1. The priority and reminder fields hold the stored codes, not the
	 * chip positions.
	 */
	private int selectedPriority = -1;
	private int selectedReminder = -1;
	private int selectedInstallmentRate = -1;

	/**
	 * The loan being edited. When it is null the form creates a new loan; save also reads it to
	 * choose between insert and update.
	 */
	private Loan loan;

	private Runnable mCallBack = null;

	public void setLoan(Loan loan) {
		this.loan = loan;
	}

	public void setCallBack(Runnable mCallBack) {
		this.mCallBack = mCallBack;
	}

	/**
	 * Maps stored codes back to chip positions before selecting them. Priority 3, 2 and 1 become
	 * positions 0, 1 and 2, and reminder codes 0, 2, 3 and 6 become positions 0 to 3. The select
	 * methods then map each position back, so the fields end up holding the stored codes again.
	 * For example, a loan with minder type 6 highlights the fourth reminder chip and leaves
	 * selectedReminder at 6.
	 */
	private void editData() {
		loanTitle.setText(loan.getTitle());
		selectedPriority = loan.getPriority();
		if (selectedPriority == 3) {
			selectedPriority = 0;
		} else if (selectedPriority == 2) {
			selectedPriority = 1;
		} else if (selectedPriority == 1) {
			selectedPriority = 2;
		}
		setPaymentPrioritySelected(selectedPriority);
		price.setText(String.valueOf(loan.getPrice()));
		selectedReminder = loan.getMinderType();
		if (selectedReminder == 0) {
			selectedReminder = 0;
		} else if (selectedReminder == 2) {
			selectedReminder = 1;
		} else if (selectedReminder == 3) {
			selectedReminder = 2;
		} else if (selectedReminder == 6) {
			selectedReminder = 3;
		}
		setReminderSelected(selectedReminder);
		// The installment rate needs no mapping because it is the day picker position; it is also
		// passed to the adapter as its selected item below.
		selectedInstallmentRate = loan.getInstallmentRate();
		loanDueCount.setText(loan.getInstallmentCount() + "");
		amountOfInstallment.setText(loan.getAmountOfInstallment() + "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Analytics.screen("Loan_New_Loan_Screen");
		view = inflater.inflate(R.layout.fragment_new_loan, container, false);
		closeButton = view.findViewById(R.id.closeButton);
		loanTitle = view.findViewById(R.id.loan_title);
		price = view.findViewById(R.id.price);
		priorityLinear = view.findViewById(R.id.priority_linear);
		reminderLinear = view.findViewById(R.id.reminder_linear);
		nextDue = view.findViewById(R.id.next_due);
		previousDue = view.findViewById(R.id.previous_due);
		nextCount = view.findViewById(R.id.next_count);
		previousCount = view.findViewById(R.id.previous_count);
		loanDueCount = view.findViewById(R.id.loan_due_count);
		saveButton = view.findViewById(R.id.saveButton);
		amountOfInstallment = view.findViewById(R.id.loan_in_price);

		nextDue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Steps the picker one item past the visible edge. setNeedLoop(true) below makes
				// the list loop around.
				dayPicker.scrollToPosition(dayPickerLayoutManager.findLastVisibleItemPosition() + 1);
			}
		});
		previousDue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dayPicker.scrollToPosition(dayPickerLayoutManager.findFirstVisibleItemPosition() - 1);
			}
		});

		nextCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Keeps the installment count between 1 and 99: an increment to 100 is dropped
				// here, and a decrement to 0 is dropped below. The text is parsed on each click,
				// so the TextView is the only place the count is kept.
				int newValue = Integer.valueOf(loanDueCount.getText().toString()) + 1;
				if (newValue < 100)
					loanDueCount.setText(String.valueOf(String.valueOf(newValue)));
			}
		});
		previousCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int newValue = Integer.valueOf(loanDueCount.getText().toString()) - 1;
				if (newValue >= 1)
					loanDueCount.setText(String.valueOf(String.valueOf(newValue)));
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both steps run, so the form closes whether it was added by a back-stack
				// transaction or shown as a dialog.
				getActivity().getSupportFragmentManager().popBackStackImmediate();
				NewLoanFragment.this.dismiss();
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Analytics.event("Loan", "SaveLoan");
				if (checkData()) {
					// Every field is rebuilt from the form, and save later copies the id, creation
					// date and favourite flag from the edited loan. Price, count and amount are
					// parsed with parseInt, so text that is not a number or is too large throws
					// here.
					Loan loan = new Loan();
					loan.setTitle(loanTitle.getText().toString());
					loan.setPriority(selectedPriority);
					loan.setPrice(Integer.parseInt(price.getText().toString()));
					loan.setMinderType(selectedReminder);
					loan.setInstallmentRate(selectedInstallmentRate);
					loan.setInstallmentCount(Integer.parseInt(loanDueCount.getText().toString()));
					loan.setCreatedDate(System.currentTimeMillis());
					loan.setAmountOfInstallment(Integer.parseInt(amountOfInstallment.getText().toString()));
					loan.setFavorite(true);
					// The amount left starts at the full price; save keeps what an edited loan has paid.
					loan.setLeftPrice(loan.getPrice());
					// Days before the due day on which the reminder fires, wrapping around a 30-day month
					if (selectedInstallmentRate > selectedReminder) {
						// For example, rate 10 with reminder code 3 gives alarm day 7. Rate 2 with
						// reminder code 6 takes the else branch and gives 30 - 6 + 2 = 26, and
						// equal values also go there and give 30.
						loan.setAlarmDay(selectedInstallmentRate - selectedReminder);
					} else {
						loan.setAlarmDay(30 - selectedReminder + selectedInstallmentRate);
					}
					save(loan);
				} else {
					Toast.makeText(getActivity(), "لطفا همه اطلاعات را تکمیل نمایید", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Runs before the day picker is bound, which works because editData touches only the text
		// fields and the chip rows.
		if (loan != null) {
			editData();
		}

		// The layout manager is kept in a field so the arrow buttons above can ask it for the
		// visible positions.
		dayPicker = view.findViewById(R.id.dayPicker);
		dayPicker.setNeedCenterForce(true);
		dayPicker.setNeedLoop(true);
		dayPicker.setLayoutManager(dayPickerLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		dueMonthAdapter = new DueMonthAdapter(getActivity());
		if (loan != null) {
			// Pre-selects the saved day when editing. Only the listener below writes
			// selectedInstallmentRate, so an edit with no new pick keeps the value editData
			// loaded.
			dueMonthAdapter.selected = loan.getInstallmentRate();
		}
		dayPicker.setAdapter(dueMonthAdapter);
		dueMonthAdapter.setListener(new DueMonthAdapter.Listener() {
			@Override
			public void onItemSelected(int pos) {
				selectedInstallmentRate = pos;
			}
		});

		initPaymentPriority();
		initReminder();
		TypeFaceUtil.setTypeFace(view, getActivity());
		return view;
	}

	/**
	 * Returns true only when the title, price and amount text are non-empty and all three
	 * selections are set.
	 */
	private boolean checkData() {
		return loanTitle.getText().toString() != null && loanTitle.getText().toString().length() > 0
				&& selectedPriority != -1
				&& price.getText().toString() != null && price.getText().toString().length() > 0
				&& selectedReminder != -1
				&& selectedInstallmentRate != -1
				&& amountOfInstallment.getText().toString() != null && amountOfInstallment.getText().toString().length() > 0;
	}

	/**
	 * Turns a chip position into its stored priority code (0 to 3, 1 to 2, 2 to 1) and restyles
	 * the row so that only that chip looks selected. Any other position leaves the code unchanged
	 * and highlights no chip.
	 */
	private void setPaymentPrioritySelected(int position) {

		if (position == 0) {
			selectedPriority = 3;
		} else if (position == 1) {
			selectedPriority = 2;
		} else if (position == 2) {
			selectedPriority = 1;
		}

		for (int i = 0; i < priorityLinear.getChildCount(); i++) {
			// Every child of the row is cast to TextView, so this row may hold only TextViews.
			TextView textView = ((TextView) priorityLinear.getChildAt(i));
			if (i == position) {
				textView.setTextColor(Color.WHITE);
				textView.setBackgroundResource(R.drawable.bg_priority_button_selected);
			} else {
				textView.setTextColor(Color.parseColor("#FF9FA1A8"));
				textView.setBackgroundResource(R.drawable.bg_priority_button);
			}
		}
	}

	/**
	 * Works the same way for the reminder row: positions 0 to 3 become codes 0, 2, 3 and 6, which
	 * the save handler subtracts from the due day to get the alarm day.
	 */
	private void setReminderSelected(int position) {

		if (position == 0) {
			selectedReminder = 0;
		} else if (position == 1) {
			selectedReminder = 2;
		} else if (position == 2) {
			selectedReminder = 3;
		} else if (position == 3) {
			selectedReminder = 6;
		}

		for (int i = 0; i < reminderLinear.getChildCount(); i++) {
			TextView textView = ((TextView) reminderLinear.getChildAt(i));
			if (i == position) {
				textView.setTextColor(Color.WHITE);
				textView.setBackgroundResource(R.drawable.bg_priority_button_selected);
			} else {
				textView.setTextColor(Color.parseColor("#FF9FA1A8"));
				textView.setBackgroundResource(R.drawable.bg_priority_button);
			}
		}
	}

	private void initPaymentPriority() {
		for (int i = 0; i < priorityLinear.getChildCount(); i++) {
			// pos is copied into a final local so that each anonymous listener keeps its own
			// index.
			final int pos = i;
			(priorityLinear.getChildAt(i)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setPaymentPrioritySelected(pos);
				}
			});
		}
	}

	private void initReminder() {
		for (int i = 0; i < reminderLinear.getChildCount(); i++) {
			final int pos = i;
			(reminderLinear.getChildAt(i)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setReminderSelected(pos);
				}
			});
		}
	}

	/**
	 * Writes on a new thread so the database is not touched on the UI thread, and UI work is
	 * posted back through runOnUiThread. The loan argument is the one the save handler built,
	 * while NewLoanFragment.this.loan is the original being edited.
	 */
	private synchronized void save(Loan loan) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Insert or update depends on the loan given to setLoan; an update keeps its id.
					if (NewLoanFragment.this.loan == null)
						db.loanDao().insert(loan);
					else {
						// A worked example for the rebase below: an old price of 1000 with 600
						// left and a new price of 1200 give 1200 - 1000 + 600 = 800 left, so 400
						// stays paid.
						loan.setId(NewLoanFragment.this.loan.getId());
						// An edit keeps the paid part, the creation date and the favourite flag.
						loan.setLeftPrice(loan.getPrice() - NewLoanFragment.this.loan.getPrice() + NewLoanFragment.this.loan.getLeftPrice());
						loan.setCreatedDate(NewLoanFragment.this.loan.getCreatedDate());
						loan.setFavorite(NewLoanFragment.this.loan.isFavorite());
						db.loanDao().update(loan);
					}

					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (NewLoanFragment.this.loan == null)
								Toast.makeText(getActivity(), "با موفقیت ذخیره شد", Toast.LENGTH_LONG).show();
							else
								Toast.makeText(getActivity(), "با موفقیت ویرایش شد", Toast.LENGTH_LONG).show();
							// Inside LoanActivity the list is refreshed directly. Anywhere else,
							// the form reports to its target fragment with result code 10000 and a
							// status extra, so a target fragment must have been set. The back
							// stack is popped in both cases.
							if (getActivity() instanceof LoanActivity) {
								((LoanActivity) getActivity()).refreshLoanAdapter();
							} else {
								Intent intent = new Intent();
								intent.putExtra("status", "ok");
								getTargetFragment().onActivityResult(getTargetRequestCode(), 10000, intent);
								dismiss();
							}
							getActivity().getSupportFragmentManager().popBackStackImmediate();
						}
					});
				} catch (Exception e) {
					// Any exception from the database work or the posting lands here, shows a
					// failure toast and leaves the form open.
					Toast.makeText(getActivity(), "ثبت وام ناموفق بود، لطفا مجددا تلاش نمایید", Toast.LENGTH_LONG).show();
				}
			}
		});
		thread.start();
	}

}
