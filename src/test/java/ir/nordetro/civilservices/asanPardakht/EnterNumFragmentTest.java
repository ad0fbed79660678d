package ir.nordetro.civilservices.asanPardakht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.fragments.home.karmandHomeFragment;
import ir.nordetro.civilservices.helpers.purchase.Purchase;
import ir.nordetro.civilservices.model.DataLoader;
import ir.zenvadex.user.UserManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sign-in by SMS code on the sign-in stand-in (stubs/server/stub/ZenvadexServer), from the home
 * header's profile button of a signed-out user.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterNumFragmentTest {

    private static final String PHONE = "09121230002";

    @Test
    public void profileButtonSignsInByTheResentCode() throws Exception {
        MainActivity activity = Robo.startToHome();
        activity.findViewById(R.id.navigation_profile).performClick();
        View screen = Robo.await(() -> Fragments.getFragment() instanceof EnterNumFragment ? Fragments.getFragment().getView() : null, 5000);
        ((EditText) screen.findViewById(R.id.edt_number)).setText(PHONE);
        screen.findViewById(R.id.btn_enter).performClick();
        TextView timer = screen.findViewById(R.id.txt_timer);
        Robo.await(() -> timer.getText().toString().startsWith("1:"), 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals("ارسال مجدد", timer.getText().toString());
        timer.performClick();
        Robo.await(() -> timer.getText().toString().startsWith("1:"), 10000);
        ((EditText) screen.findViewById(R.id.edt_otp)).setText(codeSentTo(PHONE));
        screen.findViewById(R.id.btn_enter).performClick();
        // the wait dialog closes once the screen has done what follows a sign-in
        Robo.await(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
        assertTrue(UserManager.getInstance(activity).isLogin());
        assertEquals(PHONE, DataLoader.getPreferences("phoneNumber", ""));
        assertTrue(Fragments.getFragment() instanceof karmandHomeFragment);
        assertFalse(Purchase.getInstance().isSubscribed());
        // late billing threads of a test may bring its sign-in back into the next one
        UserManager.getInstance(activity).logout();
    }

    private static String codeSentTo(String phone) throws Exception {
        try (InputStream in = new URL("https://api.zenvadex.ir/stub/otp?phone_number=" + phone).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("\\D", "");
        }
    }
}
