/*
 * Hosts a two-page check manager: a ViewPager shows the outgoing-check fragment at position 0 and
 * the income-check fragment at position 1, and a TabLayout bound to it is restyled with custom
 * text views. Both fragments are created once as fields, so the pager adapter returns those same
 * instances and the public refresh methods can call into them to rebuild their lists. The top
 * bar's back action and the system back button both call Purchase.getInstance().isSubscribed()
 * before leaving. The top bar makes that call only when the stored SESSION preference exceeds
 * 30000.
 */
package ir.nordetro.civilservices.gadgets.check;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import ir.nordetro.civilservices.gadgets.check.fragment.IncomeMinderFragment;
import ir.nordetro.civilservices.gadgets.check.fragment.OutgoingMinderFragment;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.purchase.Purchase;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.util.TypeFaceUtil;
import ir.nordetro.civilservices.util.ViewUtil;

public class CheckActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CheckActivity.ViewPagerAdapter viewPagerAdapter;
    private AppDatabase db = DataLoader.getInstance().getDB();

    /**
     * The pager's getItem hands out these exact objects, which is what lets
     * refreshIncomeCheckAdapter and refreshOutgoingCheckAdapter reach the pages being shown.
     */
    private IncomeMinderFragment minderFragment = new IncomeMinderFragment();
    private OutgoingMinderFragment outgoingMinderFragment = new OutgoingMinderFragment();
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.screen("CheckActivity");
        setContentView(R.layout.check_layout);
        view = findViewById(R.id.root);

        TypeFaceUtil.setTypeFace(view,this);
        Window window = this.getWindow();
        // The translucent flag is cleared and system bar backgrounds are enabled so that the
        // status bar color set below takes effect.
        window.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor( ContextCompat.getColor(this,R.color.white));
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.finance_head_tab);

        viewPagerAdapter = new CheckActivity.ViewPagerAdapter(getSupportFragmentManager());

        // The adapter must be set before setUpTabLayout, because setupWithViewPager builds one tab
        // per page; without it getTabAt(0) and getTabAt(1) would return null.
        viewPager.setAdapter(viewPagerAdapter);

        setUpTabLayout();
        // Opens on the income page rather than the outgoing one.
        viewPager.setCurrentItem(1);

        // The top bar's back action pops the fragment back stack when it holds exactly one entry,
        // keeping the activity open; with zero or several entries it finishes the activity.
        ViewUtil.setTopBarForView(view, "مدیریت چک", R.drawable.ic_check, view -> {
            if (DataLoader.getPreferences("SESSION", 0) > 30000){
                // request subscription info
                Purchase.getInstance().isSubscribed();
            }

            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                getSupportFragmentManager().popBackStack();
            } else {
                finish();
            }
        });
    }

    private void setUpTabLayout() {
        tabLayout.setupWithViewPager(viewPager);
        // Labels are set here because the adapter supplies no page titles, so the tabs created by
        // setupWithViewPager start with no text.
        tabLayout.getTabAt(0).setText("پرداختی");
        tabLayout.getTabAt(1).setText("دریافتی");
        // These colors style the default tab text; the custom views set below carry their own
        // black color.
        tabLayout.setTabTextColors(Color.parseColor("#80FFFFFF"), Color.parseColor("#FFFFFFFF"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#99003b"));
        tabLayout.setSelectedTabIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.loan_tab_layout_height));
        // Each default tab view is replaced by a TextView in the bundled font that copies the
        // label set above, so the loop must come after the setText calls.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView tv = new TextView(CheckActivity.this);
            tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile.ttf"));
            tv.setTextColor(Color.parseColor("#000000"));
            tv.setText(tabLayout.getTabAt(i).getText());
            tv.setGravity(Gravity.CENTER);
            tabLayout.getTabAt(i).setCustomView(tv);
        }
    }

    /**
     * Rebuilds the income page's list through the same fragment instance the pager shows.
     */
    public void refreshIncomeCheckAdapter() {
        if (minderFragment != null) {
            minderFragment.setupAdapter();
        }
    }

    public void refreshOutgoingCheckAdapter() {
        if (outgoingMinderFragment != null) {
            outgoingMinderFragment.setupAdapter();
        }
    }

    /**
     * System back asks for subscription info every time, with no SESSION check, and then runs the
     * normal back handling.
     */
    @Override
    public void onBackPressed() {
        //request subscription info
        Purchase.getInstance().isSubscribed();
        super.onBackPressed();
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // getCount is 2, so only positions 0 and 1 are requested.
            if (position == 0) {
                return outgoingMinderFragment;
            } else if (position == 1) {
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
