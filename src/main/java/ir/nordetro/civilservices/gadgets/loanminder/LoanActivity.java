/*
 * Shows a two-tab screen in which a ViewPager, backed by an inner FragmentPagerAdapter, holds a
 * CalculatorFragment at index 0 and a MinderFragment at index 1. A TabLayout bound to that pager
 * labels the two tabs with custom TextViews in an asset font. onCreate sets up the layout, then
 * the status bar colour, then the pager and its tabs, and opens on the minder tab. The back button
 * pops a single back-stack entry when exactly one is present and otherwise closes the activity.
 * refreshLoanAdapter lets other code ask the minder fragment to rebuild its list.
 */
package ir.nordetro.civilservices.gadgets.loanminder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.db.AppDatabase;
import ir.nordetro.civilservices.gadgets.loanminder.fragment.CalculatorFragment;
import ir.nordetro.civilservices.gadgets.loanminder.fragment.MinderFragment;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.purchase.Purchase;
import ir.nordetro.civilservices.model.DataLoader;

public class LoanActivity extends AppCompatActivity {
    private AppDatabase db = DataLoader.getInstance().getDB();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView backButton;
    private TextView title;
    /**
     * Both fragments are created together with the activity, and getItem returns these instances
     * instead of building new ones.
     */
    private CalculatorFragment calculatorFragment = new CalculatorFragment();
    private MinderFragment minderFragment = new MinderFragment();
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.screen("LoanActivity");
        setContentView(R.layout.loan_layout);
        Window window = this.getWindow();
        // The translucent flag is cleared and system bar backgrounds are enabled because
        // setStatusBarColor shows no effect without them. The colour call itself exists only from
        // Lollipop on, which is why it sits behind the version check.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        }
        backButton = findViewById(R.id.backButton);
        title = findViewById(R.id.title);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabLayout);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // This must run after setAdapter: setupWithViewPager builds the tabs from the adapter, and
        // setUpTabLayout reads tabs 0 and 1 at once, which would be null without the adapter.
        setUpTabLayout();
        // Index 1 is minderFragment, so the screen opens on the minder tab and not on the
        // calculator.
        viewPager.setCurrentItem(1);
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile.ttf"));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subscription check runs from this button only when the stored SESSION
                // preference is above 30000; its result is not read here.
                if (DataLoader.getPreferences("SESSION", 0) > 30000) {
                    Purchase.getInstance().isSubscribed();
                }
                // When exactly one back-stack entry exists it is popped and the activity stays
                // open; with zero entries or several, the activity finishes.
                if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                    getSupportFragmentManager().popBackStack();
                    return;
                }
                LoanActivity.this.finish();
            }
        });
    }

    private void setUpTabLayout() {
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("محاسبه سود بانکی");
        tabLayout.getTabAt(1).setText("یادآور وام");
        tabLayout.setTabTextColors(Color.parseColor("#80FFFFFF"), Color.WHITE);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFC5DB6F"));
        tabLayout.setSelectedTabIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.loan_tab_layout_height));
        // Each tab's text is copied into a new centred white TextView with the asset font, which
        // is then set as that tab's custom view.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView tv = new TextView(this);
            tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile.ttf"));
            tv.setTextColor(Color.WHITE);
            tv.setText(tabLayout.getTabAt(i).getText());
            tv.setGravity(Gravity.CENTER);
            tabLayout.getTabAt(i).setCustomView(tv);
        }
    }

    /**
     * Public hook that forwards to minderFragment.setupAdapter.
     */
    public void refreshLoanAdapter() {
        if (minderFragment != null)
            minderFragment.setupAdapter();
    }

    @Override
    public void onBackPressed() {
        // System back calls isSubscribed every time, unlike the toolbar button, which checks the
        // SESSION preference first.
        Purchase.getInstance().isSubscribed();
        super.onBackPressed();
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            // getCount is 2, so the pager only asks for positions 0 and 1 and never reaches the
            // null return.
            if (i == 0) {
                return calculatorFragment;
            } else if (i == 1) {
                return minderFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
