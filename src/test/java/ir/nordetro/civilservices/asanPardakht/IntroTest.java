package ir.nordetro.civilservices.asanPardakht;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.MainActivityTest;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.fragments.home.karmandHomeFragment;
import ir.nordetro.civilservices.model.DataLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The two intros that end at the sign-in screen, each keeping the features picked for the home
 * screen's shortcuts: the paged one opened as Fragments opens it, the chat as the first start shows
 * it.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Test
    public void pagedIntroRunsThroughItsPagesToTheSignInAlsoAfterTheScreenIsRecreated() throws Exception {
        ActivityController<MainActivity> main = Robo.startControllerToHome();
        Fragments.showOldOnBoardingAsanPardakht(null);
        Robo.awaitOnTop(IntroFragment.class, 5000);
        // a rotation re-creates the activity, the intro and its pages
        main.recreate();
        View intro = Robo.awaitOnTop(IntroFragment.class, 5000).getView();
        ViewPager pager = intro.findViewById(R.id.viewPager);
        intro.findViewById(R.id.img_next).performClick();
        List<String> lefts = Arrays.asList("سوابق بیمه درمانی", "خلافی خودرو", "بسته های اینترنتی", "نرخ طلا و ارز");
        for (int page = 1; page <= 4; page++) {
            int current = page;
            Robo.await(() -> pager.getCurrentItem() == current, 5000);
            ((View) Robo.find(pager, lefts.get(page - 1)::equals).getParent()).performClick();
        }
        Robo.await(() -> Fragments.getFragment() instanceof EnterNumFragment, 5000);
        assertEquals(lefts, DataLoader.getPreferencesList("selectedlist", new ArrayList<>()));
    }

    @Test
    public void firstStartOnboardsThroughTheChatAndTheSignInToHomeAndTheNextStartGoesHome() throws Exception {
        stub.Stub.start();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        View chat = Robo.await(() -> Fragments.getFragment() instanceof OnBoardIntro ? Fragments.getFragment().getView() : null, 30000);
        Robo.await(() -> chat.findViewById(R.id.step1p1).getVisibility() == View.VISIBLE, 5000);
        int[] answers = {R.id.freework, R.id.entired, R.id.sevenm, R.id.checkue, R.id.moinemap, R.id.sharj};
        int[] steps = {R.id.step2, R.id.step3, R.id.step4, R.id.step5, R.id.step6, R.id.step7};
        for (int i = 0; i < answers.length; i++) {
            chat.findViewById(answers[i]).performClick();
            int step = steps[i];
            Robo.await(() -> chat.findViewById(step).getVisibility() == View.VISIBLE, 5000);
        }
        chat.findViewById(R.id.startApp).performClick();
        View signIn = Robo.await(() -> Fragments.getFragment() instanceof EnterNumFragment ? Fragments.getFragment().getView() : null, 5000);
        assertEquals(Arrays.asList("محاسبه حقوق بازنشستگی", "یادآوری و مدیریت چک", "نقشه مراکز معاینه فنی", "بسته های اینترنتی"),
                DataLoader.getPreferencesList("selectedlist", new ArrayList<>()));
        signIn.findViewById(R.id.txt_ignore).performClick();
        Robo.await(() -> Fragments.getFragment() instanceof karmandHomeFragment, 5000);
        // The home grid shows each pick that names a gadget.
        Robo.await(() -> MainActivityTest.tiles(first.get()).size() == 3, 5000);
        assertEquals(Arrays.asList("یادآوری و مدیریت چک", "محاسبه حقوق بازنشستگی", "نقشه مراکز معاینه فنی"),
                MainActivityTest.tiles(first.get()));
        first.pause().stop().destroy();
        Robolectric.buildActivity(MainActivity.class).setup();
        Robo.awaitOnTop(karmandHomeFragment.class, 30000);
    }
}
