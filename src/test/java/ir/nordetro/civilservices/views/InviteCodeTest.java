package ir.nordetro.civilservices.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.helpers.purchase.Purchase;
import ir.nordetro.civilservices.model.DataLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Free usage and invite codes (drawer entries FreeUsage and AddinvitecodeDialog) on the cloud
 * functions getRedeemCode and updateRedeemCount.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeTest {

    @Test
    public void inviteCodeCountsOncePerPhoneAndNeverForItsOwner() throws Exception {
        MainActivity activity = Robo.startToHome();
        DataLoader.setPreferences("phoneNumber", "09125550021");
        TextView count = freeUsage(activity);
        assertEquals("٠ از ۳", count.getText().toString());
        count.getRootView().findViewById(R.id.invitebtn).performClick();
        String text = shadowOf(activity).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        String code = text.split("\n")[3];

        DataLoader.setPreferences("phoneNumber", "09125550022");
        assertEquals("کد با موفقیت ثبت شد", redeem(code));
        DataLoader.setPreferences("iscodeused", "0");
        assertEquals("کد صحیح نیست", redeem(code));
        DataLoader.setPreferences("phoneNumber", "09125550021");
        assertEquals("کد صحیح نیست", redeem(code));
        assertEquals("١ از ۳", freeUsage(activity).getText().toString());
    }

    @Test
    public void thirdInviteWithARatingGivesFreeUsage() throws Exception {
        MainActivity activity = Robo.startToHome();
        DataLoader.setPreferences("phoneNumber", "09125550023");
        assertEquals("کد با موفقیت ثبت شد", redeem("KRP7Q2"));
        DataLoader.setPreferences("phoneNumber", "09120000001");
        // what the rating flow leaves behind once the user has rated the app
        DataLoader.setPreferences("starflg", 1);
        Fragments.showFreeUsage();
        Robo.await(() -> Purchase.getInstance().isSubscribed(), 10000);
        assertEquals("بسته استفاده رایگان از اپلیکیشن فعال است", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DataLoader.getPreferences("freeusageActive", 0));
    }

    private static TextView freeUsage(MainActivity activity) {
        Fragments.showFreeUsage();
        DialogFragment dialog = Robo.await(() -> (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("VairalityDialog"), 5000);
        TextView count = dialog.getView().findViewById(R.id.invitCount);
        Robo.await(() -> count.getText().length() > 0, 10000);
        dialog.dismiss();
        return count;
    }

    private static String redeem(String code) {
        ShadowToast.reset();
        Fragments.showAddinvitecodeDialog();
        View dialog = Robo.await(() -> {
            DialogFragment d = (DialogFragment) MainActivity.getActivity().getSupportFragmentManager().findFragmentByTag("AddVairalitycodeDialog");
            return d != null && d.isResumed() ? d.getView() : null;
        }, 5000);
        ((EditText) dialog.findViewById(R.id.codeinp)).setText(code);
        dialog.findViewById(R.id.sendcode).performClick();
        return Robo.await(ShadowToast::getTextOfLatestToast, 10000);
    }
}
