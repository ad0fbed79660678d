/*
 * Runs a four-page intro pager whose pages, colours and controls change with a stored SESSION
 * counter, and collects a mobile number on page 0 before the user may enter the app. onCreateView
 * finds the outer views, then builds the pager, the page list and every listener, and finally sets
 * up the terms link that opens MyDialog. Almost all runtime behaviour lives in one onPageScrolled
 * callback. On each scroll frame it recomputes the background colour, the visibility of the
 * buttons and the entry link, and the page-0 phone form, and it validates input while the user
 * swipes away from page 0. The left button, the right button, the page-0 apply button and the
 * entry link all lead to the same finish step: MainActivity.instance.preparingView, an analytics
 * event and an optional subscription. State is shared through the view fields, the static colors
 * and argbEvaluator, a flag inside the listener, and DataLoader preferences under the keys
 * SESSION, PhoneNumber and PhoneNumberType.
 */
package ir.nordetro.civilservices.fragments.intro.tmp;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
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

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import ir.zenvadex.helper.StringHelper;
import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.helpers.purchase.Purchase;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.views.CMViewPager;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * Fragment that hosts the intro pager and its surrounding navigation buttons; every field below is
 * filled either in parseLayout, initPhoneEditor or onCreateView, and the listeners read them only
 * after those lookups have run.
 */
public class IntroFragment3 extends BaseFragment {
    /**
     * Public tag string, not read anywhere in this class; other code can use it to identify this
     * fragment.
     */
    public static final String TAG = "INTRO_FRAGMENT";

    /**
     * Phone form widgets that live inside pager page 0 rather than in the fragment root, so they
     * are looked up through viewPager in initPhoneEditor and replaced on every call of that
     * method.
     */
    EditText phonenumberInput;
    /**
     * description and introopolicy are toggled by the operator flow on page 0; enterapp is the
     * separate entry link in the root layout that appears near the last page in session mode.
     */
    TextView description, enterapp, introopolicy;
    /**
     * IRANCELL and MCI are the two operator choice buttons and applynumber submits the typed
     * number; all three belong to page 0 and are refreshed by initPhoneEditor.
     */
    Button IRANCELL, MCI, applynumber;
    /**
     * Container around the operator area whose background is switched between a rounded drawable
     * and none depending on which operator is stored.
     */
    LinearLayout opratorsselection;
    ImageView notintrooicon;

    /**
     * Pager subclass used because the listener turns swiping on and off through setPagingEnabled,
     * which the plain ViewPager does not offer.
     */
    CMViewPager viewPager;
    IntroAdapter adapter;
    /**
     * Four ARGB colours, one per intro page, read by onPageScrolled for the blended background;
     * being static, they are shared by every instance and hold the values from the last
     * setUpColors call.
     */
    public static Integer[] colors;
    /**
     * Evaluator used to blend two neighbouring page colours; onPageScrolled assigns a fresh one on
     * each session-mode frame before using it.
     */
    public static ArgbEvaluator argbEvaluator;

    /**
     * Dot indicator bound to the pager after the adapter is set, so it reflects the same page
     * count.
     */
    CircleIndicator indicator;
    /**
     * Back and next buttons under the pager; their visibility and alpha are driven frame by frame
     * from onPageScrolled rather than from onPageSelected.
     */
    FrameLayout btnLeft, btnRight;
    TextView btnLeftText, btnRightText;

    /**
     * Hides the soft keyboard for the given activity; the scroll listener calls it once the scroll
     * position has moved far enough from page 0, so the keyboard opened for the phone field closes
     * while the user is on later pages.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // The window token only identifies the window to the input manager; flag 0 asks for a
        // plain hide with no extra conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Order matters here: parseLayout must run before initLayout because initLayout attaches
     * listeners to the views that parseLayout found, and introopolicy is looked up only
     * afterwards, so the listener code that touches it must not run before this method reaches
     * that lookup.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        View rootView = inflater.inflate(R.layout.fragment_intro, container, false);
        parseLayout(rootView);
        initLayout();
        // Gives the action bar the same colour resource as the intro background so the top of the
        // screen matches the pager.
        setActionBarColor(getResources().getColor(R.color.fragment_intro_bg));

        introopolicy = rootView.findViewById(R.id.introopolicy);
        // The fixed label is wrapped in an HTML u tag and passed through Html.fromHtml so the
        // TextView shows it underlined like a link without a custom span.
        introopolicy.setText(Html.fromHtml("<u>" + "با شرایط سرویس موافقم!" + "</u>"));
        introopolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new MyDialog with the one-argument constructor, the one that
                // wires the close control, so no dialog instance is reused between taps.
                final MyDialog dialog2 = new MyDialog(getContext());
                // A transparent window background lets the dialog layout's own shape show instead
                // of the default framed dialog window.
                dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog2.show();
            }
        });

        return rootView;
    }

    /**
     * Looks up only the views that sit outside the pager pages; page content does not exist until
     * the adapter creates it, so those lookups are deferred to initPhoneEditor.
     */
    private void parseLayout(View rootView) {
        viewPager = (CMViewPager) rootView.findViewById(R.id.viewpager);
        indicator = (CircleIndicator) rootView.findViewById(R.id.indicator);
        btnLeft = (FrameLayout) rootView.findViewById(R.id.btn_left);
        btnRight = (FrameLayout) rootView.findViewById(R.id.btn_right);
        btnLeftText = (TextView) rootView.findViewById(R.id.btn_left_text);
        btnRightText = (TextView) rootView.findViewById(R.id.btn_right_text);
        enterapp = (TextView) rootView.findViewById(R.id.enterapp);
    }

