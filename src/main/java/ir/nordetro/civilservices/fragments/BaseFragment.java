/*
 * Base screen that keeps each screen's action bar title, color and visibility, app bar shadow,
 * bottom navigation flag and analytics screen name, and pushes them onto the shared MainActivity
 * in onStart and again in onDiscover when a covering screen goes away. Setters only record a value
 * unless the screen is already added, so a screen's state is applied when it is shown rather than
 * when it is built. A static last-logged name, shared by every instance, stops Analytics from
 * logging the same screen twice in a row. The keyboard is hidden on cover, stop and destroy, and
 * after a view is created every text view in its tree gets the app font.
 */
package ir.nordetro.civilservices.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eldedex.android.utildroid.BaseActivity;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.Utility;

public abstract class BaseFragment extends com.eldedex.android.utildroid.BaseFragment {

    /**
     * Shared by all screens: holds the name last sent to Analytics, whichever instance sent it.
     */
    private static String aLatestScreenName;
    private String aActionBarTitle = "";
    private int aActionBarColor;
    private String aScreenName;
    private boolean aIsActionBarVisible = true;
    private boolean aAppbarShadowEnable = true;
    private boolean aBottomNavigationEnable = false;

    /**
     * The constructor reads BaseActivity.getActivity(), so an activity must already exist before
     * any screen is constructed.
     */
    public BaseFragment() {
        setStatusBarColor(ContextCompat.getColor(BaseActivity.getActivity(), R.color.white));
        this.aActionBarColor = ContextCompat.getColor(BaseActivity.getActivity(), R.color.white);
        // The screen is not added yet at this point, so this only stores false and leaves the
        // current bar as it is.
        setActionBarVisible(false);
        setContainer(R.id.fragment_container);
        setRenderType(1);
    }

    public void setActionBarTitle(String aActionBarTitle) {
        this.aActionBarTitle = aActionBarTitle;
        ((MainActivity) BaseActivity.getActivity()).setActionBarTitle(aActionBarTitle);
    }

    public void setActionBarColor(int aActionBarColor) {
        // The color passed in is only stored; it reaches the action bar in onStart or onDiscover,
        // while this call and the next one apply white.
        this.aActionBarColor = aActionBarColor;
        setStatusBarColor(ContextCompat.getColor(BaseActivity.getActivity(), R.color.white));
        ((MainActivity) BaseActivity.getActivity()).setActionBarBackgroundColor(ContextCompat.getColor(BaseActivity.getActivity(), R.color.white));
    }

    public void setScreenName(String screenName) {
        // Null is ignored, and so is a repeat of the last logged name. For example, going A, A, B
        // logs A once and then B.
        if (screenName != null && !screenName.equals(aLatestScreenName)) {
            Analytics.screen(screenName);
            aScreenName = screenName;
            aLatestScreenName = screenName;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTypeFace((ViewGroup) view);
    }

    /**
     * Lets callers overwrite the shared name. Setting it to null, for instance, lets the next
     * setScreenName log again even if the name is unchanged.
     */
    public static void setLatestScreenName(String latestScreenName) {
        aLatestScreenName = latestScreenName;
    }

    public boolean isActionBarVisible() {
        return aIsActionBarVisible;
    }

    public void setActionBarVisible(boolean actionBarVisible) {
        aIsActionBarVisible = actionBarVisible;
        checkActionBarVisibility();
    }

    private void checkActionBarVisibility() {
        // A screen not shown yet (a gadget tile, a screen being built) leaves the bar of the shown
        // one alone; its own onStart applies its state.
        if (!isAdded()) return;
        if (aIsActionBarVisible) {
            if (!BaseActivity.getActivity().getSupportActionBar().isShowing()) {
                BaseActivity.getActivity().getSupportActionBar().show();
            }
        } else if (BaseActivity.getActivity().getSupportActionBar().isShowing()) {
            BaseActivity.getActivity().getSupportActionBar().hide();
        }
    }

    @Override
    public String getTAG() {
        try {
            // getDeclaredField only sees fields declared on the concrete subclass, so a TAG
            // inherited from a parent class is not found and "[TAG]" is returned.
            return (String) this.getClass().getDeclaredField("TAG").get(null);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            return "[TAG]";
        }
    }

    /**
     * Walks the view tree depth first. Button and EditText extend TextView, so they get the font
     * too, and a new Typeface is loaded from assets for each text view.
     */
    public void setTypeFace(ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            if (v instanceof TextView)
                ((TextView) v).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSansMobile.ttf"));
            else if (v instanceof ViewGroup)
                setTypeFace((ViewGroup) v);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplies this screen's bar, shadow, navigation, color and title, overriding whatever
        // the previous screen left on the activity.
        checkActionBarVisibility();
        checkAppbarShadowStatus();
        MainActivity.getActivity().setBottomNavigationVisibility(aBottomNavigationEnable);
        ((MainActivity) BaseActivity.getActivity()).setActionBarBackgroundColor(aActionBarColor);
        ((MainActivity) BaseActivity.getActivity()).setActionBarTitle(aActionBarTitle);
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName(this.aScreenName);
    }

    /**
     * The keyboard is hidden before super.onDestroy() while the activity is still reachable, and
     * the screen name is cleared so a later onResume logs nothing.
     */
    @Override
    public void onDestroy() {
        Utility.hideKeyboard(getActivity());
        super.onDestroy();
        this.aScreenName = null;
    }

    @Override
    public void onCover() {
        Utility.hideKeyboard(getActivity());
        super.onCover();
    }

    @Override
    public void onStop() {
        Utility.hideKeyboard(getActivity());
        super.onStop();
    }

    @Override
    public void onDiscover() {
        super.onDiscover();
        checkActionBarVisibility();
        checkAppbarShadowStatus();
        MainActivity.getActivity().setBottomNavigationVisibility(aBottomNavigationEnable);
        // Unlike onStart, returning from under another screen also logs the screen name again,
        // unless it equals the shared last name.
        setScreenName(this.aScreenName);
        ((MainActivity) BaseActivity.getActivity()).setActionBarBackgroundColor(aActionBarColor);
        ((MainActivity) BaseActivity.getActivity()).setActionBarTitle(aActionBarTitle);
    }

    public boolean isAppbarSahdowEnable() {
        return aAppbarShadowEnable;
    }

    public void setAppbarSahdowEnable(boolean enableAppbarShadow) {
        this.aAppbarShadowEnable = enableAppbarShadow;
        checkAppbarShadowStatus();
    }

    private void checkAppbarShadowStatus() {
        ((MainActivity) BaseActivity.getActivity()).setAppbarShadowEnable(aAppbarShadowEnable);
    }

    public boolean isBottomNavigationEnable() {
        return aBottomNavigationEnable;
    }

    /**
     * Not applied right away; it takes effect at the next onStart or onDiscover.
     */
    public void setBottomNavigationEnable(boolean enableBottomNavigation) {
        this.aBottomNavigationEnable = enableBottomNavigation;
    }
}
