/*
 * Shows the intro screen and collects a phone number. onCreateView inflates the layout, sets the
 * font on its whole view tree and creates a ViewPagerAdapter. loadfirst then binds the phone
 * widgets and, when the stored SESSION value is above zero, picks one of three states from the
 * stored PhoneNumberType. With no type stored it shows two operator buttons, while "MCI" and any
 * other value show the number input with different styling. Clicking an operator stores the choice
 * and switches to that type's state. The apply button validates the number, saves it under
 * PhoneNumber, logs an analytics event and opens the next operator step. onClickNext, from
 * IClickIntro, advances the pager.
 */
package ir.nordetro.civilservices.fragments.intro.tmp;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.viewpager.widget.ViewPager;

import ir.zenvadex.helper.StringHelper;
import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.asanPardakht.FirstIntroFragment;
import ir.nordetro.civilservices.asanPardakht.IntroItemView;
import ir.nordetro.civilservices.asanPardakht.ViewPagerAdapter;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.interfaces.IClickIntro;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.model.IntroModel;
import ir.nordetro.civilservices.model.IntroSelectableFeature;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class IntroFragment extends BaseFragment implements IClickIntro {
    private View view;
    private ViewPager viewPager;
    private ArrayList<IntroModel> models = new ArrayList<>();
    private ImageView next;
    private ViewPagerAdapter adapter;
    CircleIndicator indicator;
    TextView introopolicy;
    TextView enterapp;
    FrameLayout btnRight, btnLeft;
    TextView btnLeftText, btnRightText;
    EditText phonenumberInput ;
    Button applynumber , IRANCELL , MCI ;
    TextView description;
    ImageView notintrooicon;
    LinearLayout opratorsselection;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_intro_item, container, false);
        initViews();
        setData();
        // Runs after initViews, so the font set on the whole tree is already in place before
        // loadfirst changes texts, sizes and visibility.
        loadfirst();
        return view;
    }

    private void initViews() {
        setTypeFace((ViewGroup) view);
        viewPager = view.findViewById(R.id.viewPager);

    }
    /**
     * Looks the widgets up again on each call. The apply listener calls it before reading the
     * input, so the fields point at this fragment's current view.
     */
    private void initPhoneEditor() {
        phonenumberInput = view.findViewById(R.id.phonenumber);
        applynumber =view.findViewById(R.id.applynumber);
        description = view.findViewById(R.id.description);
        IRANCELL = view.findViewById(R.id.IRANCELL);
        MCI = view.findViewById(R.id.MCI);
        notintrooicon = view.findViewById(R.id.introonoticon);
        opratorsselection =  view.findViewById(R.id.nottextcontaner);
        // At SESSION zero or below, apply is hidden but keeps its space. loadfirst then sets no
        // listener on it.
        if (DataLoader.getPreferences("SESSION",0)<=0){
            applynumber.setVisibility(View.INVISIBLE);
        }

    }
    /**
     * Focus is requested first so the soft keyboard opens for this field. toggleSoftInput toggles,
     * so calling it while the keyboard is already up hides it. getSystemService can return null,
     * hence the check.
     */
    public void showKeyboard(EditText editText, Context context) {
        editText.requestFocus();

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }
    private void loadfirst(){
        initPhoneEditor();
        // Prefills the last saved number, or an empty field when none is stored, before any branch
        // hides or shows the input.
        phonenumberInput.setText(DataLoader.getPreferences("PhoneNumber",""));
        // The whole operator and phone flow runs only when SESSION is above zero; otherwise the
        // layout keeps its defaults.
        if (DataLoader.getPreferences("SESSION",0)>0){
            // An empty PhoneNumberType means no operator has been chosen yet. Input and apply are
            // hidden and only the two operator buttons are shown.
            if (DataLoader.getPreferences("PhoneNumberType","").equals("")){
                MCI.setVisibility(View.VISIBLE);
                IRANCELL.setVisibility(View.VISIBLE);
                applynumber.setVisibility(View.GONE);
                description.setText("اپراتور خود را انتخاب کنید");
                description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                description.setTextColor(-13723649);
                opratorsselection.setBackground(null);
                notintrooicon.setVisibility(View.GONE);
                phonenumberInput.setVisibility(View.GONE);

                // Storing "MCI" makes later loads take the MCI branch directly, and this listener
                // applies the same styling as that branch.
                MCI.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DataLoader.setPreferences("PhoneNumberType","MCI");
                        description.setText("عضویت در کارپرداز با تعرفه روزانه ۵۰۰ تومان");
                        description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        notintrooicon.setVisibility(View.VISIBLE);
                        description.setTextColor(-1);
                        opratorsselection.setBackgroundResource(R.drawable.btn_income);
                        MCI.setVisibility(View.GONE);
                        IRANCELL.setVisibility(View.GONE);
                        applynumber.setVisibility(View.VISIBLE);
                        phonenumberInput.setVisibility(View.VISIBLE);
                        showKeyboard(phonenumberInput ,getContext());

                    }
                });

                // Storing "IRANCELL" sends later loads to the final branch. The text color set in
                // the empty branch above stays in effect, while the final branch sets that color
                // explicitly.
                IRANCELL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DataLoader.setPreferences("PhoneNumberType","IRANCELL");
                        MCI.setVisibility(View.GONE);
                        IRANCELL.setVisibility(View.GONE);
                        applynumber.setVisibility(View.VISIBLE);
                        opratorsselection.setBackground(null);
                        notintrooicon.setVisibility(View.GONE);
                        description.setText(getString(R.string.intro_session2_description_1));
                        phonenumberInput.setVisibility(View.VISIBLE);
                        showKeyboard(phonenumberInput ,getContext());
                    }
                });

            }else if (DataLoader.getPreferences("PhoneNumberType","").equals("MCI")){
                description.setText("عضویت در کارپرداز با تعرفه روزانه ۵۰۰ تومان");
                description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                MCI.setVisibility(View.GONE);
                IRANCELL.setVisibility(View.GONE);
                applynumber.setVisibility(View.VISIBLE);
                notintrooicon.setVisibility(View.VISIBLE);
                description.setTextColor(-1);
                opratorsselection.setBackgroundResource(R.drawable.btn_income);
                phonenumberInput.setVisibility(View.VISIBLE);
                showKeyboard(phonenumberInput ,getContext());

            }else {
                MCI.setVisibility(View.GONE);
                IRANCELL.setVisibility(View.GONE);
                applynumber.setVisibility(View.VISIBLE);
                opratorsselection.setBackground(null);
                notintrooicon.setVisibility(View.GONE);
                description.setTextColor(-13723649);
                description.setText(getString(R.string.intro_session2_description_1));
                phonenumberInput.setVisibility(View.VISIBLE);
                showKeyboard(phonenumberInput ,getContext());

            }
            StringHelper.getValidMobileNumber(phonenumberInput.getText().toString(), true);

            // Set once after the branch choice, so apply also works after an operator button is
            // clicked, because that click only changes visibility.
            applynumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initPhoneEditor();
                    String phone = phonenumberInput.getText().toString();
                    // The value that gets stored is this helper's result, not the raw text. A null
                    // result counts as invalid and shows the toast instead.
                    phone = StringHelper.getValidMobileNumber(phonenumberInput.getText().toString(), true);

                    if (phone != null) {
                        DataLoader.setPreferences("PhoneNumber",phone);
                        // The event label carries the session number; for example, SESSION 2 gives
                        // "Enter Phone Number_session2".
                        Analytics.event("Purchase", "Enter Phone Number_session" + DataLoader.getPreferences("SESSION",0));
                        Fragments.showOperatorIntroStep2();
                        onStop();
                    } else {
                        Toast.makeText(getActivity(), "لطفا برای ورود شماره خود را وارد کنید", Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }
    }

    private void setData() {
        // Fragment pages are managed by this fragment's child manager, so they are re-created
        // with it.
        adapter = new ViewPagerAdapter(getChildFragmentManager());
    }

    private void addModels() {

        //_________________________________________________________________________________________
        List<IntroSelectableFeature> featuresIns = new ArrayList<>();
        featuresIns.add(new IntroSelectableFeature("استعلام \n سابقه درمانی", "سوابق بیمه درمانی", R.drawable.onboarding_doc));
        featuresIns.add(new IntroSelectableFeature("استعلام \n سابقه بیمه", "استعلام بیمه", R.drawable.onboarding_inc));
        featuresIns.add(new IntroSelectableFeature("محاسبه \n حقوق بازنشستگی", "محاسبه حقوق بازنشستگی", R.drawable.onboarding_rit));
        models.add(new IntroModel(R.drawable.ic_insurance_intro, "شغل من", "در مورد شغلت کدومش به کارت میاد؟", featuresIns));

        //_________________________________________________________________________________________
        List<IntroSelectableFeature> featuresCar = new ArrayList<>();
        featuresCar.add(new IntroSelectableFeature("پرداخت \n خلافی خودرو", "خلافی خودرو", R.drawable.onboarding_khalafi));
        featuresCar.add(new IntroSelectableFeature("پرداخت بدهی \n پلاک خودرو", "بدهی پلاک خودرو", R.drawable.onboarding_plak));
        featuresCar.add(new IntroSelectableFeature("استعلام عوارض \n شهرداری", "پرداخت عوارضی الکترونیکی", R.drawable.onboarding_shahrdari));
        models.add(new IntroModel(R.drawable.estelam_moayene, "ماشین من", "در مورد ماشینت کدومش به کارت میاد؟", featuresCar));

        //_________________________________________________________________________________________
        List<IntroSelectableFeature> featuresMobile = new ArrayList<>();
        featuresMobile.add(new IntroSelectableFeature("خرید شارژ و \n بسته اینترنتی", "بسته های اینترنتی", R.drawable.onboarding_internet));
        featuresMobile.add(new IntroSelectableFeature("قیمت گوشی \n دسته دوم", "قیمت گوشی دسته دوم", R.drawable.onboarding_mobile));
        featuresMobile.add(new IntroSelectableFeature("قیمت سیم کارت \n دسته دوم", "قیمت سیمکارت کارکرده", R.drawable.onboarding_simcard));
        models.add(new IntroModel(R.drawable.registery, "گوشی من", "برای گوشیت کدومش به کارت میاد؟",
                featuresMobile));

        //_________________________________________________________________________________________
        List<IntroSelectableFeature> featuresFinance = new ArrayList<>();
        featuresFinance.add(new IntroSelectableFeature("نرخ طلا و \n ارز و نفت", "نرخ طلا و ارز", R.drawable.onboarding_gold));
        featuresFinance.add(new IntroSelectableFeature("یادآوری وام و  \n قسط", "محاسبه گر وام", R.drawable.onboarding_chek));
        featuresFinance.add(new IntroSelectableFeature("استعلام شماره \n حساب و شبا", "استعلام شماره شبا", R.drawable.onboarding_sheba));
        models.add(new IntroModel(R.drawable.ic_wallet, "گوشی من",
                "دسترسی آسان به خدمات مربوط به تلفن همراه، مانند استعلام قیمت گوشی، تعداد سیم کارت و خرید بسته اینترنتی",
                featuresFinance));

    }

    private void addFragment() {
        adapter.addFragment(new FirstIntroFragment(), String.valueOf(0));
        for (int i = 1; i < models.size() + 1; i++) {
            adapter.addFragment(new IntroItemView(models.get(i - 1), this), String.valueOf(i));
        }

    }


    /**
     * Opens the URL in a Custom Tab, using MainActivity's resources for the toolbar color
     * (colorPrimary) and the secondary toolbar color (colorPrimaryDark).
     */
    protected void goToUrl(String url) {
        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        final int colorInt = MainActivity.getActivity().getResources().getColor(R.color.colorPrimary);
        builder.setToolbarColor(colorInt);
        final int colorInt2 = MainActivity.getActivity().getResources().getColor(R.color.colorPrimaryDark);
        builder.setSecondaryToolbarColor(colorInt2);
        final CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(MainActivity.getActivity(), Uri.parse(url));
    }

    @Override
    public void setTypeFace(ViewGroup viewGroup) {
        // Walks the tree depth-first. Any TextView child gets the asset font, and that includes
        // Buttons and EditTexts because they extend TextView. Any other ViewGroup is searched
        // recursively. getActivity is used, so the fragment must be attached.
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSansMobile.ttf"));
            } else if (child instanceof ViewGroup) {
                setTypeFace((ViewGroup) child);
            }
        }
    }

    @Override
    public void onClickNext() {
        // On page index 4 it also opens the enter-number screen, and the pager still advances by
        // one afterwards.
        if (viewPager.getCurrentItem()==4){
            Fragments.showAsanPardakhtEnterNum();
        }
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

}
