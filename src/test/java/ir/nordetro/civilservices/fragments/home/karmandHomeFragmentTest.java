package ir.nordetro.civilservices.fragments.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.MainActivityTest;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.fragments.component.ComponentFragmentTest;
import ir.nordetro.civilservices.fragments.profile.ProfileCardsFragment;
import ir.nordetro.civilservices.fragments.profile.TypeOfCardProfiles;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.newAsanPardakhtShop.AsanPardakhtShopDialog;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class karmandHomeFragmentTest {

    private static <T extends Fragment> T tap(MainActivity activity, int button, Class<T> screen) {
        activity.findViewById(button).performClick();
        return Robo.awaitOnTop(screen, 5000);
    }

    private static void back(MainActivity activity) {
        activity.onBackPressed();
        Robo.awaitOnTop(karmandHomeFragment.class, 5000);
    }

    @Test
    public void theHeaderShowsTheDatesAndTheWeatherAndOpensItsPages() throws Exception {
        MainActivity activity = Robo.startToHome();
        assertEquals(DateFormat.format("dd MMM yyyy", new Date()).toString(),
                ((TextView) activity.findViewById(R.id.dateeng)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.datefa)).getText().toString().matches("[۰-۹]+ \\S+ [۰-۹]{4}"));
        Robo.await(() -> ((TextView) activity.findViewById(R.id.txt_current)).getText().toString().equals("24"), 5000);
        // The rates page and the bank cards page.
        assertNotNull(ComponentFragmentTest.find(activity.findViewById(R.id.head_frame), "دلار آمریکا"));
        assertEquals(TypeOfCardProfiles.account, tap(activity, R.id.accounts, ProfileCardsFragment.class).getArguments().getSerializable("type"));
        back(activity);
        // Unpaid, payment type 4: the shop.
        tap(activity, R.id.navigation_shop, AsanPardakhtShopDialog.class);
        back(activity);
        // Signed out: the sign-in.
        tap(activity, R.id.navigation_profile, ir.nordetro.civilservices.asanPardakht.EnterNumFragment.class);
    }

    @Test
    public void theShortcutSettingsSaveTheSelectionAndRefillTheGrid() throws Exception {
        MainActivity activity = Robo.startToHome();
        activity.findViewById(R.id.homegadgetsetterbtn).performClick();
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = settings.getListView();
        Robo.await(() -> list.getChildCount() > 2, 5000);
        // The gadgets in their order: currency is ticked by default, the cheque reminder is not.
        CheckBox currency = list.getChildAt(0).findViewById(R.id.checkitem);
        CheckBox cheques = list.getChildAt(1).findViewById(R.id.checkitem);
        assertEquals("نرخ طلا و ارز", currency.getText().toString());
        assertTrue(currency.isChecked());
        currency.performClick();
        cheques.performClick();
        settings.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Robo.await(() -> !settings.isShowing(), 5000);
        assertEquals(Arrays.asList("حذف قبض برق", "استعلام سوابق بیمه درمانی", "محاسبه حقوق بازنشستگی", "خلافی خودرو",
                "استعلام بیمه", "یادآوری و مدیریت چک"), DataLoader.getPreferencesList("selectedlist", null));
        Robo.await(() -> MainActivityTest.tiles(activity).contains("یادآوری و مدیریت چک"), 5000);
        assertEquals(Arrays.asList("یادآوری و مدیریت چک", "محاسبه حقوق بازنشستگی", "استعلام سوابق بیمه درمانی",
                "استعلام بیمه", "حذف قبض برق", "خلافی خودرو"), MainActivityTest.tiles(activity));
        assertTrue(activity.getSupportActionBar().isShowing());
        // The next home screen shows the saved selection.
        activity.findViewById(R.id.navigation_bills).performClick();
        activity.findViewById(R.id.navigation_home).performClick();
        Robo.await(() -> MainActivityTest.tiles(activity).size() == 6 && MainActivityTest.tiles(activity).contains("یادآوری و مدیریت چک"), 5000);
    }
}
