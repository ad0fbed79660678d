package ir.nordetro.civilservices.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.helpers.purchase.Purchase;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.parseManager.IFunctionParse;
import ir.nordetro.civilservices.parseManager.ParseQueryManager;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Free usage and the invite code, from the drawer, on the app's cloud functions getRedeemCode and
 * updateRedeemCount (stubs/server/parse).
 */
@RunWith(RobolectricTestRunner.class)
public class FreeUsageTest {

    @Test
    public void threeInvitesAndTheRatingGrantFreeUsage() throws Exception {
        MainActivity activity = Robo.startToHome();
        String own = "09121230010";
        String code = (String) cloud(done -> ParseQueryManager.getRedeemCode(own, done)).get("redeem");
        invite(code, "09121230011");
        invite(code, "09121230012");
        DataLoader.setPreferences("phoneNumber", own);
        DataLoader.setPreferences("starflg", 1);
        assertFalse(openFreeUsage(activity));
        invite(code, "09121230013");
        DataLoader.setPreferences("starflg", 0);
        assertFalse(openFreeUsage(activity));
        DataLoader.setPreferences("starflg", 1);
        assertTrue(openFreeUsage(activity));
        assertEquals(1, DataLoader.getPreferences("freeusageActive", 0));
    }

    @Test
    public void inviteCodeCountsOnce() throws Exception {
        MainActivity activity = Robo.startToHome();
        String owner = "09121230020";
        String code = (String) cloud(done -> ParseQueryManager.getRedeemCode(owner, done)).get("redeem");
        DataLoader.setPreferences("phoneNumber", "09121230021");
        entry(activity, "ثبت کد دعوت").performClick();
        DialogFragment shown = Robo.await(() -> {
            DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AddVairalitycodeDialog");
            return f != null && f.getDialog() != null ? f : null;
        }, 5000);
        Dialog dialog = shown.getDialog();
        ((EditText) dialog.findViewById(R.id.codeinp)).setText(code);
        dialog.findViewById(R.id.sendcode).performClick();
        // the user closes the dialog before the server answers
        shown.dismiss();
        Robo.await(() -> "1".equals(DataLoader.getPreferences("iscodeused", "0")), 10000);
        assertEquals("کد با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());
        // the entry closes itself once a code was taken
        entry(activity, "ثبت کد دعوت").performClick();
        Robo.await(() -> "کد دعوت قبلا ثبت است".equals(ShadowToast.getTextOfLatestToast()), 5000);
        Robo.await(() -> activity.getSupportFragmentManager().findFragmentByTag("AddVairalitycodeDialog") == null, 5000);
        AtomicReference<Object> again = new AtomicReference<>();
        ParseQueryManager.updateRedeemCount(code, "09121230021", done(again));
        assertEquals("used", Robo.await(again::get, 10000));
        assertEquals(1, cloud(done -> ParseQueryManager.getRedeemCode(owner, done)).get("count"));
    }

    /** Opens free usage from the drawer and tells whether it made the user subscribed. */
    private static boolean openFreeUsage(MainActivity activity) {
        FragmentManager fragments = activity.getSupportFragmentManager();
        Robo.await(() -> fragments.findFragmentByTag("VairalityDialog") == null, 5000);
        entry(activity, "استفاده رایگان").performClick();
        // the dialog shows the invites that the server counted, or grants free usage and closes
        Robo.await(() -> Purchase.getInstance().isSubscribed() || counted(fragments), 10000);
        if (Purchase.getInstance().isSubscribed()) {
            Robo.await(() -> fragments.findFragmentByTag("VairalityDialog") == null, 5000);
            return true;
        }
        ((DialogFragment) fragments.findFragmentByTag("VairalityDialog")).dismiss();
        return false;
    }

    private static boolean counted(FragmentManager fragments) {
        DialogFragment shown = (DialogFragment) fragments.findFragmentByTag("VairalityDialog");
        return shown != null && shown.getDialog() != null
                && ((TextView) shown.getDialog().findViewById(R.id.invitCount)).getText().length() > 0;
    }

    /** The drawer's entry with this text. */
    private static View entry(MainActivity activity, String text) {
        View view = Robo.find(activity.findViewById(R.id.drawer), text::equals);
        while (view.getId() != R.id.parent) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void invite(String code, String phone) {
        AtomicReference<Object> result = new AtomicReference<>();
        ParseQueryManager.updateRedeemCount(code, phone, done(result));
        assertEquals("success", Robo.await(result::get, 10000));
    }

    private static Map<?, ?> cloud(java.util.function.Consumer<IFunctionParse> call) {
        AtomicReference<Object> result = new AtomicReference<>();
        call.accept(done(result));
        return (Map<?, ?>) Robo.await(result::get, 10000);
    }

    private static IFunctionParse done(AtomicReference<Object> result) {
        return new IFunctionParse() {
            @Override
            public void done(Object object) {
                result.set(object);
            }

            @Override
            public void error(Exception e) {
                result.set(e);
            }
        };
    }
}
