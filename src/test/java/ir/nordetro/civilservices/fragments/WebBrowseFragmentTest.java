package ir.nordetro.civilservices.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.fragments.taminInsurance.FragmentInsuranceEnter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The web page screen as its callers open it: the insurance form's sign-up link, and the Tamin
 * log-in page that the insurance screens fall back on, which alone keeps its top bar.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowseFragmentTest {

    @Test
    public void pagesOpenAndOnlyTaminKeepsTheTopBar() throws Exception {
        Robo.startToHome();
        FragmentInsuranceEnter enter = new FragmentInsuranceEnter();
        enter.addToBackStack(true);
        enter.show();
        Robo.await(enter::isResumed, 5000);
        enter.getView().findViewById(R.id.txt_link).performClick();
        WebBrowseFragment help = shown();
        assertEquals("https://help.example/registrationTamin", shadowOf(help.webview_trafficplan).getLastLoadedUrl());
        assertEquals(View.GONE, help.getView().findViewById(R.id.top_bar).getVisibility());

        WebBrowseFragment tamin = new WebBrowseFragment();
        tamin.setUrl("https://account.tamin.ir/auth/login");
        tamin.setActionBarVisible(true);
        tamin.addToBackStack(true);
        tamin.setRenderType(1);
        tamin.show();
        assertSame(tamin, shown());
        assertEquals("https://account.tamin.ir/auth/login", shadowOf(tamin.webview_trafficplan).getLastLoadedUrl());
        assertEquals(View.VISIBLE, tamin.getView().findViewById(R.id.top_bar).getVisibility());
        assertEquals("استعلام بیمه تامین‌ اجتماعی", ((TextView) tamin.getView().findViewById(R.id.txt_top)).getText().toString());
        tamin.getView().findViewById(R.id.img_back).performClick();
        assertSame(help, shown());
    }

    private static WebBrowseFragment shown() {
        return Robo.awaitOnTop(WebBrowseFragment.class, 5000);
    }
}
