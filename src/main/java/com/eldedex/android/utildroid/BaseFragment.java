package com.eldedex.android.utildroid;

import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Base of the application's screens. A screen is shown into its container on the current
 * activity: with render type 1 it replaces what the container holds, with 0 it is added on top of
 * it (the screen below is told that it is covered). The back stack keeps it unless
 * addToBackStack(false) was set.
 */
public abstract class BaseFragment extends Fragment {

    public static final int RENDER_TYPE_ADD = 0;
    public static final int RENDER_TYPE_REPLACE = 1;

    private int aContainer;
    private int aRenderType = RENDER_TYPE_REPLACE;
    private boolean aAddToBackStack = true;
    private Integer aStatusBarColor;
    private boolean aIncomplete;
    private boolean aIncompleteReported;

    public void setContainer(int containerId) {
        aContainer = containerId;
    }

    public void setRenderType(int renderType) {
        aRenderType = renderType;
    }

    public void addToBackStack(boolean addToBackStack) {
        aAddToBackStack = addToBackStack;
    }

    public String getTAG() {
        return getClass().getSimpleName();
    }

    /**
     * Shows this screen into its container on the current activity.
     */
    public void show() {
        FragmentManager manager = BaseActivity.getActivity().getSupportFragmentManager();
        BaseFragment covered = getTopFragment(manager, aContainer);
        FragmentTransaction transaction = manager.beginTransaction();
        if (aRenderType == RENDER_TYPE_ADD) {
            transaction.add(aContainer, this, getTAG());
        } else {
            transaction.replace(aContainer, this, getTAG());
        }
        if (aAddToBackStack) {
            transaction.addToBackStack(getTAG());
        }
        transaction.commitAllowingStateLoss();
        if (covered != null && covered != this) {
            covered.onCover();
        }
    }

    static BaseFragment getTopFragment(FragmentManager manager, int container) {
        Fragment fragment = manager.findFragmentById(container);
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    public void setStatusBarColor(int color) {
        aStatusBarColor = color;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && BaseActivity.getActivity() != null) {
            BaseActivity.getActivity().getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Called when another screen is shown on top of this one.
     */
    public void onCover() {
    }

    /**
     * Called when the screens above this one are gone and it is on top again.
     */
    public void onDiscover() {
        if (aStatusBarColor != null) {
            setStatusBarColor(aStatusBarColor);
        }
    }

    /**
     * Puts the screen's data into its views; screens that load data override it and call this last.
     * When an isSet check of this pass found data missing, onIncompleteData is called, once per view.
     */
    public void updateViewData() {
        if (aIncomplete && !aIncompleteReported) {
            aIncompleteReported = true;
            onIncompleteData();
        }
        aIncomplete = false;
    }

    /**
     * Called when the screen's data is missing and must be loaded.
     */
    public void onIncompleteData() {
    }

    /**
     * @return whether the value is set, i.e. differs from the value that means "not set"; a value
     * that is not set marks the screen's data as incomplete for updateViewData
     */
    protected boolean isSet(boolean value, boolean unsetValue) {
        boolean set = value != unsetValue;
        aIncomplete |= !set;
        return set;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        aIncompleteReported = false;
    }
}
