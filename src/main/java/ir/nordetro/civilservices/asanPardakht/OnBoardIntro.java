/*
 * Runs a scripted, chat-like onboarding screen that reveals seven stages one after another inside
 * a scroll view as the user taps answers. Each tap handler sends a Google Analytics event, echoes
 * the choice, and disables the other options in its group. It then makes two delayed Handler
 * posts: at 750 ms it shows the echoed choice with a looping Lottie animation, and at 1850 ms it
 * hides that animation, reveals the next stage and scrolls to the bottom. Each stage from step2
 * onward is made visible only by the handler of the stage before it. The four card groups each
 * append one label to the static selectedList, which either start button passes to DataLoader
 * after calling the Fragments navigation method.
 */
package ir.nordetro.civilservices.asanPardakht;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import ir.nordetro.civilservices.App;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.model.DataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds every view reference as a field because the delayed runnables posted from the click
 * handlers need the views long after onCreateView has returned. All fields are assigned in
 * onCreateView, so no handler or runnable may run before it.
 */
public class OnBoardIntro extends BaseFragment {
    /**
     * Seven Lottie views that all get the same raw animation. Each one is shown and looped only in
     * the gap between a choice and the reveal of the next stage.
     */
    private LottieAnimationView introAnim, workAnim, rightsAnim, earningAnim, accountAnim, carAnim, packageAnim;
    /**
     * step1 to step7 are the stages, revealed in order. The other layouts are the tappable cards
     * of the four card groups (four cards each), plus the two parts of stage 1 (step1p1 and
     * step1p2).
     */
    private LinearLayout step1, step2, step3, step4, step5, step6, step7, ensurency, mamnookhrooj, mellicodes, entired, step1p1, step1p2,
            moinemap, khalafipay, nocar, plakpay, vammi, golddi, shebba, checkue, paygabz, simprice, phonprice, sharj;
    /**
     * The answer buttons for work status (three) and earnings (three), the two start buttons, and
     * erningplc, which echoes the chosen earnings label.
     */
    private TextView freework, uneployed, employer, startApp, sevenm, fivem, twom, erningplc, startwusername;
    /**
     * Receives the label of the work-status option that was tapped, so the answer appears on
     * screen.
     */
    private TextView selectedWork;
    /**
     * Points at introAnim so the first delayed runnable can stop and hide it without naming it
     * directly.
     */
    private LottieAnimationView tmpanim;
    /**
     * One echo layout per card group, plus salarylayout, which holds the earnings echo. Each one
     * is filled in when its group is answered and is made visible 750 ms later.
     */
    private LinearLayout selectedg1layout, selectedg2layout, selectedg3layout, selectedg4layout, salarylayout;
    private ImageView selectedg1img, selectedg2img, selectedg3img, selectedg4img;
    private TextView selectedg1title, selectedg2title, selectedg3title, selectedg4title;
    /**
     * All stages sit inside this scroll view. It is scrolled to the bottom after each reveal so
     * that the newest stage is in view.
     */
    private ScrollView scrollView;

    /**
     * Static, so it is shared by every instance and outlives the fragment's views. selectg1 to
     * selectg4 each add one label per call, and nothing in this class removes entries. A fresh
     * instance therefore starts with whatever earlier instances added.
     */
    public static List<String> selectedList = new ArrayList<>();

    /**
     * Bundle keys used by newInstance to store the two strings and by onCreate to read them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Set in onCreate. Every click handler uses it, so onCreate must run before any of them fire.
     */
    Tracker mTracker;

    public OnBoardIntro() {
        // Required empty public constructor
    }


