/*
 * Runs an onboarding pager made of an optional first page followed by one IntroItemView page per
 * entry in models, each offering three features. The next arrow and each page's onClickNext
 * callback both advance the pager. On the last page they also leave the intro, either by showing
 * the number entry screen or by preparing the main view and starting a subscription through
 * Purchase. actType decides both the page set and that exit, and it is read while the view is
 * built, so setActType must be called before onCreateView.
 */
package ir.nordetro.civilservices.asanPardakht;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.helpers.purchase.Purchase;
import ir.nordetro.civilservices.interfaces.IClickIntro;
import ir.nordetro.civilservices.model.IntroModel;
import ir.nordetro.civilservices.model.IntroSelectableFeature;

import java.util.ArrayList;
import java.util.List;

public class IntroFragment extends BaseFragment implements IClickIntro {

    /**
     * Mode values for actType. The checks below compare with ==, so callers must pass these fields
     * themselves; an equal but distinct String matches neither mode.
     */
    public static String WITH_NUMBERINPUT = "WITH_NUMBERINPUT";
    public static String  WITHOUT_NUMBERINPUT = "WITHOUT_NUMBERINPUT";
    private View view;
    /**
     * Each entry becomes one feature page, in list order, after the optional first page.
     */
    private ArrayList<IntroModel> models = new ArrayList<>();
    private ViewPagerAdapter adapter;
    private ImageView next;
    private ViewPager viewPager;
    private DotsIndicator dotsIndicator;

