package com.eldedex.android.utildroid;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the application's activities. It keeps the activity that was created or resumed last,
 * so fragments and helpers can reach it, and tells the fragment that comes back on top of the
 * back stack that it is uncovered.
 */
public class BaseActivity extends AppCompatActivity {

    private static AppCompatActivity aActivity;

    public static AppCompatActivity getActivity() {
        return aActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        aActivity = this;
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            private int aCount = getSupportFragmentManager().getBackStackEntryCount();

            @Override
            public void onBackStackChanged() {
                int count = getSupportFragmentManager().getBackStackEntryCount();
                if (count < aCount) {
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        // The fragment on top of its container is the one that is uncovered.
                        if (fragment instanceof BaseFragment && fragment == getSupportFragmentManager().findFragmentById(fragment.getId())) {
                            ((BaseFragment) fragment).onDiscover();
                        }
                    }
                }
                aCount = count;
            }
        });
    }

    @Override
    protected void onResume() {
        aActivity = this;
        super.onResume();
    }
}
