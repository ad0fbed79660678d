/*
 * Shows the first intro page and applies the bundled font to every TextView in its layout.
 */
package ir.nordetro.civilservices.asanPardakht;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ir.nordetro.civilservices.R;

public class FirstIntroFragment extends Fragment {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_first_intro, container, false);
        setTypeFace((ViewGroup) view);
        return view;
    }

    /**
     * Recurses through nested groups; it needs the fragment to be attached, because it loads the
     * font from getActivity()'s assets.
     */
    public void setTypeFace(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTypeface(
                        Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSansMobile.ttf"));
            } else if (v instanceof ViewGroup) {
                setTypeFace((ViewGroup) v);
            }
        }
    }
}
