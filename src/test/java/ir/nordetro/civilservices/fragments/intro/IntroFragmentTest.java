package ir.nordetro.civilservices.fragments.intro;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.fragments.home.karmandHomeFragment;
import ir.nordetro.civilservices.model.DataLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The operator intro (carrier billing's): step 1 takes the operator and the number, step 2's pages
 * end at the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroFragmentTest {

    @Test
    public void operatorStepsRunFromTheNumberToTheHomeScreenAlsoAfterTheScreenIsRecreated() throws Exception {
        ActivityController<MainActivity> main = Robo.startControllerToHome();
        Fragments.showOperatorIntroStep1();
        View step1 = Robo.await(() -> Fragments.getFragment() instanceof ir.nordetro.civilservices.fragments.intro.tmp.IntroFragment
                ? Fragments.getFragment().getView() : null, 5000);
        step1.findViewById(R.id.MCI).performClick();
        ((EditText) step1.findViewById(R.id.phonenumber)).setText("09121230003");
        step1.findViewById(R.id.applynumber).performClick();
        Robo.awaitOnTop(IntroFragment.class, 5000);
        assertEquals("MCI", DataLoader.getPreferences("PhoneNumberType", ""));
        assertEquals("09121230003", DataLoader.getPreferences("PhoneNumber", ""));
        // a rotation re-creates the activity, step 2 and its pages
        main.recreate();
        IntroFragment restored = Robo.awaitOnTop(IntroFragment.class, 5000);
        View step2 = restored.getView();
        ViewPager pager = step2.findViewById(R.id.viewPager);
        for (int page = 0; page < 4; page++) {
            restored.getChildFragmentManager().getFragments().get(page).getView().findViewById(R.id.imageNext).performClick();
        }
        assertEquals(4, pager.getCurrentItem());
        step2.findViewById(R.id.textViewSkip).performClick();
        Robo.await(() -> Fragments.getFragment() instanceof karmandHomeFragment, 5000);
    }
}