    /**
     * The empty default behaves like WITH_NUMBERINPUT, because every check pairs that constant
     * with "".
     */
    private String actType="";

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_intro_asanpardakht, container, false);
        // initViews must run first, since setData uses the viewPager and dotsIndicator it looks
        // up.
        initViews();
        setData();
        return view;
    }

    private void initViews() {
        setTypeFace((ViewGroup) view);
        next = (ImageView) view.findViewById(R.id.img_next);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        // The arrow repeats the logic of onClickNext inline, so a change to one must be copied to
        // the other.
        next.setOnClickListener(view -> {
            // True only on the last page. With the first page there are pages 0 to 4, so the last
            // index is 4; without it there are pages 0 to 3, so the last index is 3. On any other
            // page the pager just moves one page forward.
            if(((viewPager.getCurrentItem()==4&&(actType== WITH_NUMBERINPUT||actType=="")))||(viewPager.getCurrentItem()==3&&(actType== WITHOUT_NUMBERINPUT))) {
                if (actType == WITH_NUMBERINPUT ||actType=="") {
                    Fragments.showAsanPardakhtEnterNum();
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else if (actType == WITHOUT_NUMBERINPUT) {
                    MainActivity.instance.preparingView();
                    Purchase.getInstance().subscribe(null, false);
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }else{
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
        dotsIndicator = (DotsIndicator) view.findViewById(R.id.dots_indicator);
    }

    private void setData() {
        addModels();
        // The adapter uses the child fragment manager, so getParentFragment of each page returns
        // this fragment, which IntroItemView casts to IClickIntro.
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        addFragment();
        viewPager.setAdapter(adapter);
        // The indicator takes the pager only once it has its adapter.
        dotsIndicator.setViewPager(viewPager);
        // The dots only show progress, and tapping them does not change the page.
        dotsIndicator.setClickable(false);
        dotsIndicator.setDotsClickable(false);
        // A limit equal to the page count keeps every page alive once created, so pages are not
        // destroyed and rebuilt while swiping.
        viewPager.setOffscreenPageLimit(adapter.getCount());
    }


    /**
     * Builds four models with exactly three features each. IntroItemView reads indices 0 to 2 of a
     * feature list, so every model needs at least three features.
     */
    private void addModels() {

        List<IntroSelectableFeature> list = new ArrayList<>();
        list.add(new IntroSelectableFeature("سوابق بیمه درمانی", "سوابق بیمه درمانی", R.drawable.onboarding_doc));
        list.add(new IntroSelectableFeature("استعلام بیمه", "استعلام بیمه", R.drawable.onboarding_inc));
        list.add(new IntroSelectableFeature("حقوق بازنشستگی", "حقوق بازنشستگی", R.drawable.onboarding_rit));
        IntroModel model = new IntroModel(R.drawable.ic_insurance_intro, "شغل من", "در مورد شغلت کدومش به کارت میاد؟", list);
        models.add(model);


        List<IntroSelectableFeature> list1 = new ArrayList<>();
        list1.add(new IntroSelectableFeature("خلافی خودرو", "خلافی خودرو", R.drawable.onboarding_khalafi));
        list1.add(new IntroSelectableFeature("بدهی پلاک خودرو", "بدهی پلاک خودرو", R.drawable.onboarding_plak));
        list1.add(new IntroSelectableFeature("نقشه مراکز معاینه\u200Cفنی", "نقشه مراکز معاینه\u200Cفنی", R.drawable.onboarding_grage_w));
        IntroModel model1 = new IntroModel(R.drawable.estelam_moayene, "ماشین من", "در مورد ماشینت کدومش به کارت میاد؟", list1);
        models.add(model1);


        List<IntroSelectableFeature> list2 = new ArrayList<>();
        list2.add(new IntroSelectableFeature("بسته های اینترنتی", "بسته های اینترنتی", R.drawable.onboarding_internet));
        list2.add(new IntroSelectableFeature("قیمت گوشی دسته\u200Cدوم", "قیمت گوشی دسته\u200Cدوم", R.drawable.onboarding_mobile));
        list2.add(new IntroSelectableFeature("قیمت سیمکارت کارکرده", "قیمت سیمکارت کارکرده", R.drawable.onboarding_simcard));
        IntroModel model2 = new IntroModel(R.drawable.registery, "گوشی من", "برای گوشیت کدومش به کارت میاد؟", list2);
        models.add(model2);

        List<IntroSelectableFeature> list3 = new ArrayList<>();
        list3.add(new IntroSelectableFeature("نرخ طلا و ارز", "نرخ طلا و ارز", R.drawable.onboarding_gold));
        list3.add(new IntroSelectableFeature("یادآوری چک", "یادآوری چک", R.drawable.onboarding_chek));
        list3.add(new IntroSelectableFeature("استعلام شماره شبا", "استعلام شماره شبا", R.drawable.onboarding_sheba));
        IntroModel model3 = new IntroModel(R.drawable.ic_wallet, "جیب من", "دسترسی آسان به خدمات مربوط به تلفن همراه، مانند استعلام قیمت گوشی، تعداد سیم کارت و خرید بسته اینترنتی", list3);
        models.add(model3);



    }

    /**
     * Page titles are their indices. With WITH_NUMBERINPUT or no mode the titles are "0" to "4",
     * and with WITHOUT_NUMBERINPUT they are "1" to "4".
     */
    private void addFragment() {
        // Adding this page shifts every feature page up by one index, which is why the last-page
        // checks use 4 here and 3 otherwise.
        if(actType==WITH_NUMBERINPUT||actType=="") {
            adapter.addFragment(new FirstIntroFragment(), String.valueOf(0));
        }
        // i runs from 1 to models.size(), so the page titled i shows models.get(i - 1).
        for (int i = 1; i < models.size()+1; i++) {
            adapter.addFragment(new IntroItemView(models.get(i-1),this), String.valueOf(i));
        }
    }


    /**
     * Opens url in a Custom Tab with the primary and dark primary colors on its toolbars. It needs
     * MainActivity.getActivity() to return a live activity, both for reading the colors and for
     * the launch.
     */
    protected void goToUrl(String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(MainActivity.getActivity().getResources().getColor(R.color.colorPrimary));
        builder.setSecondaryToolbarColor(MainActivity.getActivity().getResources().getColor(R.color.colorPrimaryDark));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(MainActivity.getActivity(), Uri.parse(url));
    }

    @Override
    public void setTypeFace(ViewGroup view) {
        // Walks the view tree depth first and applies the font to every TextView, including
        // subclasses such as buttons, with a separate Typeface.createFromAsset call for each one.
        for (
                int i = 0;
                i <
                        view.getChildCount(); i++)

        {
            View v = view.getChildAt(i);

            if (v instanceof TextView) {
                ((TextView) v).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSansMobile.ttf"));
            } else if (v instanceof ViewGroup) {
                setTypeFace((ViewGroup) v);
            }
        }
    }

    /**
     * IntroItemView pages call this after a feature is picked, so a pick on the last page ends the
     * intro just as the arrow does.
     */
    @Override
    public void onClickNext() {
        if(((viewPager.getCurrentItem()==4&&(actType== WITH_NUMBERINPUT||actType=="")))||(viewPager.getCurrentItem()==3&&(actType== WITHOUT_NUMBERINPUT))) {
            if (actType == WITH_NUMBERINPUT ||actType=="") {
                Fragments.showAsanPardakhtEnterNum();
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            } else if (actType == WITHOUT_NUMBERINPUT) {
                MainActivity.instance.preparingView();
                Purchase.getInstance().subscribe(null, false);
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }else{
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }
}
