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
import ir.nordetro.civilservices.gadgets.check.adapter.OutgoingAdapter;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.model.OutgoingCheck;
import ir.nordetro.civilservices.util.TypeFaceUtil;

import java.util.Collections;
import java.util.List;

/**
 * Lists the saved issued (outgoing) cheques, the most recent at the top. Its button opens NewCheckFragment over the
 * check screen.
 */
public class OutgoingMinderFragment extends Fragment {

	private AppDatabase db = DataLoader.getInstance().getDB();
	private RecyclerView recyclerView;
	private OutgoingAdapter adapter;
	private ImageView fab;
	private FrameLayout emptyView;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Analytics.screen("Check_Outgoing_Screen");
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
						.replace(R.id.root, NewCheckFragment.newInstance(false))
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
				List<OutgoingCheck> checks = db.OutgoingCheckDao().findAll();
				Collections.reverse(checks);
				adapter = new OutgoingAdapter(checks, getActivity());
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
}
