package ir.nordetro.civilservices.gadgets.check.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.db.AppDatabase;
import ir.nordetro.civilservices.gadgets.check.adapter.IncomeAdapter;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.model.IncomeCheck;
import ir.nordetro.civilservices.util.TypeFaceUtil;

import java.util.Collections;
import java.util.List;

/**
 * Lists the saved received (income) cheques, the most recent at the top. Its button opens NewCheckFragment over the
 * check screen. OutgoingMinderFragment is the same list of the issued cheques.
 */
public class IncomeMinderFragment extends Fragment {

	private AppDatabase db = DataLoader.getInstance().getDB();
	private RecyclerView recyclerView;
	private RecyclerView.Adapter<?> adapter;
	private ImageView fab;
	private FrameLayout emptyView;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Analytics.screen(isIncome() ? "Check_Income_Screen" : "Check_Outgoing_Screen");
		view = inflater.inflate(R.layout.gadget_loan_minder, container, false);
		recyclerView = view.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		fab = view.findViewById(R.id.fab);
		emptyView = view.findViewById(R.id.emptyView);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.root, NewCheckFragment.newInstance(isIncome()))
						.addToBackStack(null)
						.commit();
			}
		});
		setupAdapter();
		TypeFaceUtil.setTypeFace(view, getActivity());
		return view;
	}

	/**
	 * Reloads the whole list on a worker thread, then sets the adapter and the empty view on the
	 * UI thread.
	 */
	public void setupAdapter() {
		if (getActivity() == null)
			return;
		new Thread(new Runnable() {
			@Override
			public void run() {
				adapter = loadAdapter(db);
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						recyclerView.setAdapter(adapter);
						emptyView.setVisibility(adapter.getItemCount() != 0 ? View.GONE : View.VISIBLE);
					}
				});
			}
		}).start();
	}

	protected boolean isIncome() {
		return true;
	}

	/**
	 * The list's adapter over the saved cheques, the most recent first (on a worker thread).
	 */
	protected RecyclerView.Adapter<?> loadAdapter(AppDatabase db) {
		List<IncomeCheck> checks = db.IncomeCheckDao().findAll();
		Collections.reverse(checks);
		return new IncomeAdapter(checks, getActivity());
	}
}