    /**
     * Wraps the two strings in an arguments Bundle so they survive recreation of the fragment.
     * onCreate reads them back through the same keys.
     */
    public static OnBoardIntro newInstance(String param1, String param2) {
        OnBoardIntro fragment = new OnBoardIntro();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the hosting activity's Application to App to reach the shared tracker. This
        // requires the fragment to be attached, which holds during onCreate, and the application
        // class to be App, or the cast throws.
        App application = (App) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        // Records one screen view under the fixed name "onBoarding" each time the fragment is
        // created, including after recreation.
        mTracker.setScreenName("onBoarding");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // getArguments() is null when the fragment is built with the bare constructor instead of
        // newInstance. In that case both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.fragment_on_board_intro, container, false);
        introAnim = view.findViewById(R.id.a1);
        workAnim = view.findViewById(R.id.a2);
        rightsAnim = view.findViewById(R.id.a3);
        earningAnim = view.findViewById(R.id.a4);
        accountAnim = view.findViewById(R.id.a5);
        carAnim = view.findViewById(R.id.a6);
        packageAnim = view.findViewById(R.id.a7);

        step1 = view.findViewById(R.id.step1);
        step2 = view.findViewById(R.id.step2);
        step3 = view.findViewById(R.id.step3);
        step4 = view.findViewById(R.id.step4);
        step5 = view.findViewById(R.id.step5);
        step6 = view.findViewById(R.id.step6);
        step7 = view.findViewById(R.id.step7);

        step1p1 = view.findViewById(R.id.step1p1);
        step1p2 = view.findViewById(R.id.step1p2);

        ensurency = view.findViewById(R.id.ensurency);
        mamnookhrooj = view.findViewById(R.id.mamnookhrooj);
        mellicodes = view.findViewById(R.id.mellicodes);
        entired = view.findViewById(R.id.entired);

        freework = view.findViewById(R.id.freework);
        uneployed = view.findViewById(R.id.unmployed);
        employer = view.findViewById(R.id.employer);
        selectedWork = view.findViewById(R.id.selectedWork);

        sevenm = view.findViewById(R.id.sevenm);
        fivem = view.findViewById(R.id.fivem);
        twom = view.findViewById(R.id.twom);

        // All seven animations load the same raw resource. The stages differ only in which view is
        // visible and playing.
        introAnim.setAnimation(R.raw.wave_louding);
        workAnim.setAnimation(R.raw.wave_louding);
        rightsAnim.setAnimation(R.raw.wave_louding);
        earningAnim.setAnimation(R.raw.wave_louding);
        accountAnim.setAnimation(R.raw.wave_louding);
        carAnim.setAnimation(R.raw.wave_louding);
        packageAnim.setAnimation(R.raw.wave_louding);

        selectedg1layout = view.findViewById(R.id.g1layout);
        selectedg1img = view.findViewById(R.id.selectedg1Image);
        selectedg1title = view.findViewById(R.id.selectedg1title);

        selectedg2layout = view.findViewById(R.id.selectedg2layout);
        selectedg2img = view.findViewById(R.id.selectg2img);
        selectedg2title = view.findViewById(R.id.seletedg2title);

        selectedg3layout = view.findViewById(R.id.selectedg3layout);
        selectedg3img = view.findViewById(R.id.selectedg3img);
        selectedg3title = view.findViewById(R.id.selectedg3title);

        selectedg4layout = view.findViewById(R.id.selectedg4layout);
        selectedg4img = view.findViewById(R.id.selectedg4img);
        selectedg4title = view.findViewById(R.id.selectedg4title);

        salarylayout = view.findViewById(R.id.salarylayout);

        vammi = view.findViewById(R.id.vammi);
        golddi = view.findViewById(R.id.golddi);
        shebba = view.findViewById(R.id.shebba);
        checkue = view.findViewById(R.id.checkue);
        moinemap = view.findViewById(R.id.moinemap);
        khalafipay = view.findViewById(R.id.khalifipay);
        nocar = view.findViewById(R.id.nocar);
        plakpay = view.findViewById(R.id.plakpay);

        erningplc = view.findViewById(R.id.erningplc);

        paygabz = view.findViewById(R.id.paygabz);
        simprice = view.findViewById(R.id.simprice);
        phonprice = view.findViewById(R.id.phonprice);
        sharj = view.findViewById(R.id.sharj);

        startApp = view.findViewById(R.id.startApp);
        startwusername = view.findViewById(R.id.startwusername);
        // Navigates first, then sends an "intro" event whose action is the button's current text,
        // then hands the static list to DataLoader under "selectedlist". Because the list is
        // static, it is still filled when the save runs after the navigation call.
        startApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragments.showAsanPardakhtEnterNum();
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("intro")
                        .setAction(startApp.getText().toString())
                        .build());
                DataLoader.setPreferencesList("selectedlist", selectedList);
            }
        });
        // Behaves the same as startApp. The only difference is that the event action is this
        // button's own text.
        startwusername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragments.showAsanPardakhtEnterNum();
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("intro")
                        .setAction(startwusername.getText().toString())
                        .build());
                DataLoader.setPreferencesList("selectedlist", selectedList);
            }
        });
        //scrollpage
        scrollView = view.findViewById(R.id.scrollpage);

        // Posted rather than called directly so the scroll runs after the layout pass, when the
        // scroll view knows its content height.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        // The intro animation loops for 1000 ms. Then the runnable field stops it and opens stage
        // 1.
        introAnim.setVisibility(View.VISIBLE);
        tmpanim = introAnim;
        tmpanim.loop(true);
        tmpanim.playAnimation();
        // Created on the main thread, so this Handler is bound to the main Looper and its delayed
        // runnables run on the UI thread, where touching views is allowed.
        final Handler handler = new Handler();
        handler.postDelayed(runnable, 1000);

        //work status event listen
        freework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectwork(1);

            }
        });
        uneployed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectwork(2);
            }
        });
        employer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectwork(3);
            }
        });
        //cards group 1
        entired.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectg1(1);
            }
        });
        mellicodes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectg1(2);
            }
        });
        mamnookhrooj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectg1(3);
            }
        });
        ensurency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectg1(4);
            }
        });

        //erning event listener
        sevenm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectern(1);
            }
        });
        fivem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectern(2);
            }
        });
        twom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectern(3);
            }
        });
        //card group 2
        checkue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectg2(1);
            }
        });
        golddi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectg2(2);
            }
        });
        shebba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectg2(3);
            }
        });
        vammi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectg2(4);
            }
        });
        //card group 3
        moinemap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectg3(1);
            }
        });
        khalafipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectg3(2);
            }
        });
        plakpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectg3(3);
            }
        });
        nocar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectg3(4);
            }
        });
        //card group 4
        paygabz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectg4(1);
            }
        });
        simprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectg4(2);
            }
        });
        phonprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectg4(3);
            }
        });
        sharj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectg4(4);
            }
        });

        return view;
    }

    /**
     * Field-level runnable posted once from onCreateView, 1000 ms after the view is created. It
     * reads tmpanim and the step1 views, which onCreateView assigns before posting it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.i("Tag", "Runnable running!");
            // Stops the intro animation and shows stage 1 with both of its parts hidden. step1p1
            // appears 800 ms later, and step1p2 only after a work option is tapped.
            tmpanim.setVisibility(View.GONE);
            tmpanim.pauseAnimation();
            step1.setVisibility(View.VISIBLE);
            step1p1.setVisibility(View.GONE);
            step1p2.setVisibility(View.GONE);
            // Second delay on top of the first: step1p1 becomes visible about 1000 + 800 = 1800 ms
            // after the view was created.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    step1p1.setVisibility(View.VISIBLE);
                }
            }, 800);
        }
    };

    /**
     * Handles a work-status answer. Unlike the card groups, it adds nothing to selectedList; it
     * only sends the event and echoes the label. Timeline from the tap: at 750 ms step1p2 and
     * workAnim appear, and at 1850 ms workAnim is hidden and step2 opens, so the animation shows
     * for about 1.1 s.
     */
    private void selectwork(int index) {
        // Stays empty for any index outside 1 to 3. The listeners only pass 1, 2 or 3.
        String selectEventLable = "";
        switch (index) {
            case 1:
                selectEventLable = "کار آزاد دارم";
                break;
            case 2:
                selectEventLable = "بیکارم";
                break;
            case 3:
                selectEventLable = "کارمندم";
                break;
        }
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("intro")
                .setAction(selectEventLable)
                .build());
        // Set immediately, but step1p2, the part that shows it, stays hidden until the 750 ms
        // post.
        selectedWork.setText(selectEventLable);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                step1p2.setVisibility(View.VISIBLE);
                workAnim.setVisibility(View.VISIBLE);
                workAnim.playAnimation();
                workAnim.loop(true);
            }
        }, 750);
        // Disabled views no longer fire their click listeners, so a second tap cannot rerun this
        // method or restart its timers.
        freework.setEnabled(false);
        uneployed.setEnabled(false);
        employer.setEnabled(false);
        final Handler handlerAnim = new Handler();
        handlerAnim.postDelayed(new Runnable() {
            @Override
            public void run() {
                // step1p2 is set visible again here in case the 750 ms post has not yet run.
                // Hiding the group 1 echo keeps it empty on screen until a group 1 card is chosen.
                step1p2.setVisibility(View.VISIBLE);
                workAnim.setVisibility(View.GONE);
                workAnim.pauseAnimation();
                workAnim.loop(true);
                step2.setVisibility(View.VISIBLE);
                selectedg1img.setVisibility(View.GONE);
                selectedg1layout.setVisibility(View.GONE);
                selectedg1title.setVisibility(View.GONE);
            }
        }, 1850);
    }

    /**
     * Handles a group 1 card. The event action uses the display title, while selectedList receives
     * the shorter label. For some cards these differ; card 2, for example, sends its full title
     * but stores a shorter phrase.
     */
    private void selectg1(int cardId) {
        // This default is overwritten in every branch of the switch, including the default branch,
        // which clears it.
        String cardTitle = "محاسبه حقوق بازنشستگی";
        String selectLable = "";
        int cardImg = 0;
        switch (cardId) {
            case 1:
                cardImg = R.drawable.ic_retirement_small;
                cardTitle = "محاسبه حقوق بازنشستگی";
                selectLable = "محاسبه حقوق بازنشستگی";
                break;
            case 2:
                cardImg = R.drawable.ic_idcard_small;
                cardTitle = "استعلام صحت کد ملی";
                selectLable = "استعلام کد ملی";
                break;
            case 3:
                cardImg = R.drawable.ic_pasport_small;
                cardTitle = "استعلام ممنوع الخروجی";
                selectLable = "ممنوع الخروجی";
                break;
            case 4:
                cardImg = R.drawable.ic_insurance_small;
                cardTitle = "استعلام سابقه بیمه و درمان";
                selectLable = "استعلام سوابق بیمه درمانی";
                break;
            default:
                cardTitle = "";
                break;

        }
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("intro")
                .setAction(cardTitle)
                .build());
        // Final copies so the anonymous runnables below can capture the values, as Java requires
        // for captured locals.
        final String cardfinalTitle = cardTitle;
        final String finalCardSelectLable = selectLable;
        final int finalCardImg = cardImg;
        final Handler handler2 = new Handler();
        // Added at tap time, before any delay, so the entry exists even if the user leaves before
        // the reveal runs.
        selectedList.add(finalCardSelectLable);
        selectedg1title.setText(cardfinalTitle);
        selectedg1img.setImageResource(finalCardImg);
        // At 750 ms the filled echo card and rightsAnim appear, and the view scrolls to the new
        // bottom.
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                selectedg1img.setVisibility(View.VISIBLE);
                selectedg1layout.setVisibility(View.VISIBLE);
                selectedg1title.setVisibility(View.VISIBLE);
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                rightsAnim.setVisibility(View.VISIBLE);
                rightsAnim.playAnimation();
                rightsAnim.loop(true);
            }
        }, 750);
        //disable group 1 cards once one is selected
        ensurency.setEnabled(false);
        entired.setEnabled(false);
        mellicodes.setEnabled(false);
        mamnookhrooj.setEnabled(false);

        // At 1850 ms stage 3 (earnings) opens and rightsAnim stops. salarylayout is hidden here so
        // the earnings echo only appears after selectern fills it.
        final Handler handlerStep3 = new Handler();
        handlerStep3.postDelayed(new Runnable() {
            @Override
            public void run() {
                step3.setVisibility(View.VISIBLE);
                salarylayout.setVisibility(View.GONE);
                rightsAnim.setVisibility(View.GONE);
                rightsAnim.pauseAnimation();
                rightsAnim.loop(true);
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }, 1850);
    }

    /**
     * Handles an earnings answer with the same 750/1850 ms pattern. It adds nothing to
     * selectedList; the label goes only to the tracker and to erningplc.
     */
    private void selectern(int countId) {
        // Empty for any id outside 1 to 3. The three listeners only pass 1, 2 and 3.
        String countLable = "";
        switch (countId) {
            case 1:
                countLable = "تا ۷ میلیون";
                break;
            case 2:
                countLable = "تا ۵ میلیون";
                break;
            case 3:
                countLable = "تا ۲ میلیون";
                break;
        }
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("intro")
                .setAction(countLable)
                .build());
        final String plOfsc = countLable;
        erningplc.setText(plOfsc);
        final Handler handlerAnim = new Handler();
        // At 750 ms the earnings echo that selectg1 hid becomes visible, together with
        // earningAnim.
        handlerAnim.postDelayed(new Runnable() {
            @Override
            public void run() {
                salarylayout.setVisibility(View.VISIBLE);
                earningAnim.setVisibility(View.VISIBLE);
                earningAnim.playAnimation();
                earningAnim.loop(true);
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }, 750);
        // Locks the three earnings options after the first answer, so the echo text and the timers
        // are set only once.
        sevenm.setEnabled(false);
        fivem.setEnabled(false);
        twom.setEnabled(false);
        // At 1850 ms stage 4 (card group 2) opens and earningAnim is hidden and paused.
        final Handler handlerOk = new Handler();
        handlerOk.postDelayed(new Runnable() {
            @Override
            public void run() {
                step4.setVisibility(View.VISIBLE);
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                earningAnim.setVisibility(View.GONE);
                earningAnim.pauseAnimation();
                earningAnim.loop(true);
            }
        }, 1850);

    }

    /**
     * Handles a group 2 card with the same flow as selectg1: send event, append label, fill the
     * echo, reveal it at 750 ms, open step5 at 1850 ms. There is no default branch, so an id
     * outside 1 to 4 would leave the title and label empty and the image id 0.
     */
    private void selectg2(int cardId) {
        String cardTitle = "";
        String selectLable = "";
        int cardImg = 0;
        switch (cardId) {
            case 1:
                cardImg = R.drawable.ic_chektrack_small;
                cardTitle = "یادآور وضعیت چک";
                selectLable = "یادآوری و مدیریت چک";
                break;
            case 2:
                cardImg = R.drawable.ic_exchange_small;
                cardTitle = "نرخ طلا و ارز و نفت";
                selectLable = "نرخ طلا و ارز";
                break;
            case 3:
                cardImg = R.drawable.ic_sheba_small;
                cardTitle = "استعلام شماره شبا";
                selectLable = "استعلام شماره شبا";
                break;
            case 4:
                cardImg = R.drawable.ic_lone_small;
                cardTitle = "محاسبه گر وام و اقساط";
                selectLable = "محاسبه گر وام و اقساط";
                break;

        }
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("intro")
                .setAction(cardTitle)
                .build());
        final String cardfinalTitle = cardTitle;
        final int finalCardImg = cardImg;
        final String finalSelectLable = selectLable;
        final Handler handler2 = new Handler();
        // Adds this group's single label. After all four groups are answered once, the list holds
        // four entries added by this view.
        selectedList.add(finalSelectLable);
        selectedg2title.setText(cardfinalTitle);
        selectedg2img.setImageResource(finalCardImg);
        // Reveals the group 2 echo together with accountAnim. This method never hides the echo
        // first, so its starting visibility comes from the layout.
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                selectedg2img.setVisibility(View.VISIBLE);
                selectedg2layout.setVisibility(View.VISIBLE);
                selectedg2title.setVisibility(View.VISIBLE);
                accountAnim.setVisibility(View.VISIBLE);
                accountAnim.playAnimation();
                accountAnim.loop(true);

                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }, 750);
        // Locks all group 2 cards so that group 2 adds only one label to selectedList.
        checkue.setEnabled(false);
        golddi.setEnabled(false);
        shebba.setEnabled(false);
        vammi.setEnabled(false);

        // At 1850 ms stage 5 (card group 3) opens and accountAnim stops.
        final Handler handlerStep5 = new Handler();
        handlerStep5.postDelayed(new Runnable() {
            @Override
            public void run() {
                step5.setVisibility(View.VISIBLE);
                accountAnim.setVisibility(View.GONE);
                accountAnim.pauseAnimation();
                accountAnim.loop(true);
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }, 1850);
    }

    /**
     * Handles a group 3 card. Same flow as selectg2, using carAnim and opening step6.
     */
    private void selectg3(int cardId) {
        String cardTitle = "";
        String selectLable = "";
        int cardImg = 0;
        switch (cardId) {
            case 1:
                cardImg = R.drawable.ic_garage_small;
                cardTitle = "نقشه مراکز معاینه فنی";
                selectLable = "نقشه مراکز معاینه فنی";
                break;
            case 2:
                cardImg = R.drawable.ic_khalafi_small;
                cardTitle = "پرداخت خلافی خودرو";
                selectLable = "خلافی خودرو";
                break;
            case 3:
                cardImg = R.drawable.ic_trafic_limited_small;
                cardTitle = "بدهی پلاک خودرو";
                selectLable = "بدهی پلاک خودرو";
                break;
            case 4:
                cardImg = R.drawable.ic_nocar_small;
                cardTitle = "ماشین ندارم";
                selectLable = "ماشین ندارم";
                break;

        }
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("intro")
                .setAction(cardTitle)
                .build());
        final String cardfinalTitle = cardTitle;
        final int finalCardImg = cardImg;
        final String finalSelectLable = selectLable;
        final Handler handler2 = new Handler();
        // Adds the group 3 label before the delayed reveal, like the other card groups.
        selectedList.add(finalSelectLable);
        selectedg3title.setText(cardfinalTitle);
        selectedg3img.setImageResource(finalCardImg);
        // At 750 ms the group 3 echo and carAnim appear, followed by a scroll to the bottom after
        // layout.
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                selectedg3img.setVisibility(View.VISIBLE);
                selectedg3layout.setVisibility(View.VISIBLE);
                selectedg3title.setVisibility(View.VISIBLE);
                carAnim.setVisibility(View.VISIBLE);
                carAnim.playAnimation();
                carAnim.loop(true);
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }, 750);
        // Locks all group 3 cards so that a second tap cannot add another label or restart the
        // timers.
        moinemap.setEnabled(false);
        khalafipay.setEnabled(false);
        plakpay.setEnabled(false);
        nocar.setEnabled(false);
        // At 1850 ms stage 6 (card group 4) opens and carAnim is hidden and paused.
        final Handler handlerStep6 = new Handler();
        handlerStep6.postDelayed(new Runnable() {
            @Override
            public void run() {
                step6.setVisibility(View.VISIBLE);
                carAnim.setVisibility(View.GONE);
                carAnim.pauseAnimation();
                carAnim.loop(true);
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }, 1850);
    }

    /**
     * Handles a group 4 card, the last choice. Same flow as the other card groups, using
     * packageAnim, and it opens step7 at 1850 ms.
     */
    private void selectg4(int cardId) {
        String cardTitle = "";
        String selectLable = "";
        int cardImg = 0;
        switch (cardId) {
            case 1:
                cardImg = R.drawable.ic_ghabz_small;
                cardTitle = "پرداخت قبوض";
                selectLable = "";
                break;
            case 2:
                cardImg = R.drawable.ic_simcard_small;
                cardTitle = "استعلام قیمت سیم کارت";
                selectLable = "قیمت سیمکارت کارکرده";
                break;
            case 3:
                cardImg = R.drawable.ic_cellphone_small;
                cardTitle = "قیمت گوشی دست‌دوم";
                selectLable = "قیمت گوشی دست‌دوم";
                break;
            case 4:
                cardImg = R.drawable.ic_internet_pack_small;
                cardTitle = "خرید شارژ و بسته اینترنت";
                selectLable = "بسته های اینترنتی";
                break;

        }
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("intro")
                .setAction(cardTitle)
                .build());
        final String cardfinalTitle = cardTitle;
        final int finalCardImg = cardImg;
        final String finalSelectLable = selectLable;
        final Handler handler2 = new Handler();
        // The fourth and last append. After this, selectedList holds one label per card group from
        // this view, plus whatever earlier instances left in the static list.
        selectedList.add(finalSelectLable);
        selectedg4title.setText(cardfinalTitle);
        selectedg4img.setImageResource(finalCardImg);
        // At 750 ms the group 4 echo and packageAnim appear, and the view scrolls to the bottom.
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                selectedg4img.setVisibility(View.VISIBLE);
                selectedg4layout.setVisibility(View.VISIBLE);
                selectedg4title.setVisibility(View.VISIBLE);
                packageAnim.setVisibility(View.VISIBLE);
                packageAnim.playAnimation();
                packageAnim.loop(true);
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }, 750);
        //disable button when select
        paygabz.setEnabled(false);
        simprice.setEnabled(false);
        phonprice.setEnabled(false);
        sharj.setEnabled(false);

        // At 1850 ms the final stage, step7, opens and packageAnim stops. Both scroll posts run
        // after layout, bringing the final stage into view.
        final Handler handlerStep7 = new Handler();
        handlerStep7.postDelayed(new Runnable() {
            @Override
            public void run() {
                step7.setVisibility(View.VISIBLE);
                packageAnim.setVisibility(View.GONE);
                packageAnim.pauseAnimation();
                packageAnim.loop(true);
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }, 1850);

    }
}
