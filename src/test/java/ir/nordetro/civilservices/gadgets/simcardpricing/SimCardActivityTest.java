package ir.nordetro.civilservices.gadgets.simcardpricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The used SIM price (tile usedsimpcardprice): the number and options go to the pricing page in a
 * hidden WebView, and its answer comes back through the page's HtmlViewer bridge. WebView pages
 * don't run here, so the test plays the page's part.
 */
@RunWith(RobolectricTestRunner.class)
public class SimCardActivityTest {

    private static final String PAGE = "https://www.rondbaz.com/freesimcardpricing.aspx";

    @BeforeClass
    public static void startStubs() throws Exception {
        stub.Stub.start();
    }

    @Test
    public void simPriceAskedOfThePageAndShown() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        SimCardActivity activity = Robolectric.buildActivity(SimCardActivity.class).setup().get();
        TextView number = activity.findViewById(R.id.pinView);
        WebView web = activity.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(web);

        // A round number is auctioned, not priced.
        number.setText("09121111111");
        activity.findViewById(R.id.send_button).performClick();
        assertEquals("قیمت این سیمکارت مزایده ای می باشد", ShadowToast.getTextOfLatestToast());
        assertNull(page.getLastLoadedUrl());

        number.setText("09123456789");
        activity.findViewById(R.id.used_sim_button).performClick();
        activity.findViewById(R.id.chargable_sim_button).performClick();
        activity.findViewById(R.id.send_button).performClick();
        assertEquals(PAGE, page.getLastLoadedUrl());
        page.getWebViewClient().onPageFinished(web, PAGE);
        String form = page.getLastEvaluatedJavascript();
        assertTrue(form, form.contains("'09123456789'") && form.contains("'condition').options[2]")
                && form.contains("'opertype').options[2]") && form.endsWith("sendvariables();"));

        // The result page is read after 8 s.
        page.getWebViewClient().onPageFinished(web, "https://www.rondbaz.com/freesimcardpricingresult.aspx");
        Robo.await(() -> page.getLastLoadedUrl().startsWith("javascript:window.HtmlViewer.showHTML"), 10000);
        Object bridge = page.getJavascriptInterface("HtmlViewer");
        Method showHTML = bridge.getClass().getDeclaredMethod("showHTML", String.class, String.class, String.class);
        showHTML.setAccessible(true);
        showHTML.invoke(bridge, "قیمت روز سیم کارت اعتباری کارکرده با مشخصات فوق حدودا برابر است با :350,000 تومان", "معمولی", "دقیق");
        TextView price = Robo.await(() -> activity.findViewById(R.id.price), 5000);
        assertEquals("۳۵۰,۰۰۰", price.getText().toString().trim());
        assertEquals("کارکرده", ((TextView) activity.findViewById(R.id.condition)).getText().toString());
        assertEquals("اعتباری", ((TextView) activity.findViewById(R.id.opeType)).getText().toString());
        assertEquals("معمولی", ((TextView) activity.findViewById(R.id.type)).getText().toString());
    }

    @Test
    public void leavingDuringTheWaitReadsNothing() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<SimCardActivity> screen = Robolectric.buildActivity(SimCardActivity.class).setup();
        WebView web = screen.get().findViewById(R.id.webView);
        ((TextView) screen.get().findViewById(R.id.pinView)).setText("09123456789");
        screen.get().findViewById(R.id.send_button).performClick();
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.rondbaz.com/freesimcardpricingresult.aspx");
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
    }
}
