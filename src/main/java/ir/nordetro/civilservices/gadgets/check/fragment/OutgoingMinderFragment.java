package ir.nordetro.civilservices.gadgets.check.fragment;

import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.db.AppDatabase;
import ir.nordetro.civilservices.gadgets.check.adapter.OutgoingAdapter;
import ir.nordetro.civilservices.model.OutgoingCheck;

import java.util.Collections;
import java.util.List;

/**
 * Lists the saved issued (outgoing) cheques, the most recent at the top. Its button opens NewCheckFragment over the
 * check screen.
 */
public class OutgoingMinderFragment extends IncomeMinderFragment {

	@Override
	protected boolean isIncome() {
		return false;
	}

	@Override
	protected RecyclerView.Adapter<?> loadAdapter(AppDatabase db) {
		List<OutgoingCheck> checks = db.OutgoingCheckDao().findAll();
		Collections.reverse(checks);
		return new OutgoingAdapter(checks, getActivity());
	}
}
