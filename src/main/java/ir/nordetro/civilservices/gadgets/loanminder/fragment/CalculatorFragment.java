/*
 * Shows a placeholder screen for the loan calculator: each time the view is created it logs a
 * screen event and returns one gray, centred TextView built in code instead of an inflated layout.
 */
package ir.nordetro.civilservices.gadgets.loanminder.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ir.nordetro.civilservices.helpers.Analytics;

public class CalculatorFragment extends Fragment {

	private View view;

	private TextView textView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Analytics.screen("Loan_Calculator_Screen");
		textView = new TextView(getActivity());
		textView.setTextColor(Color.GRAY);
		textView.setGravity(Gravity.CENTER);
		textView.setText("بزودی");
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		// The font file is read from the app assets on every view creation, and createFromAsset
		// throws if that asset path is absent.
		textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSansMobile.ttf"));
		view = textView;
		return view;
	}
}
