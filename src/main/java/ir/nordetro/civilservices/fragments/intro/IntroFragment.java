/*
 * Runs the onboarding carousel: five fixed intro pages, each an IntroItemView child fragment,
 * shown in a ViewPager with a dots indicator and a tab strip. Page data flows from addModels into
 * the models list, then into one page fragment per entry, and then into the adapter. The pages
 * call back through IClickIntro to move the pager. The skip label appears only on the last page
 * and hands control to MainActivity and Purchase.
 */
package ir.nordetro.civilservices.fragments.intro;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.asanPardakht.ViewPagerAdapter;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.helpers.purchase.Purchase;

import java.util.ArrayList;

public class IntroFragment extends BaseFragment implements IntroItemView.IClickIntro {

    private View view;

    /**
     * Holds the page data in pager order, and its size defines which index counts as the last
     * page.
     */
    private ArrayList<IntroModel> models = new ArrayList<>();

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private DotsIndicator dotsIndicator;
    private TextView textViewSkip, textViewSite;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The action bar is hidden while the intro is on screen.
        setActionBarVisible(false);
        view = inflater.inflate(R.layout.fragment_intro_karp, container, false);
        initViews();
        // setData must follow initViews, because it attaches the adapter to the pager and
        // indicator bound there.
        setData();

        return view;
    }

    private void initViews() {
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        textViewSkip = view.findViewById(R.id.textViewSkip);
        (textViewSite = view.findViewById(R.id.textViewSite)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // This is re-evaluated on every scroll frame, so the skip label tracks the current
                // page. With 5 models, only index 4 satisfies 4 >= 4 and shows it.
                if (viewPager.getCurrentItem() >= models.size() - 1)
                    textViewSkip.setVisibility(View.VISIBLE);
                else
                    textViewSkip.setVisibility(View.GONE);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The skip label starts hidden, because the pager opens on the first page.
        textViewSkip.setVisibility(View.GONE);
        textViewSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index check repeats the visibility rule, so a click only acts on the last
                // page. It first calls preparingView on the shared MainActivity instance, then
                // subscribe on the Purchase singleton.
                if (viewPager.getCurrentItem() >= models.size() - 1) {
                    MainActivity.instance.preparingView();
                    Purchase.getInstance().subscribe(null, false);
                }
            }
        });


        dotsIndicator = view.findViewById(R.id.dots_indicator);
    }

    private void setData() {
        // Models must exist before addFragment loops over them, and the adapter must exist before
        // fragments are added to it.
        addModels();
        // The child fragment manager makes each page a child of this fragment, which lets a page
        // reach its IClickIntro through getParentFragment.
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        addFragment();
        viewPager.setAdapter(adapter);
        dotsIndicator.setViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // Setting the offscreen limit to the page count, 5 here, keeps every page alive instead of
        // destroying distant ones while swiping.
        viewPager.setOffscreenPageLimit(adapter.getCount());
    }

    private void addModels() {

        // The last two constructor flags are true,false on the first item and false,true on the
        // last, while the middle items pass true,true.
        IntroModel item1 = new IntroModel(
                R.drawable.ic_first_intro,
                "کارپرداز به زندگی شما سرعت می دهد",
                "به اپلیکیشن کارپرداز خوش آمدید",
                true,
                false
        );

        models.add(item1);

        IntroModel item2 = new IntroModel(
                R.drawable.ic_insurance_intro,
                "شغل من",
                "دسترسی آسان به خدمات شغلی مانند\nاستعلام بیمه تامین اجتماعی، حقوق\nبازنشستگی،براورد حقوقی",
                true,
                true
        );

        models.add(item2);

        IntroModel item3 = new IntroModel(
                R.drawable.estelam_moayene,
                "ماشین من",
                "دسترسی آسان به خدمات مربوط به خودرو\nمانند پرداخت خلافی، خرید طرح ترافیک،\nاستعلام عوارض شهرداری و معاینه فنی",
                true,
                true
        );

        models.add(item3);
        IntroModel item4 = new IntroModel(
                R.drawable.registery,
                "گوشی من",
                "دسترسی آسان به خدمات مربوط به تلفن\nهمراه، مانند استعلام قیمت گوشی، تعداد\nسیم کارت و خرید بسته اینترنتی",
                true,
                true
        );

        models.add(item4);

        IntroModel item5 = new IntroModel(
                R.drawable.ic_wallet,
                "جیب من",
                "دسترسی آسان به خدمات مالی مانند نرخ در\nلحظه ارز و طلا، دریافت شماره حساب و\nشبا، یاداور اقساط وام و ...",
                false,
                true
        );

        models.add(item5);
    }

    private void addFragment() {
        for (int i = 0; i < models.size(); i++) {
            // Each page is titled with its index as a string, from "0" to "4".
            adapter.addFragment(new IntroItemView(models.get(i), this), String.valueOf(i));
        }
    }

    protected void goToUrl(String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(MainActivity.getActivity().getResources().getColor(R.color.colorPrimary));
        builder .setSecondaryToolbarColor(MainActivity.getActivity().getResources().getColor(R.color.colorPrimaryDark));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(MainActivity.getActivity(), Uri.parse(url));
    }

    @Override
    public void onClickNext() {
        // The check runs before the move, so the label shows when stepping onto the last page.
        // With 5 models, a click on index 3 passes 3 >= 3, and the pager then moves to 4.
        if (viewPager.getCurrentItem() >= models.size() - 2)
            textViewSkip.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    public void onClickPrevious() {
        // Any backward step leaves the last page, so the skip label is hidden unconditionally.
        textViewSkip.setVisibility(View.GONE);

        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }
}
