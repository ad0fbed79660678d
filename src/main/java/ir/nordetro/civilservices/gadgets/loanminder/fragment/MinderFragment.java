/*
 * Lists saved loans with the newest first and opens the loan form. onCreateView inflates the
 * layout, wires the add button and calls setupAdapter. setupAdapter reads every loan from the
 * shared database on a background thread, then hands the list to the UI thread, which attaches the
 * adapter and shows or hides the empty view.
 */
package ir.nordetro.civilservices.gadgets.loanminder.fragment;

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
import ir.nordetro.civilservices.gadgets.loanminder.adapter.LoanAdapter;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.model.Loan;
import ir.nordetro.civilservices.util.TypeFaceUtil;

import java.util.Collections;
import java.util.List;

public class MinderFragment extends Fragment {

	/**
	 * The database handle comes from the DataLoader singleton when the fragment object is
	 * constructed.
	 */
	private AppDatabase db = DataLoader.getInstance().getDB();
	private RecyclerView recyclerView;
	private LoanAdapter adapter;
	private ImageView fab;
	private FrameLayout emptyView;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Analytics.screen("Loan_Minder_Screen");
		view = inflater.inflate(R.layout.gadget_loan_minder, container, false);
		recyclerView = view.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		fab = view.findViewById(R.id.fab);
		emptyView = view.findViewById(R.id.emptyView);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Replacing the root container and adding the transaction to the back stack lets
				// the back button return to this list.
				getActivity().getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.root, new NewLoanFragment())
						.addToBackStack(null)
						.commit();
			}
		});
		setupAdapter();
		TypeFaceUtil.setTypeFace(view, getActivity());
		return view;
	}

	/**
	 * Can be called again to reload the list. The database read stays off the UI thread, and the
	 * work posted back needs the fragment to still be attached to its activity.
	 */
	public void setupAdapter() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				List<Loan> loans = db.loanDao().findAll();
				// Reverses the order findAll returns, so the last loan it returns is shown at the
				// top.
				Collections.reverse(loans);
				adapter = new LoanAdapter(loans, getActivity());
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						recyclerView.setAdapter(adapter);
						// The empty placeholder is visible only when there are no loans to list.
						if (adapter != null && adapter.getItemCount() != 0) {
							emptyView.setVisibility(View.GONE);
						} else {
							emptyView.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		});
		thread.start();
	}
}