    /**
     * Re-finds every page-0 widget through viewPager.findViewById, which searches the page views
     * currently attached to the pager, so it needs page 0's view to exist; with the offscreen
     * limit set in initLayout all four pages stay attached. It is called again before each
     * validation so the fields point at the current page-0 views.
     */
    private void initPhoneEditor() {
        phonenumberInput = viewPager.findViewById(R.id.phonenumber);
        // setTextSize with a bare float uses scaled pixels, so the phone field follows the user's
        // font scale.
        phonenumberInput.setTextSize(15);
        applynumber = viewPager.findViewById(R.id.applynumber);
        description = viewPager.findViewById(R.id.description);
        IRANCELL = viewPager.findViewById(R.id.IRANCELL);
        MCI = viewPager.findViewById(R.id.MCI);
        notintrooicon = viewPager.findViewById(R.id.introonoticon);
        opratorsselection = viewPager.findViewById(R.id.nottextcontaner);

        // When SESSION is zero or negative the page-0 apply button is hidden and the right button
        // under the pager submits the number instead; in session mode the operator logic in
        // onPageScrolled decides this button's visibility.
        if (DataLoader.getPreferences("SESSION", 0) <= 0) {
            applynumber.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the static colors array with one resource colour per intro page; onPageScrolled blends
     * colors[i] into colors[i + 1], so the array must have at least as many entries as there are
     * blended pages or the last colour is used as a fallback.
     */
    private void setUpColors() {

        colors = new Integer[]{

                getResources().getColor(R.color.intcl1),
                getResources().getColor(R.color.intcl2),
                getResources().getColor(R.color.intcl3),
                getResources().getColor(R.color.intcl4),
        };
    }

    /**
     * Builds the page list, adapter, pager listeners and button handlers in one pass; it expects
     * parseLayout to have filled viewPager, indicator, the buttons and enterapp first.
     */
    private void initLayout() {

        List<IntroModel> items = new ArrayList<>();

        adapter = new IntroAdapter();

        // Colours are loaded before the scroll listener is registered because the first
        // onPageScrolled call reads the static array immediately.
        setUpColors();


        // A positive SESSION value selects the session2 image and text set, otherwise the
        // first-run set is used; both lists have four pages, and only the first IntroModel of each
        // is built with true.
        if (DataLoader.getPreferences("SESSION", 0) > 0) {
            items.add(new IntroModel(R.drawable.phone, getString(R.string.intro_session2_description_1), true));
            items.add(new IntroModel(R.drawable.group_17, getString(R.string.intro_session2_description_2), false));
            items.add(new IntroModel(R.drawable.speed, getString(R.string.intro_session2_description_3), false));
            items.add(new IntroModel(R.drawable.group_19, getString(R.string.intro_session2_description_4), false));
            adapter.setItems(items);
        } else {
            items.add(new IntroModel(R.drawable.intro_04, getString(R.string.intro_description_1), true));
            items.add(new IntroModel(R.drawable.intro_01, getString(R.string.intro_description_2), false));
            items.add(new IntroModel(R.drawable.intro_02, getString(R.string.intro_description_3), false));
            items.add(new IntroModel(R.drawable.intro_03, getString(R.string.intro_description_4), false));
            adapter.setItems(items);
        }


        // A limit of 4 keeps up to four pages on each side alive, which with four pages means none
        // is destroyed; this lets initPhoneEditor find page-0 widgets through viewPager while the
        // user is on the last page.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);

        // Entry link shown near the last page in session mode; it runs the same finish sequence as
        // the last-page branches of the right and apply buttons.
        enterapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entry proceeds only when the stored PhoneNumber lookup is not null; otherwise a
                // toast asks for the number and the user stays on the intro.
                if (DataLoader.getPreferences("PhoneNumber", "") != null) {
                    MainActivity.instance.preparingView();
                    // The SESSION value is appended to the event label, so SESSION 2 produces a
                    // label ending in session2 and each session can be counted separately.
                    Analytics.event("Purchase", "Enter PhoneNumber+beginapproo_session" + DataLoader.getPreferences("SESSION", 0));
                    // The subscription request is made only when Purchase.isPayment(3, 2) returns
                    // true; otherwise entry happens without it.
                    if (Purchase.isPayment(3, 2)) {
                        Purchase.getInstance().subscribe(null, false);
                    }
                } else {
                    Toast.makeText(getActivity(), "لطفا برای ورود شماره خود را وارد کنید", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // All page-dependent UI is recomputed in onPageScrolled, which fires on every frame of a
        // drag or animated move and also when the pager settles, instead of once per page in
        // onPageSelected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Records whether the right button currently shows the enter label, so label and
            // visibility changes happen only when the scroll position crosses a threshold rather
            // than on every frame.
            boolean isBtnRightAsEnter = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Continuous scroll position: page index plus fraction, so position 1 with offset
                // 0.25 gives 1.25; the thresholds below all compare against this value.
                float ps = position + positionOffset;
                // Page the pager considers current, which can differ from position during a drag;
                // the visibility rules use it while the colour blend uses position.
                int current = viewPager.getCurrentItem();

                // SESSION HANDLE
                if (DataLoader.getPreferences("SESSION", 0) > 0) {

                    //Set Background Color
                    IntroFragment3.argbEvaluator = new ArgbEvaluator();
                    // Blends the colour of the page on the left into the next one by the scroll
                    // fraction; position 1 at offset 0.5 gives the halfway mix of intcl2 and
                    // intcl3, while position 3, the last page, uses the last colour directly. The
                    // background goes on the pager's grandparent, so the layout must keep a
                    // LinearLayout two levels up or the cast fails.
                    if (position < adapter.getCount() - 1 && position < IntroFragment3.colors.length - 1) {
                        ((LinearLayout) viewPager.getParent().getParent()).setBackgroundColor((Integer) IntroFragment3.argbEvaluator.evaluate(positionOffset, IntroFragment3.colors[position], IntroFragment3.colors[position + 1]));
                    } else {
                        ((LinearLayout) viewPager.getParent().getParent()).setBackgroundColor(IntroFragment3.colors[IntroFragment3.colors.length - 1]);
                    }

                    // In session mode setPagingEnabled(false) is called on both branches, so
                    // moving between pages relies on the buttons calling setCurrentItem; the only
                    // call passing true is in the apply button's last-page path.
                    if (current > 0) {

                        viewPager.setPagingEnabled(false);
                        // Past page 0 the right button is shown only while it is not in enter
                        // mode, because in session mode the enter role moves to the enterapp link.
                        if (!isBtnRightAsEnter)
                            btnRight.setVisibility(View.VISIBLE);

                    } else {
                        // On page 0 both pager buttons are hidden because the page-0 form has its
                        // own apply button in session mode.
                        viewPager.setPagingEnabled(false);
                        btnLeft.setVisibility(View.INVISIBLE);
                        btnRight.setVisibility(View.INVISIBLE);
                    }
                }

                // Runs only when the pager rests exactly on page 0. It re-finds the form and
                // refills the input from the stored PhoneNumber, which replaces any text that was
                // typed but not yet saved.
                if (ps == 0) {

                    initPhoneEditor();
                    phonenumberInput.setText(DataLoader.getPreferences("PhoneNumber", ""));
                    if (DataLoader.getPreferences("SESSION", 0) > 0) {

                        // Session mode hides the pager buttons again here, since this branch also
                        // runs after returning to page 0 from later pages.
                        btnLeft.setVisibility(View.INVISIBLE);
                        btnRight.setVisibility(View.INVISIBLE);


                        // An empty stored operator means no choice has been made: both operator
                        // buttons are shown and the number input, apply button, policy link, icon
                        // and rounded background stay hidden until one is tapped.
                        if (DataLoader.getPreferences("PhoneNumberType", "").equals("")) { // first display !


                            MCI.setVisibility(View.VISIBLE);
                            IRANCELL.setVisibility(View.VISIBLE);
                            applynumber.setVisibility(View.GONE);
                            description.setText("اپراتور خود را انتخاب کنید");
                            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            introopolicy.setVisibility(View.GONE);
                            opratorsselection.setBackground(null);
                            notintrooicon.setVisibility(View.GONE);



                            phonenumberInput.setVisibility(View.GONE);


                            // Choosing MCI stores the operator and switches to the MCI form, which
                            // has the fixed fee text, policy link, icon and rounded container;
                            // after this, later visits to page 0 take the else branch below and
                            // rebuild the same form from the stored value.
                            MCI.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DataLoader.setPreferences("PhoneNumberType", "MCI");
                                    description.setText("عضویت در اپلیکیشن کارپرداز با تعرفه روزانه ۵۰۰ تومان");
                                    description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                                    introopolicy.setVisibility(View.VISIBLE);
                                    notintrooicon.setVisibility(View.VISIBLE);
                                    opratorsselection.setBackgroundResource(R.drawable.roundedcorner);
                                    MCI.setVisibility(View.GONE);
                                    IRANCELL.setVisibility(View.GONE);
                                    applynumber.setVisibility(View.VISIBLE);
                                    phonenumberInput.setVisibility(View.VISIBLE);

                                }
                            });
                            // Choosing IRANCELL stores the operator and shows the plainer form,
                            // with no policy link, icon or background and with the session2
                            // first-page description string.
                            IRANCELL.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DataLoader.setPreferences("PhoneNumberType", "IRANCELL");


                                    MCI.setVisibility(View.GONE);
                                    IRANCELL.setVisibility(View.GONE);
                                    applynumber.setVisibility(View.VISIBLE);
                                    opratorsselection.setBackground(null);
                                    notintrooicon.setVisibility(View.GONE);
                                    description.setText(getString(R.string.intro_session2_description_1));

                                    phonenumberInput.setVisibility(View.VISIBLE);
                                    introopolicy.setVisibility(View.GONE);

                                }
                            });

                        } else {

                            // Rebuilds the form from the stored choice; any stored value other
                            // than MCI, including IRANCELL, gets the IRANCELL layout.
                            if (DataLoader.getPreferences("PhoneNumberType", "").equals("MCI")) {
                                description.setText("عضویت در اپلیکیشن کارپرداز با تعرفه روزانه ۵۰۰ تومان");
                                description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                                MCI.setVisibility(View.GONE);
                                IRANCELL.setVisibility(View.GONE);
                                applynumber.setVisibility(View.VISIBLE);
                                introopolicy.setVisibility(View.VISIBLE);
                                notintrooicon.setVisibility(View.VISIBLE);
                                opratorsselection.setBackgroundResource(R.drawable.roundedcorner);
                                phonenumberInput.setVisibility(View.VISIBLE);

                            } else {
                                MCI.setVisibility(View.GONE);
                                IRANCELL.setVisibility(View.GONE);
                                applynumber.setVisibility(View.VISIBLE);
                                opratorsselection.setBackground(null);
                                notintrooicon.setVisibility(View.GONE);
                                description.setText(getString(R.string.intro_session2_description_1));
                                phonenumberInput.setVisibility(View.VISIBLE);
                                introopolicy.setVisibility(View.GONE);

                            }

                        }
                        String checkvalidnumber = StringHelper.getValidMobileNumber(phonenumberInput.getText().toString(), true);


                        // The apply listener is set again each time the ps == 0 branch runs in
                        // session mode, replacing the previous one, so it always closes over the
                        // current view fields.
                        applynumber.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int current = viewPager.getCurrentItem();
                                // On page 0 the typed text goes through
                                // StringHelper.getValidMobileNumber with true; a null result
                                // counts as invalid and shows the toast, while a non-null result
                                // is what gets stored, not the raw text.
                                if (current == 0) {
                                    // Enter Your Phone Number
                                    initPhoneEditor();
                                    String numberInput = phonenumberInput.getText().toString();
                                    String checknumber = StringHelper.getValidMobileNumber(phonenumberInput.getText().toString(), true);
                                    // The policy link is hidden on any apply tap on page 0, valid
                                    // or not, before the result is checked.
                                    introopolicy.setVisibility(View.GONE);

                                    if (checknumber != null) {
                                        // Saving the number does not change page here; in session
                                        // mode the user still moves on with the right button or
                                        // entry link.
                                        DataLoader.setPreferences("PhoneNumber", checknumber);

                                        Analytics.event("Purchase", "Enter Phone Number_session" + DataLoader.getPreferences("SESSION", 0));

                                    } else {
                                        Toast.makeText(getActivity(), "لطفا برای ورود شماره خود را وارد کنید", Toast.LENGTH_SHORT).show();
                                    }
                                } else {

                                    // Off page 0 the same button advances one page, and on the
                                    // last page it runs the finish sequence, which here also calls
                                    // setPagingEnabled(true).
                                    if (current < adapter.getCount() - 1) {
                                        viewPager.setCurrentItem(current + 1, true);
                                    } else {

                                        if (DataLoader.getPreferences("PhoneNumber", "") != null) {
                                            MainActivity.instance.preparingView();
                                            Analytics.event("Purchase", "Enter PhoneNumber+beginapproo_session" + DataLoader.getPreferences("SESSION", 0));
                                            if (Purchase.isPayment(3, 2)) {
                                                Purchase.getInstance().subscribe(null, false);
                                            }
                                            viewPager.setPagingEnabled(true);
                                        } else {
                                            Toast.makeText(getActivity(), "لطفا برای ورود شماره خود را وارد کنید", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        });

                    }
                }
                // Window just after leaving page 0, for example position 0 with offset 0.1 giving
                // ps 0.1; validation runs on every frame inside it, so the toast can be raised
                // several times during one swipe.
                if (ps > 0.05f && ps < 0.2f) {
                    int currentPage = viewPager.getCurrentItem();

                    // SESSION HANDLE
                    if (DataLoader.getPreferences("SESSION", 0) > 0) {

                        // Session rules repeated for this window, because the earlier session
                        // block may have run before the pager reported the new current item.
                        if (currentPage > 0) {

                            viewPager.setPagingEnabled(false);
                        } else {
                            viewPager.setPagingEnabled(false);
                            btnLeft.setVisibility(View.INVISIBLE);
                            btnRight.setVisibility(View.INVISIBLE);
                        }
                    }


                    // Validation happens only while the current item is still 0, which means the
                    // user is dragging away from the form rather than arriving back at it.
                    if (currentPage == 0) {

                        initPhoneEditor();
                        String numberInput = phonenumberInput.getText().toString();
                        String checknumber = StringHelper.getValidMobileNumber(phonenumberInput.getText().toString(), true);
                        if (checknumber == null) {
                            Toast.makeText(getActivity(), "لطفا برای ورود شماره خود را وارد کنید", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (ps <= 1) {
                    hideKeyboard(getActivity());

                    // SESSION HANDLE
                    if (DataLoader.getPreferences("SESSION", 0) > 0) {

                        // Past page 0 in session mode the right button is made visible only in
                        // enter mode; on page 0 the pager buttons and the entry link are hidden.
                        if (current > 0) {
                            viewPager.setPagingEnabled(false);
                            if (isBtnRightAsEnter) {
                                btnRight.setVisibility(View.VISIBLE);
                            }
                        } else {
                            viewPager.setPagingEnabled(false);
                            btnLeft.setVisibility(View.INVISIBLE);
                            btnRight.setVisibility(View.INVISIBLE);
                            enterapp.setVisibility(View.INVISIBLE);
                        }
                    }
                    // The back button fades in with the scroll: alpha 0 on page 0, 0.5 halfway to
                    // page 1 and fully opaque at page 1, with values above 1 clamped by the view.
                    btnLeft.setAlpha(ps);

                    // Leaving enter mode restores the next label and hides the entry link; the
                    // flag makes this run once per crossing rather than per frame.
                    if (isBtnRightAsEnter) {
                        btnRightText.setText(R.string.next);
                        isBtnRightAsEnter = false;
                        enterapp.setVisibility(View.INVISIBLE);
                    }
                } else if (ps > (adapter.getCount() - 1.5f)) {
                    hideKeyboard(getActivity());
                    if (!isBtnRightAsEnter) {
                        btnRightText.setText(R.string.enter);
                        isBtnRightAsEnter = true;

                        // In session mode the entry link takes over and the right button is
                        // hidden; in first-run mode the right button stays visible and becomes the
                        // enter button.
                        if (DataLoader.getPreferences("SESSION", 0) > 0) {
                            enterapp.setVisibility(View.VISIBLE);
                            btnRight.setVisibility(View.INVISIBLE);
                        } else {
                            enterapp.setVisibility(View.INVISIBLE);
                            btnRight.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (isBtnRightAsEnter) {
                        btnRightText.setText(R.string.next);
                        isBtnRightAsEnter = false;
                        enterapp.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // Left empty because every page-dependent change is already handled by onPageScrolled
            // as the position moves.
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });

        // CircleIndicator builds its dots from the pager's adapter, so it is bound after
        // setAdapter.
        indicator.setViewPager(viewPager);

        // Steps back one animated page; on page 0 the tap does nothing.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int current = viewPager.getCurrentItem();
                if (current > 0) {
                    viewPager.setCurrentItem(current - 1, true);
                }
            }
        });

        // Next or enter handler: on page 0 it validates and stores the number and advances only if
        // the number is accepted; on middle pages it advances, for example from item 1 to 2 of 4;
        // on the last page it runs the finish sequence.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int current = viewPager.getCurrentItem();
                if (current == 0) {

                    initPhoneEditor();

                    String numberInput = phonenumberInput.getText().toString();
                    // getValidMobileNumber with true returns null for input it rejects; the
                    // non-null return value, not the raw text, is what gets stored as PhoneNumber.
                    String checknumber = StringHelper.getValidMobileNumber(phonenumberInput.getText().toString(), true);
                    if (checknumber != null) {
                        DataLoader.setPreferences("PhoneNumber", checknumber);

                        Analytics.event("Purchase", "Enter Phone Number_session" + DataLoader.getPreferences("SESSION", 0));
                        // Advancing here is animated, so onPageScrolled runs through the 0.05 to
                        // 0.2 window and validates the same input again during the move.
                        viewPager.setCurrentItem(current + 1, true);

                    } else {
                        Toast.makeText(getActivity(), "لطفا برای ورود شماره خود را وارد کنید", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (current < adapter.getCount() - 1) {
                        viewPager.setCurrentItem(current + 1, true);
                    } else {
                        // Same gate and sequence as the entry link: preparingView, a
                        // session-tagged event and a subscription only when Purchase.isPayment(3,
                        // 2) returns true.
                        if (DataLoader.getPreferences("PhoneNumber", "") != null) {
                            MainActivity.instance.preparingView();
                            Analytics.event("Purchase", "Enter PhoneNumber+beginapproo_session" + DataLoader.getPreferences("SESSION", 0));
                            if (Purchase.isPayment(3, 2)) {
                                Purchase.getInstance().subscribe(null, false);
                            }
                        } else {
                            Toast.makeText(getActivity(), "لطفا برای ورود شماره خود را وارد کنید", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        // Applies bold through the shared Utility helper to both pager button labels and the entry
        // link.
        Utility.setFont(Typeface.BOLD, new View[]{btnLeftText, btnRightText, enterapp});

    }

    /**
     * Inner dialog that shows a fixed block of terms text in the introodialog layout; it is
     * created from the policy link and can be closed by back, an outside tap or, with the
     * one-argument constructor, the close control.
     */
    class MyDialog extends Dialog {

        private EditText captchaInput;
        private ImageView captchaImage;
        private View loading;
        private String stsp;
        private String barcode;
        private TextView loadingText;
        private TextView closedialog;

        public MyDialog(Context ctx) {
            super(ctx);
            LayoutInflater inflater = LayoutInflater.from(ctx);
            View view = inflater.inflate(R.layout.introodialog, null, false);
            // The messagess view is the body that show fills with text; it is held as a field
            // because the text is set after the dialog is shown, not in the constructor.
            loadingText = view.findViewById(R.id.messagess);
            closedialog = view.findViewById(R.id.closedialog);
            // Tapping the close text dismisses the dialog, so a way out is offered alongside back
            // and outside taps.
            closedialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // The content view is set after the close listener is wired, so the inflated view is
            // fully set up before the dialog takes it.
            setContentView(view);
            // Back and taps outside the window both cancel the dialog, so the close control is not
            // the only exit.
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }

        /**
         * Themed variant that inflates the same layout and sets a width but does not wire
         * closedialog, so it relies on back or outside taps to close.
         */
        public MyDialog(Context ctx, int theme) {
            super(ctx, theme);

            LayoutInflater inflater = LayoutInflater.from(ctx);
            View view = inflater.inflate(R.layout.introodialog, null, false);
            loadingText = view.findViewById(R.id.messagess);
            // Width is 650 times the screen density cast to int before the multiply, so density
            // 2.0 gives 1300 pixels and density 1.5 gives 650.
            view.getLayoutParams().width = 650 * (int) Utility.getScreenDensity();
            setContentView(view);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }

        @Override
        public void show() {
            // super.show runs first so the window and its views exist; the body text is then set
            // on every show from the string literals below.
            super.show();
            loadingText.setText("\u0634\u0631\u0627\u06cc\u0637 \u0648 \u0642\u0648\u0627\u0646\u06cc\u0646\n" +
                    "\u0628\u0627 \u0628\u0627\u0631\u06af\u06cc\u0631\u06cc \u06cc\u0627 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0627\u06cc\u0646 \u0628\u0631\u0646\u0627\u0645\u0647\u060c \u0634\u0631\u0627\u06cc\u0637 \u0630\u06cc\u0644 \u0628\u0647\u200c\u0637\u0648\u0631 \u062e\u0648\u062f\u06a9\u0627\u0631 \u062f\u0631\u0628\u0627\u0631\u0647 \u0634\u0645\u0627 \u0627\u0639\u0645\u0627\u0644 \u0645\u06cc\u200c\u0634\u0648\u062f - \u0628\u0646\u0627\u0628\u0631\u0627\u06cc\u0646 \u0628\u0627\u06cc\u062f \u0627\u0637\u0645\u06cc\u0646\u0627\u0646 \u062d\u0627\u0635\u0644 \u06a9\u0646\u06cc\u062f \u06a9\u0647 \u0642\u0628\u0644 \u0627\u0632 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647\u060c \u0622\u0646\u200c\u0647\u0627 \u0631\u0627 \u0628\u0627 \u062f\u0642\u062a \u062e\u0648\u0627\u0646\u062f\u0647\u200c\u0627\u06cc\u062f. \u0634\u0645\u0627 \u0645\u062c\u0627\u0632 \u0628\u0647 \u06a9\u067e\u06cc \u06a9\u0631\u062f\u0646 \u06cc\u0627 \u0627\u0639\u0645\u0627\u0644 \u0647\u0631\u06af\u0648\u0646\u0647 \u062a\u063a\u06cc\u06cc\u0631\u0627\u062a \u062f\u0631 \u0628\u0631\u0646\u0627\u0645\u0647\u060c \u0647\u0631 \u0628\u062e\u0634\u06cc \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u06cc\u0627 \u0639\u0644\u0627\u0626\u0645 \u062a\u062c\u0627\u0631\u06cc \u0645\u0627 \u0646\u06cc\u0633\u062a\u06cc\u062f. \u0634\u0645\u0627 \u0645\u062c\u0627\u0632 \u0628\u0647 \u062a\u0644\u0627\u0634 \u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u062e\u0631\u0627\u062c \u06a9\u062f \u0645\u0646\u0628\u0639 \u0628\u0631\u0646\u0627\u0645\u0647 \u0646\u06cc\u0633\u062a\u06cc\u062f\u060c \u0647\u0645\u0686\u0646\u06cc\u0646 \u0646\u0628\u0627\u06cc\u062f \u0633\u0639\u06cc \u06a9\u0646\u06cc\u062f \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0628\u0647 \u0632\u0628\u0627\u0646 \u0647\u0627\u06cc \u062f\u06cc\u06af\u0631 \u062a\u0631\u062c\u0645\u0647 \u06a9\u0631\u062f\u0647 \u06cc\u0627 \u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0647\u0627\u06cc\u06cc \u0628\u0627 \u0633\u0627\u062e\u062a\u0627\u0631 \u0645\u0634\u0627\u0628\u0647 \u0627\u0632 \u0627\u06cc\u0646 \u0645\u062d\u0635\u0648\u0644 \u062a\u0647\u06cc\u0647 \u06a9\u0646\u06cc\u062f. \u062e\u0648\u062f \u0628\u0631\u0646\u0627\u0645\u0647 \u0648 \u06a9\u0644\u06cc\u0647 \u0639\u0644\u0627\u0626\u0645 \u062a\u062c\u0627\u0631\u06cc\u060c \u062d\u0642 \u0686\u0627\u067e\u060c \u062d\u0642\u0648\u0642 \u0645\u0639\u0646\u0648\u06cc \u067e\u0627\u06cc\u06af\u0627\u0647\u200c\u0647\u0627\u06cc \u062f\u0627\u062f\u0647 \u0628\u06a9\u0627\u0631 \u0631\u0641\u062a\u0647 \u062f\u0631 \u0628\u0631\u0646\u0627\u0645\u0647 \u0648 \u0633\u0627\u06cc\u0631 \u062d\u0642\u0648\u0642 \u0645\u0627\u0644\u06a9\u06cc\u062a \u0645\u0639\u0646\u0648\u06cc \u0645\u0631\u0628\u0648\u0637 \u0628\u0647 \u0622\u0646 \u0645\u062a\u0639\u0644\u0642 \u0628\u0647 publisher.example \u0627\u0633\u062a.\n" +
                    "\n" +
                    "publisher.example \u0645\u062a\u0639\u0647\u062f \u0627\u0633\u062a \u062a\u0627 \u0627\u0637\u0645\u06cc\u0646\u0627\u0646 \u062d\u0627\u0635\u0644 \u06a9\u0646\u062f \u06a9\u0647 \u0627\u06cc\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u062a\u0627 \u062d\u062f \u0627\u0645\u06a9\u0627\u0646 \u0645\u0641\u06cc\u062f \u0648 \u06a9\u0627\u0631\u0622\u0645\u062f \u0627\u0633\u062a. \u062f\u0631 \u0647\u0645\u06cc\u0646 \u0631\u0627\u0633\u062a\u0627\u060c \u0645\u0627 \u0627\u06cc\u0646 \u062d\u0642 \u0631\u0627 \u0628\u0631\u0627\u06cc \u062e\u0648\u062f\u0645\u0627\u0646 \u0645\u062d\u0641\u0648\u0638 \u0645\u06cc\u200c\u062f\u0627\u0631\u06cc\u0645 \u06a9\u0647 \u062f\u0631 \u0647\u0631 \u0632\u0645\u0627\u0646 \u0648 \u0628\u0647 \u0647\u0631 \u062f\u0644\u06cc\u0644\u06cc \u062a\u063a\u06cc\u06cc\u0631\u0627\u062a\u06cc \u062f\u0631 \u0628\u0631\u0646\u0627\u0645\u0647 \u0627\u06cc\u062c\u0627\u062f \u06a9\u0646\u06cc\u0645 \u06cc\u0627 \u0628\u0631\u0627\u06cc \u062e\u062f\u0645\u0627\u062a \u0627\u0631\u0627\u0626\u0647 \u0634\u062f\u0647 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u067e\u0631\u062f\u0627\u062e\u062a \u0647\u0632\u06cc\u0646\u0647 \u06cc\u0627 \u062d\u0642 \u0627\u0634\u062a\u0631\u0627\u06a9 \u06a9\u0646\u06cc\u0645. \u0645\u0627 \u0647\u0631\u06af\u0632 \u0627\u0632 \u0634\u0645\u0627 \u0628\u0631\u0627\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 \u06cc\u0627 \u062e\u062f\u0645\u0627\u062a \u0627\u0631\u0627\u0626\u0647 \u0634\u062f\u0647 \u062f\u0631 \u0622\u0646\u060c \u0628\u062f\u0648\u0646 \u0622\u0646 \u06a9\u0647 \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u0631\u0648\u0634\u0646 \u06a9\u0646\u06cc\u0645 \u062f\u0642\u06cc\u0642\u0627 \u0686\u0631\u0627 \u0648 \u0628\u0647\u200c \u0686\u0647 \u0645\u0646\u0638\u0648\u0631\u060c \u0647\u0632\u06cc\u0646\u0647\u200c\u0627\u06cc \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u062e\u0648\u0627\u0647\u06cc\u0645 \u06a9\u0631\u062f. \n" +
                    "\n" +
                    "\u0633\u06cc\u0627\u0633\u062a \u062d\u0641\u0638 \u062d\u0631\u06cc\u0645 \u062e\u0635\u0648\u0635\u06cc \u06a9\u0627\u0631\u0628\u0631\u0627\u0646\n" +
                    "\u0628\u0631\u0646\u0627\u0645\u0647 \u06a9\u0627\u0631\u06cc\u0627\u0631 \u0628\u0631\u0627\u06cc \u0627\u0631\u0627\u0626\u0647 \u062e\u062f\u0645\u0627\u062a \u0645\u0627\u060c \u062f\u0627\u062f\u0647\u200c\u0647\u0627\u06cc \u0634\u062e\u0635\u06cc \u06a9\u0647 \u0628\u0647 \u0645\u0627 \u0627\u0631\u0627\u0626\u0647 \u062f\u0627\u062f\u0647\u200c\u0627\u06cc\u062f \u0631\u0627 \u0630\u062e\u06cc\u0631\u0647 \u0648 \u067e\u0631\u062f\u0627\u0632\u0634 \u0645\u06cc\u200c\u06a9\u0646\u062f. \u0627\u06cc\u0646 \u062f\u0627\u062f\u0647\u200c\u0647\u0627 \u0628\u0647\u200c\u0635\u0648\u0631\u062a \u0631\u0645\u0632\u0646\u06af\u0627\u0631\u06cc\u200c\u0634\u062f\u0647 \u062f\u0631 \u0645\u0631\u0627\u06a9\u0632 \u062f\u0627\u062f\u0647 publisher.example \u0630\u062e\u06cc\u0631\u0647\u060c \u0648 \u062a\u0646\u0647\u0627 \u0628\u0631\u0627\u06cc \u0627\u062d\u0631\u0627\u0632 \u0647\u0648\u06cc\u062a \u06a9\u0627\u0631\u0628\u0631\u0627\u0646 \u0648 \u0628\u0627\u0632\u06cc\u0627\u0628\u06cc \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0634\u062e\u0635\u06cc \u0622\u0646\u200c\u0647\u0627 \u062f\u0631 \u0628\u0631\u0646\u0627\u0645\u0647\u200c \u06a9\u0627\u0631\u06cc\u0627\u0631 \u06cc\u0627 \u0633\u0627\u06cc\u0631 \u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0647\u0627\u06cc \u062a\u0648\u0644\u06cc\u062f\u06cc \u0634\u0631\u06a9\u062a \u0628\u0647\u200c\u06a9\u0627\u0631 \u0628\u0631\u062f\u0647 \u0645\u06cc\u200c\u0634\u0648\u0646\u062f. \u0634\u0631\u06a9\u062a publisher.example \u0645\u062a\u0639\u0647\u062f \u0645\u06cc\u200c\u0634\u0648\u062f \u0647\u0645\u0647 \u062a\u062f\u0627\u0628\u06cc\u0631 \u0645\u0645\u06a9\u0646 \u0631\u0627 \u0628\u0631\u0627\u06cc \u062d\u0641\u0638 \u0648 \u0635\u06cc\u0627\u0646\u062a \u0627\u0632 \u062f\u0627\u062f\u0647\u200c\u0647\u0627\u06cc \u06a9\u0627\u0631\u0628\u0631\u0627\u0646 \u0646\u0632\u062f \u062e\u0648\u062f\u060c \u0627\u062c\u0631\u0627\u06cc\u06cc \u06a9\u0646\u062f. \u0627\u06cc\u0646 \u062f\u0627\u062f\u0647\u200c\u0647\u0627 \u0628\u0627 \u0647\u06cc\u0686 \u0637\u0631\u0641 \u0633\u0648\u0645\u06cc \u0628\u0647\u200c\u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0634\u062a\u0647 \u0646\u0634\u062f\u0647 \u0648 \u0628\u0631\u0627\u06cc \u0645\u0642\u0627\u0635\u062f \u062a\u062c\u0627\u0631\u06cc \u0628\u0647 \u0641\u0631\u0648\u0634 \u0646\u062e\u0648\u0627\u0647\u0646\u062f \u0631\u0633\u06cc\u062f.\n" +
                    " \u062d\u0641\u0638 \u0627\u06cc\u0645\u0646\u06cc \u062a\u0644\u0641\u0646 \u0648 \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0645\u0648\u062c\u0648\u062f \u062f\u0631 \u0628\u0631\u0646\u0627\u0645\u0647 \u0645\u0633\u0626\u0648\u0644\u06cc\u062a \u0634\u0645\u0627\u0633\u062a. \u0628\u0646\u0627\u0628\u0631\u0627\u06cc\u0646 \u062a\u0648\u0635\u06cc\u0647 \u0645\u06cc \u06a9\u0646\u06cc\u0645 \u06a9\u0647 \u0627\u0632 Root \u06a9\u0631\u062f\u0646 \u06cc\u0627 Jailbreak \u06af\u0648\u0634\u06cc \u062e\u0648\u062f \u062e\u0648\u062f\u062f\u0627\u0631\u06cc \u06a9\u0646\u06cc\u062f \u0648 \u0627\u0632 \u0646\u0633\u062e\u0647\u200c\u0647\u0627\u06cc \u0631\u0633\u0645\u06cc \u0633\u06cc\u0633\u062a\u0645\u200c\u0639\u0627\u0645\u0644 \u0627\u0631\u0627\u0626\u0647 \u0634\u062f\u0647 \u062a\u0648\u0633\u0637 \u0633\u0627\u0632\u0646\u062f\u0647 \u06af\u0648\u0634\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u06a9\u0646\u06cc\u062f\u060c \u0632\u06cc\u0631\u0627 \u0628\u0627\u0639\u062b \u062d\u0630\u0641 \u0645\u062d\u062f\u0648\u062f\u06cc\u062a\u200c\u0647\u0627\u06cc \u0646\u0631\u0645\u200c\u0627\u0641\u0632\u0627\u0631\u06cc \u0648 \u0633\u0627\u06cc\u0631 \u0645\u062d\u062f\u0648\u062f\u06cc\u062a\u200c\u0647\u0627\u06cc \u062a\u0639\u06cc\u06cc\u0646 \u0634\u062f\u0647 \u062a\u0648\u0633\u0637 \u0633\u06cc\u0633\u062a\u0645 \u0639\u0627\u0645\u0644 \u0631\u0633\u0645\u06cc \u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u062e\u0648\u0627\u0647\u062f \u0634\u062f. \u0627\u06cc\u0646 \u06a9\u0627\u0631 \u0645\u06cc \u062a\u0648\u0627\u0646\u062f \u0628\u0627\u0639\u062b \u0634\u0648\u062f \u062a\u0644\u0641\u0646 \u0634\u0645\u0627 \u062f\u0631 \u0628\u0631\u0627\u0628\u0631 \u0628\u062f\u0627\u0641\u0632\u0627\u0631\u0647\u0627 / \u0648\u06cc\u0631\u0648\u0633\u200c\u0647\u0627 / \u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0647\u0627\u06cc \u0645\u062e\u0631\u0628 \u0628\u0633\u06cc\u0627\u0631 \u0622\u0633\u06cc\u0628\u200c\u067e\u0630\u06cc\u0631 \u0628\u0627\u0634\u062f\u200c \u0648 \u0642\u0627\u0628\u0644\u06cc\u062a\u200c\u0647\u0627\u06cc \u062d\u0641\u0627\u0638\u062a\u06cc \u062a\u0644\u0641\u0646 \u0634\u0645\u0627 \u0631\u0627 \u062a\u0636\u0639\u06cc\u0641 \u06a9\u0646\u062f. \u062f\u0631 \u0646\u0647\u0627\u06cc\u062a \u0686\u0646\u06cc\u0646 \u0645\u0634\u06a9\u0644\u0627\u062a\u06cc \u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u062f \u0645\u0646\u062c\u0631 \u0628\u0647 \u0639\u0645\u0644\u06a9\u0631\u062f \u0646\u0627\u062f\u0631\u0633\u062a \u0628\u0631\u0646\u0627\u0645\u0647 \u06a9\u0627\u0631\u06cc\u0627\u0631 \u06cc\u0627 \u0628\u062e\u0634\u200c\u0647\u0627\u06cc\u06cc \u0627\u0632 \u0622\u0646 \u0634\u0648\u062f.\n" +
                    "\n" +
                    "\u0628\u0631\u0646\u0627\u0645\u0647 \u06a9\u0627\u0631\u06cc\u0627\u0631 \u0628\u0631\u0627\u06cc \u0642\u0627\u0628\u0644\u06cc\u062a\u200c\u0647\u0627\u06cc\u06cc \u0645\u062b\u0644 \u0647\u0648\u0627\u0634\u0646\u0627\u0633\u06cc\u060c \u0642\u06cc\u0645\u062a \u0633\u06cc\u0645\u200c\u06a9\u0627\u0631\u062a \u0648 \u06af\u0648\u0634\u06cc \u06a9\u0627\u0631\u06a9\u0631\u062f\u0647 \u0627\u0632 \u062e\u062f\u0645\u0627\u062a \u0634\u062e\u0635 \u062b\u0627\u0644\u062b\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0645\u06cc \u06a9\u0646\u062f \u06a9\u0647 \u0634\u0631\u0627\u06cc\u0637 \u0648 \u0636\u0648\u0627\u0628\u0637 \u062e\u0627\u0635 \u062e\u0648\u062f \u0631\u0627 \u062f\u0627\u0631\u0646\u062f. \u06a9\u0627\u0631\u0628\u0631 \u0628\u0627 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0627\u06cc\u0646 \u0642\u0627\u0628\u0644\u06cc\u062a\u200c\u0647\u0627 \u0645\u0648\u0627\u0641\u0642\u062a \u062e\u0648\u062f \u0628\u0627 \u0634\u0631\u0627\u06cc\u0637 \u0648 \u0636\u0648\u0627\u0628\u0637 \u0627\u0639\u0644\u0627\u0645\u200c\u0634\u062f\u0647 \u062a\u0648\u0633\u0637 \u0627\u06cc\u0646 \u0637\u0631\u0641\u200c\u0647\u0627\u06cc \u062b\u0627\u0644\u062b \u0627\u0639\u0644\u0627\u0645 \u0645\u06cc\u200c\u06a9\u0646\u062f.\n" +
                    "\n" +
                    "\n" +
                    "\u0634\u0631\u0627\u06cc\u0637 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u062e\u062f\u0645\u0627\u062a \u0637\u0631\u0641 \u0633\u0648\u0645 \u0628\u0631\u0627\u06cc \u067e\u0631\u062f\u0627\u062e\u062a\u200c \u0622\u0646\u0644\u0627\u06cc\u0646 \u0642\u0628\u0648\u0636\n" +
                    "\u0628\u0631\u0646\u0627\u0645\u0647 \u06a9\u0627\u0631\u06cc\u0627\u0631 \u0628\u0631\u0627\u06cc \u067e\u0631\u062f\u0627\u062e\u062a \u0642\u0628\u0648\u0636 \u0627\u0632 \u062e\u062f\u0645\u0627\u062a \u0634\u062e\u0635 \u062b\u0627\u0644\u062b \u062f\u0631\u06af\u0627\u0647 \u067e\u0631\u062f\u0627\u062e\u062a \u0648\u0627\u0633\u0637 chr724.ir \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0645\u06cc \u06a9\u0646\u062f \u0648 \u06a9\u0627\u0631\u0628\u0631 \u0628\u0627 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u06a9\u0627\u0631\u06cc\u0627\u0631\u060c \u0627\u0644\u0632\u0627\u0645 \u0648 \u0622\u06af\u0627\u0647\u06cc \u062e\u0648\u062f \u0646\u0633\u0628\u062a \u0628\u0647 \u0642\u0648\u0627\u0646\u06cc\u0646 \u0648 \u0645\u0642\u0631\u0631\u0627\u062a \u0627\u06cc\u0646 \u062f\u0631\u06af\u0627\u0647 \u0631\u0627 \u0627\u0639\u0644\u0627\u0645 \u0645\u06cc\u200c\u06a9\u0646\u062f. \u0634\u0631\u0627\u06cc\u0637 \u0648 \u0642\u0648\u0627\u0646\u06cc\u0646 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u062f\u0631\u06af\u0627\u0647 \u067e\u0631\u062f\u0627\u062e\u062a \u0639\u0628\u0627\u0631\u062a\u200c\u0627\u0646\u062f \u0627\u0632:\n" +
                    "\u067e\u0631\u062f\u0627\u062e\u062a \u0648\u062c\u0647 \u0628\u0627 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u062a\u0645\u0627\u0645\u06cc \u06a9\u0627\u0631\u062a\u200c\u0647\u0627\u06cc \u0628\u0627\u0646\u06a9\u06cc \u0634\u062a\u0627\u0628\u06cc \u0628\u0627 \u0631\u0645\u0632 \u062f\u0648\u0645 \u0645\u0639\u062a\u0628\u0631\u060c \u0627\u0645\u06a9\u0627\u0646\u200c\u067e\u0630\u06cc\u0631 \u0627\u0633\u062a.\n" +
                    "\u0628\u0647\u200c\u0645\u062d\u0636 \u0627\u0646\u062c\u0627\u0645 \u0645\u0648\u0641\u0642 \u062a\u0631\u0627\u06a9\u0646\u0634 \u0648 \u067e\u0631\u062f\u0627\u062e\u062a \u0648\u062c\u0647 \u0642\u0628\u0636 \u0628\u0647\u200c\u062d\u0633\u0627\u0628 \u0628\u0627\u0646\u06a9 \u0639\u0627\u0645\u0644\u060c \u0641\u0627\u06a9\u062a\u0648\u0631 \u0631\u0633\u0645\u06cc \u067e\u0631\u062f\u0627\u062e\u062a \u0634\u0645\u0627 \u062f\u0631 \u0635\u0641\u062d\u0647 \u0645\u0631\u0648\u0631\u06af\u0631 \u0646\u0645\u0627\u06cc\u0634 \u062f\u0627\u062f\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f \u06a9\u0647 \u0634\u0627\u0645\u0644 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u06a9\u0627\u0645\u0644 \u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0632\u062c\u0645\u0644\u0647 \u0634\u0645\u0627\u0631\u0647 \u067e\u06cc\u06af\u06cc\u0631\u06cc \u062a\u0631\u0627\u06a9\u0646\u0634 \u0627\u0633\u062a. \u062a\u0648\u0635\u06cc\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f \u0628\u0631\u0627\u06cc \u067e\u06cc\u06af\u06cc\u0631\u06cc \u0645\u0634\u06a9\u0644\u0627\u062a \u0627\u062d\u062a\u0645\u0627\u0644\u06cc \u067e\u0631\u062f\u0627\u062e\u062a \u0627\u06cc\u0646 \u0634\u0645\u0627\u0631\u0647 \u067e\u06cc\u06af\u06cc\u0631\u06cc \u0631\u0627 \u06cc\u0627\u062f\u062f\u0627\u0634\u062a \u06a9\u0631\u062f\u0647 \u0648 \u0646\u06af\u0647\u062f\u0627\u0631\u06cc \u06a9\u0646\u06cc\u062f. \n" +
                    "\u062f\u0631\u0635\u0648\u0631\u062a \u0646\u0627\u0645\u0648\u0641\u0642 \u0628\u0648\u062f\u0646 \u062a\u0631\u0627\u06a9\u0646\u0634 \u0648 \u06a9\u0633\u0631 \u0645\u0628\u0644\u063a \u0642\u0628\u0636 \u0627\u0632 \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u060c \u0646\u0647\u0627\u06cc\u062a\u0627 \u0637\u06cc 72 \u0633\u0627\u0639\u062a \u0648\u062c\u0647 \u0645\u0648\u0631\u062f\u0646\u0638\u0631 \u0627\u0632 \u0637\u0631\u06cc\u0642 \u0628\u0627\u0646\u06a9 \u0635\u0627\u062f\u0631\u06a9\u0646\u0646\u062f\u0647 \u06a9\u0627\u0631\u062a \u0634\u0645\u0627 \u0628\u0647 \u062d\u0633\u0627\u0628 \u0628\u0627\u0632\u06af\u0634\u062a \u062f\u0627\u062f\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f. \u06a9\u0627\u0631\u0628\u0631\u0627\u0646\u06cc \u06a9\u0647 \u067e\u0633 \u0627\u0632 \u06af\u0630\u0634\u062a 72 \u0633\u0627\u0639\u062a \u0627\u0632 \u067e\u0631\u062f\u0627\u062e\u062a \u0646\u0627\u0645\u0648\u0641\u0642 \u0647\u0646\u0648\u0632 \u0648\u062c\u0647 \u06a9\u0633\u0631 \u0634\u062f\u0647 \u0631\u0627 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u06a9\u0631\u062f\u0647\u200c \u0628\u0627\u0634\u0646\u062f\u060c \u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u0646\u062f \u0628\u0627 \u0627\u0639\u0644\u0627\u0645 \u0645\u063a\u0627\u06cc\u0631\u062a \u0628\u0647 \u062f\u0631\u06af\u0627\u0647 \u067e\u0631\u062f\u0627\u062e\u062a \u06cc\u0627 \u0628\u0627\u0646\u06a9 \u0639\u0627\u0645\u0644 \u062d\u0633\u0627\u0628 \u062e\u0648\u062f \u0645\u0648\u0636\u0648\u0639 \u0631\u0627 \u067e\u06cc\u06af\u06cc\u0631\u06cc \u06a9\u0646\u0646\u062f. \n" +
                    "\u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u06a9\u0627\u0631\u0628\u0631 \u0627\u0632 \u0641\u06cc\u0644\u062a\u0631\u0634\u06a9\u0646 \u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u062f \u0641\u0631\u0622\u06cc\u0646\u062f \u067e\u0631\u062f\u0627\u062e\u062a \u0631\u0627 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u06a9\u0646\u062f. \u062a\u0648\u0635\u06cc\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f \u0628\u0631\u0627\u06cc \u067e\u06cc\u0634\u06af\u06cc\u0631\u06cc \u0627\u0632 \u0645\u0634\u06a9\u0644\u0627\u062a \u0627\u062d\u062a\u0645\u0627\u0644\u06cc \u062f\u0631 \u0647\u0646\u06af\u0627\u0645 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u062f\u0631\u06af\u0627\u0647 \u067e\u0631\u062f\u0627\u062e\u062a \u0642\u0628\u0648\u0636 \u0641\u06cc\u0644\u062a\u0631\u0634\u06a9\u0646 \u062e\u0648\u062f \u0631\u0627 \u063a\u06cc\u0631\u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f. \n" +
                    "\u062f\u0631\u0635\u0648\u0631\u062a \u0628\u0631\u0648\u0632 \u0647\u0631\u06af\u0648\u0646\u0647 \u0645\u0634\u06a9\u0644 \u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u06cc\u062f \u0628\u0627 \u0627\u0631\u0633\u0627\u0644 \u0627\u06cc\u0645\u06cc\u0644 \u0628\u0647 \u0622\u062f\u0631\u0633 info@chr724.ir \u06cc\u0627 \u062a\u0645\u0627\u0633 \u0628\u0627 \u0642\u0633\u0645\u062a \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0628\u0647 \u0634\u0645\u0627\u0631\u0647 \u062a\u0644\u0641\u0646: 013-33906046 \u062f\u0631 \u0637\u0648\u0644 \u0633\u0627\u0639\u0627\u062a \u0627\u062f\u0627\u0631\u06cc \u0646\u0633\u0628\u062a \u0628\u0647 \u067e\u06cc\u06af\u06cc\u0631\u06cc \u062a\u0631\u0627\u06a9\u0646\u0634 \u0646\u0627\u0645\u0648\u0641\u0642 \u062e\u0648\u062f \u0627\u0642\u062f\u0627\u0645 \u06a9\u0646\u06cc\u062f. \n" +
                    "\n" +
                    "\u062e\u062f\u0645\u0627\u062a Google Play\n" +
                    "\u0644\u0627\u0632\u0645 \u0628\u0647\u200c\u0630\u06a9\u0631 \u0627\u0633\u062a \u06a9\u0647 \u062f\u0631 \u0645\u0648\u0627\u0631\u062f \u062e\u0627\u0635\u06ccpublisher.example \u0645\u0633\u0626\u0648\u0644\u06cc\u062a\u06cc \u0628\u0631 \u0639\u0647\u062f\u0647 \u0646\u062e\u0648\u0627\u0647\u062f \u06af\u0631\u0641\u062a. \u0628\u0631\u062e\u06cc \u0639\u0645\u0644\u06a9\u0631\u062f\u0647\u0627\u06cc \u062e\u0627\u0635 \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0647 \u062f\u0627\u0634\u062a\u0646 \u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a\u06cc \u0641\u0639\u0627\u0644 \u0646\u06cc\u0627\u0632 \u062f\u0627\u0631\u062f. \u0627\u062a\u0635\u0627\u0644 \u0645\u06cc \u062a\u0648\u0627\u0646\u062f Wi-Fi \u0628\u0627\u0634\u062f\u200c\u060c \u06cc\u0627 \u062a\u0648\u0633\u0637 \u0627\u0631\u0627\u0626\u0647 \u062f\u0647\u0646\u062f\u0647 \u0634\u0628\u06a9\u0647 \u062a\u0644\u0641\u0646 \u0647\u0645\u0631\u0627\u0647 \u0634\u0645\u0627 \u0627\u0631\u0627\u0626\u0647 \u0634\u062f\u0647 \u0628\u0627\u0634\u062f \u060c \u0627\u0645\u0627 publisher.example \u062f\u0631 \u0635\u0648\u0631\u062a\u06cc \u06a9\u0647 \u0628\u0647 Wi-Fi \u062f\u0633\u062a\u0631\u0633\u06cc \u0646\u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u06cc\u062f \u06cc\u0627 \u0637\u0631\u062d \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0647\u0645\u0631\u0627\u0647 \u0634\u0645\u0627 \u0628\u0647\u200c\u067e\u0627\u06cc\u0627\u0646 \u0631\u0633\u06cc\u062f\u0647 \u0628\u0627\u0634\u062f\u060c\u200c \u0646\u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u062f \u0645\u0633\u0626\u0648\u0644\u06cc\u062a \u0639\u062f\u0645 \u06a9\u0627\u0631\u06a9\u0631\u062f \u06a9\u0627\u0645\u0644 \u062a\u0645\u0627\u0645\u06cc \u0642\u0627\u0628\u0644\u06cc\u062a\u200c\u0647\u0627\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0628\u0647 \u0639\u0647\u062f\u0647 \u0628\u06af\u06cc\u0631\u062f. \n" +
                    "\u0627\u06af\u0631 \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u062e\u0627\u0631\u062c \u0627\u0632 \u0645\u0646\u0637\u0642\u0647 \u0627\u06cc \u0628\u0627 Wi-Fi \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0645\u06cc \u06a9\u0646\u06cc\u062f \u060c \u0628\u0627\u06cc\u062f \u0628\u0647 \u06cc\u0627\u062f \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u06cc\u062f \u06a9\u0647 \u0647\u0646\u0648\u0632 \u0634\u0631\u0627\u06cc\u0637 \u062a\u0648\u0627\u0641\u0642 \u0634\u062f\u0647 \u0628\u0627 \u0627\u067e\u0631\u0627\u062a\u0648\u0631 \u06cc\u0627 \u0627\u0631\u0627\u0626\u0647\u200c\u062f\u0647\u0646\u062f\u0647 \u062e\u062f\u0645\u0627\u062a \u0634\u0628\u06a9\u0647 \u062a\u0644\u0641\u0646 \u0647\u0645\u0631\u0627\u0647 \u0634\u0645\u0627 \u0627\u0639\u0645\u0627\u0644 \u0645\u06cc \u0634\u0648\u062f. \u062f\u0631 \u0646\u062a\u06cc\u062c\u0647\u060c \u0645\u0645\u06a9\u0646 \u0627\u0633\u062a \u0647\u0632\u06cc\u0646\u0647 \u0627\u0631\u0627\u0626\u0647 \u062e\u062f\u0645\u0627\u062a \u062f\u0627\u062f\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644 \u0628\u0631\u0627\u06cc \u0645\u062f\u062a \u0632\u0645\u0627\u0646 \u0627\u062a\u0635\u0627\u0644 \u062f\u0631 \u062d\u06cc\u0646 \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u06cc\u0627 \u0633\u0627\u06cc\u0631 \u0647\u0632\u06cc\u0646\u0647\u200c\u0647\u0627\u06cc \u0634\u062e\u0635 \u062b\u0627\u0644\u062b \u062a\u0648\u0633\u0637 \u0627\u0631\u0627\u0626\u0647 \u062f\u0647\u0646\u062f\u0647 \u062a\u0644\u0641\u0646 \u0647\u0645\u0631\u0627\u0647 \u0634\u0645\u0627 \u0645\u062d\u0627\u0633\u0628\u0647 \u0648 \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u0644\u062d\u0627\u0638 \u0634\u0648\u062f. \u0628\u0627 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0627\u06cc\u0646 \u0628\u0631\u0646\u0627\u0645\u0647  \u0645\u0633\u0626\u0648\u0644\u06cc\u062a \u0647\u0631\u06af\u0648\u0646\u0647 \u0647\u0632\u06cc\u0646\u0647\u060c \u0627\u0632 \u062c\u0645\u0644\u0647 \u0647\u0632\u06cc\u0646\u0647\u200c\u0647\u0627\u06cc \u0631\u0648\u0645\u06cc\u0646\u06af \u06a9\u0647 \u062f\u0631\u200c\u0635\u0648\u0631\u062a \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u0631 \u0645\u062d\u0644\u06cc \u062e\u0627\u0631\u062c \u0627\u0632 \u0645\u0646\u0637\u0642\u0647 \u06cc\u0627 \u06a9\u0634\u0648\u0631 \u0645\u0628\u062f\u0627\u0621  \u0634\u0645\u0627 \u0642\u0627\u0628\u0644 \u0627\u0639\u0645\u0627\u0644 \u0647\u0633\u062a\u0646\u062f\u060c \u0628\u0631 \u0639\u0647\u062f\u0647 \u0634\u0645\u0627 \u062e\u0648\u0627\u0647\u062f \u0628\u0648\u062f. \u0627\u06af\u0631 \u0634\u0645\u0627 \u0635\u0627\u062d\u0628 \u0627\u0645\u062a\u06cc\u0627\u0632 \u062e\u0637 \u0648 \u067e\u0631\u062f\u0627\u062e\u062a \u06a9\u0646\u0646\u062f\u0647 \u0635\u0648\u0631\u062a\u200c\u062d\u0633\u0627\u0628 \u062f\u0633\u062a\u06af\u0627\u0647\u06cc \u06a9\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0648\u06cc \u0622\u0646 \u0646\u0635\u0628 \u0634\u062f\u0647 \u0646\u06cc\u0633\u062a\u06cc\u062f\u060c \u0644\u0637\u0641\u0627\u064b \u062a\u0648\u062c\u0647 \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u06cc\u062f \u06a9\u0647 \u0641\u0631\u0636 \u0645\u0627 \u0628\u0631 \u0627\u06cc\u0646 \u0627\u0633\u062a \u06a9\u0647 \u0634\u0645\u0627 \u0645\u062c\u0648\u0632 \u062f\u0631\u06cc\u0627\u0641\u062a \u06a9\u0646\u0646\u062f\u0647 \u0635\u0648\u0631\u062a\u062d\u0633\u0627\u0628 \u0631\u0627 \u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u0631\u06cc\u0627\u0641\u062a \u06a9\u0631\u062f\u0647\u200c\u0627\u06cc\u062f.\n" +
                    "\u062f\u0631 \u0647\u0645\u06cc\u0646 \u0631\u0627\u0633\u062a\u0627\u060c publisher.example \u0647\u0645\u06cc\u0634\u0647 \u0646\u0645\u06cc \u062a\u0648\u0627\u0646\u062f \u0645\u0633\u0626\u0648\u0644\u06cc\u062a \u0646\u062d\u0648\u0647 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0634\u0645\u0627 \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0628\u0647 \u0639\u0647\u062f\u0647 \u0628\u06af\u06cc\u0631\u062f\u060c \u06cc\u0639\u0646\u06cc \u0628\u0627\u06cc\u062f \u0645\u0637\u0645\u0626\u0646 \u0634\u0648\u06cc\u062f \u06a9\u0647 \u0628\u0627\u062a\u0631\u06cc \u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0634\u0627\u0631\u0698 \u06a9\u0627\u0641\u06cc \u062f\u0627\u0631\u062f - \u0627\u06af\u0631 \u0628\u0627\u062a\u0631\u06cc \u0622\u0646 \u062a\u0645\u0627\u0645 \u0634\u0648\u062f \u0648 \u0634\u0645\u0627 \u0646\u062a\u0648\u0627\u0646\u06cc\u062f \u0622\u0646 \u0631\u0627 \u0631\u0648\u0634\u0646 \u06a9\u0646\u06cc\u062f \u062a\u0627 \u0628\u0647 \u062e\u062f\u0645\u0627\u062a \u062f\u0633\u062a\u0631\u0633\u06cc \u062f\u0627\u0634\u062a\u0647\u200c \u0628\u0627\u0634\u06cc\u062f\u060cpublisher.example  \u0646\u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u062f \u0645\u0633\u0626\u0648\u0644\u06cc\u062a\u06cc \u0628\u067e\u0630\u06cc\u0631\u062f. \n" +
                    "\n" +
                    "\u0628\u0627 \u062a\u0648\u062c\u0647 \u0628\u0647 \u0645\u0633\u0626\u0648\u0644\u06cc\u062a\u06cc \u06a9\u0647  publisher.example \u062f\u0631 \u0632\u0645\u06cc\u0646\u0647 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0634\u0645\u0627 \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u0627\u0631\u062f\u060c \u0647\u0646\u06af\u0627\u0645 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0627\u06cc\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0627\u06cc\u062f \u0627\u06cc\u0646 \u0646\u06a9\u062a\u0647 \u0631\u0627 \u0628\u0627\u06cc\u062f \u062f\u0631 \u0646\u0638\u0631 \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u06cc\u062f \u06a9\u0647 \u0627\u06af\u0631\u0686\u0647 \u0645\u0627 \u0647\u0645\u0648\u0627\u0631\u0647 \u0633\u0639\u06cc \u0645\u06cc\u200c\u06a9\u0646\u06cc\u0645 \u06a9\u0647 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0646\u0645\u0627\u06cc\u0634 \u062f\u0627\u062f\u0647\u200c\u0634\u062f\u0647 \u062f\u0631 \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0647 \u0631\u0648\u0632 \u0648 \u062f\u0631\u0633\u062a \u0628\u0627\u0634\u062f\u060c \u0628\u0631\u0627\u06cc \u062a\u0627\u0645\u06cc\u0646 \u0627\u06cc\u0646 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0648 \u0646\u0645\u0627\u06cc\u0634 \u0622\u0646\u200c\u0647\u0627 \u0628\u0647 \u0634\u0645\u0627 \u0628\u0647 \u0637\u0631\u0641\u200c\u0647\u0627\u06cc \u0633\u0648\u0645 \u0648\u0627\u0628\u0633\u062a\u0647 \u0647\u0633\u062a\u06cc\u0645.publisher.example  \u0647\u06cc\u0686 \u0645\u0633\u0626\u0648\u0644\u06cc\u062a\u06cc \u062f\u0631 \u0642\u0628\u0627\u0644 \u0647\u0631 \u06af\u0648\u0646\u0647 \u0636\u0631\u0631\u060c \u0645\u0633\u062a\u0642\u06cc\u0645 \u06cc\u0627 \u063a\u06cc\u0631\u0645\u0633\u062a\u0642\u06cc\u0645\u060c \u06a9\u0647 \u0634\u0645\u0627 \u0645\u0645\u06a9\u0646 \u0627\u0633\u062a \u062f\u0631 \u0627\u062b\u0631 \u0627\u062a\u06a9\u0627\u0621 \u06a9\u0627\u0645\u0644 \u0628\u0647 \u0639\u0645\u0644\u06a9\u0631\u062f \u0627\u06cc\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u0645\u062a\u062d\u0645\u0644 \u0634\u0648\u06cc\u062f\u060c \u062a\u0642\u0628\u0644 \u0646\u0645\u06cc\u200c\u06a9\u0646\u062f. \n" +
                    "\u062f\u0631 \u0622\u06cc\u0646\u062f\u0647\u060c \u0645\u0645\u06a9\u0646 \u0627\u0633\u062a \u0628\u062e\u0648\u0627\u0647\u06cc\u0645 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc\u0645. \u0627\u06cc\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u062f\u0631 Android \u0645\u0648\u062c\u0648\u062f \u0627\u0633\u062a - \u0627\u0644\u0632\u0627\u0645\u0627\u062a \u0645\u0631\u0628\u0648\u0637 \u0628\u0647 \u0633\u06cc\u0633\u062a\u0645 (\u0648 \u0647\u0631 \u067e\u0644\u062a\u0641\u0631\u0645 \u062f\u06cc\u06af\u0631\u06cc \u06a9\u0647 \u062a\u0635\u0645\u06cc\u0645 \u0628\u0631 \u062a\u0648\u0633\u0639\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u0631 \u0622\u0646 \u06af\u0631\u0641\u062a\u0647 \u0634\u0648\u062f) \u0645\u0645\u06a9\u0646 \u0627\u0633\u062a \u062a\u063a\u06cc\u06cc\u0631 \u06a9\u0646\u062f. \u0628\u0646\u0627\u0628\u0631\u0627\u06cc\u0646 \u0627\u06af\u0631 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u06a9\u0646\u06cc\u062f\u060c \u062f\u0631\u06cc\u0627\u0641\u062a \u0648 \u0646\u0635\u0628 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc\u200c\u0647\u0627\u06cc \u0628\u0639\u062f\u06cc \u0636\u0631\u0648\u0631\u06cc \u0627\u0633\u062a. publisher.example \u062a\u0636\u0645\u06cc\u0646 \u0646\u0645\u06cc\u200c\u06a9\u0646\u062f \u06a9\u0647 \u0647\u0645\u06cc\u0634\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0628\u0647 \u0631\u0648\u0632 \u06a9\u0646\u062f \u060c \u0628\u0647 \u0637\u0648\u0631\u06cc \u06a9\u0647 \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u0642\u0627\u0628\u0644 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0628\u0627\u0634\u062f \u0648/\u06cc\u0627 \u0628\u0627 \u0646\u0633\u062e\u0647 \u0627\u0646\u062f\u0631\u0648\u06cc\u062f\u06cc \u06a9\u0647 \u0628\u0631 \u0631\u0648\u06cc \u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0646\u0635\u0628 \u0634\u062f\u0647 \u0627\u0633\u062a \u0633\u0627\u0632\u06af\u0627\u0631 \u0628\u0627\u0634\u062f. \u0628\u0627 \u0627\u06cc\u0646 \u062d\u0627\u0644\u060c \u0634\u0645\u0627 \u0645\u062a\u0639\u0647\u062f \u0645\u06cc\u200c\u0634\u0648\u06cc\u062f \u0647\u0645\u0648\u0627\u0631\u0647 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc\u200c\u0647\u0627\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627\u060c \u0647\u0646\u06af\u0627\u0645\u06cc \u06a9\u0647 \u0628\u0647 \u0634\u0645\u0627 \u067e\u06cc\u0634\u0646\u0647\u0627\u062f \u0645\u06cc\u200c\u0634\u0648\u0646\u062f\u060c \u0628\u067e\u0630\u06cc\u0631\u06cc\u062f. \u0645\u0627 \u0647\u0645\u0686\u0646\u06cc\u0646 \u0645\u0645\u06a9\u0646 \u0627\u0633\u062a \u0628\u062e\u0648\u0627\u0647\u06cc\u0645 \u0627\u0631\u0627\u0626\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0645\u062a\u0648\u0642\u0641 \u06a9\u0646\u06cc\u0645 \u0648 \u0645\u0645\u06a9\u0646 \u0627\u0633\u062a \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0622\u0646 \u0631\u0627 \u062f\u0631 \u0647\u0631 \u0632\u0645\u0627\u0646 \u0648 \u0628\u062f\u0648\u0646 \u0627\u0637\u0644\u0627\u0639 \u0642\u0628\u0644\u06cc \u062f\u0631 \u0645\u0648\u0631\u062f \u067e\u0627\u06cc\u0627\u0646 \u062e\u062f\u0645\u0627\u062a \u06cc\u0627 \u0641\u0639\u0627\u0644\u06cc\u062a \u0628\u0631\u0646\u0627\u0645\u0647\u060c \u062e\u0627\u062a\u0645\u0647 \u062f\u0647\u06cc\u0645. \u062f\u0631\u0635\u0648\u0631\u062a \u067e\u0627\u06cc\u0627\u0646 \u0627\u0631\u0627\u0626\u0647 \u062e\u062f\u0645\u0627\u062a \u0628\u0647\u200c\u0647\u0631 \u0646\u062d\u0648\u060c (\u0627\u0644\u0641) \u062d\u0642 \u0648 \u0645\u062c\u0648\u0632\u0647\u0627\u06cc\u06cc \u06a9\u0647 \u062f\u0631 \u0627\u06cc\u0646 \u0634\u0631\u0627\u06cc\u0637 \u0628\u0647 \u0634\u0645\u0627 \u0627\u0639\u0637\u0627 \u0645\u06cc \u0634\u0648\u062f \u062e\u0627\u062a\u0645\u0647 \u0645\u06cc \u06cc\u0627\u0628\u062f. (\u0628) \u0634\u0645\u0627 \u0628\u0627\u06cc\u062f \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0645\u062a\u0648\u0642\u0641 \u06a9\u0646\u06cc\u062f \u060c \u0648 (\u062f\u0631 \u0635\u0648\u0631\u062a \u0644\u0632\u0648\u0645) \u0622\u0646 \u0631\u0627 \u0627\u0632 \u062f\u0633\u062a\u06af\u0627\u0647 \u062e\u0648\u062f \u062d\u0630\u0641 \u06a9\u0646\u06cc\u062f\u060c \u0645\u06af\u0631 \u0622\u0646 \u06a9\u0647 \u0627\u0632 \u0637\u0631\u0641 publisher.example \u0628\u0647\u200c\u0634\u06a9\u0644 \u062f\u06cc\u06af\u0631\u06cc \u0627\u0637\u0644\u0627\u0639 \u0631\u0633\u0627\u0646\u06cc \u0634\u0648\u062f. \n" +
                    "\n" +
                    "\u062a\u063a\u06cc\u06cc\u0631 \u062f\u0631 \u0634\u0631\u0627\u06cc\u0637 \u0648 \u0636\u0648\u0627\u0628\u0637 \u06a9\u0627\u0631\u0628\u0631\u06cc\n" +
                    "\n" +
                    "\u0634\u0631\u0627\u06cc\u0637 \u0648 \u0636\u0648\u0627\u0628\u0637 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0628\u0647\u200c\u0635\u0648\u0631\u062a \u062f\u0648\u0631\u0647\u200c\u0627\u06cc \u0645\u0648\u0631\u062f \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0648 \u062a\u063a\u06cc\u06cc\u0631\u0627\u062a \u0627\u062d\u062a\u0645\u0627\u0644\u06cc \u0642\u0631\u0627\u0631 \u0645\u06cc\u200c\u06af\u06cc\u0631\u062f. \u0628\u0646\u0627\u0628\u0631\u0627\u06cc\u0646\u060c \u0628\u0647 \u0634\u0645\u0627 \u062a\u0648\u0635\u06cc\u0647 \u0645\u06cc\u200c\u06a9\u0646\u06cc\u0645 \u0628\u0631\u0627\u06cc \u0622\u06af\u0627\u0647\u06cc \u0627\u0632 \u0647\u0631\u06af\u0648\u0646\u0647 \u062a\u063a\u06cc\u06cc\u0631\u060c \u0627\u06cc\u0646 \u0635\u0641\u062d\u0647 \u0631\u0627 \u0628\u0647 \u0635\u0648\u0631\u062a \u0645\u0646\u0638\u0645 \u0628\u0627\u0632\u062f\u06cc\u062f \u06a9\u0646\u06cc\u062f. \u0645\u0627 \u0628\u0627 \u0627\u0631\u0633\u0627\u0644 \u0634\u0631\u0627\u06cc\u0637 \u0648 \u0636\u0648\u0627\u0628\u0637 \u062c\u062f\u06cc\u062f \u062f\u0631 \u0627\u06cc\u0646 \u0635\u0641\u062d\u0647 \u060c \u0634\u0645\u0627 \u0631\u0627 \u0627\u0632 \u0647\u0631\u06af\u0648\u0646\u0647 \u062a\u063a\u06cc\u06cc\u0631 \u0648 \u062a\u062d\u0648\u0644 \u062f\u0631 \u0634\u0631\u0627\u06cc\u0637 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 \u0645\u0637\u0644\u0639 \u062e\u0648\u0627\u0647\u06cc\u0645 \u0633\u0627\u062e\u062a. \n" +
                    "\u0627\u06cc\u0646 \u0634\u0631\u0627\u06cc\u0637 \u0648 \u0636\u0648\u0627\u0628\u0637 \u062f\u0631 \u0645\u0648\u0631\u062e\u0647 18/08/2020 \u0628\u0631\u0642\u0631\u0627\u0631 \u0628\u0648\u062f\u0647 \u0627\u0633\u062a. \n" +
                    "\n" +
                    "\u062a\u0645\u0627\u0633 \u0628\u0627 \u0645\u0627: \n" +
                    "\u0627\u06af\u0631 \u062f\u0631 \u0645\u0648\u0631\u062f \u0634\u0631\u0627\u06cc\u0637 \u0648 \u0636\u0648\u0627\u0628\u0637 \u0645\u0627 \u0647\u0631\u06af\u0648\u0646\u0647 \u0633\u0624\u0627\u0644 \u06cc\u0627 \u067e\u06cc\u0634\u0646\u0647\u0627\u062f\u06cc \u062f\u0627\u0631\u06cc\u062f\u060c \u06cc\u0627 \u062f\u0631 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u062e\u062f\u0645\u0627\u062a \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u062f\u0686\u0627\u0631 \u0645\u0634\u06a9\u0644 \u0634\u062f\u06cc\u062f \u0628\u0627 \u0645\u0627 \u062f\u0631 app.dev@publisher.example \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f\u060c \u067e\u0630\u06cc\u0631\u0627\u06cc \u0646\u0638\u0631\u0627\u062a \u0648 \u0627\u0646\u062a\u0642\u0627\u062f\u0627\u062a \u0634\u0645\u0627 \u0647\u0633\u062a\u06cc\u0645. ");
            // Bold is applied to the body after its text is set, through the same Utility helper
            // used for the pager buttons.
            Utility.setFont(Typeface.BOLD, new View[]{loadingText});
        }
    }
}
