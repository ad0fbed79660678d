/*
 * Builds the pages of a ViewPager from a list of intro models. Each page is inflated from one
 * layout and filled with the model's image and description. Its styling depends on whether the
 * stored SESSION value is above zero. setItems replaces the whole list and notifies the pager,
 * which then reads getCount again. instantiateItem attaches each page to the container and returns
 * the page view itself as its key, and isViewFromObject and destroyItem both depend on that.
 */
package ir.nordetro.civilservices.fragments.intro.tmp;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.model.DataLoader;

import java.util.ArrayList;
import java.util.List;

public class IntroAdapter extends PagerAdapter {

	/**
	 * Owned by the adapter: setItems copies the caller's elements in with addAll, so later changes
	 * to the caller's list don't reach the pages.
	 */
	private List<IntroModel> items = new ArrayList<>();

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
		// The key returned by instantiateItem is the page view itself, so a page matches only its
		// own view.
		return view.equals(o);
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_intro_item, container, false);

		ImageView image = view.findViewById(R.id.image);
		TextView description = view.findViewById(R.id.description);
		Button applyNumberbtn = view.findViewById(R.id.applynumber);
		EditText phoneNumberEditoreditText = view.findViewById(R.id.phonenumber);

		image.setImageResource(items.get(position).getImageResource());
		description.setText(items.get(position).getDescription());
		// When SESSION is above zero, pages get font 2, a 20dip description and a 200dp square
		// image; otherwise only font 1 is applied.
		if (DataLoader.getPreferences("SESSION",0)>0){
			Utility.setFont(2, description);
			description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			image.getLayoutParams().height = Utility.dp(200);
			image.getLayoutParams().width = Utility.dp(200);
			description.setTextColor(-1);
		}else {
			Utility.setFont(1, description);
		}

		// INVISIBLE, unlike GONE, keeps the input's space, so pages with and without a phone field
		// share one layout.
		if (items.get(position).isHavePhoneInput()) {
			phoneNumberEditoreditText.setVisibility(View.VISIBLE);
			phoneNumberEditoreditText.setBackgroundResource(R.drawable.intro_phone_editor_session2_bkg);
			applyNumberbtn.setVisibility(View.VISIBLE);
			Utility.setFont(2, applyNumberbtn);
		} else {
			phoneNumberEditoreditText.setVisibility(View.INVISIBLE);
			applyNumberbtn.setVisibility(View.INVISIBLE);
		}
		// The page must be attached here because the pager only tracks the returned key.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		// The object is the view returned by instantiateItem, so the cast holds.
		container.removeView((View) object);
	}

	public void setItems(List<IntroModel> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}
}
