package ir.nordetro.civilservices.fragments.listMenu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.fragments.component.ComponentFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ListMenuAdapterTest {

    @Test
    public void anItemThatIsNotFreeAsksAnUnpaidUserToSubscribe() throws Exception {
        Robo.startToHome();
        Fragments.showListMenu("guide_car");
        Robo.awaitOnTop(ListMenuFragment.class, 5000);
        ComponentFragmentTest.row("بدهی پلاک خودرو").performClick();
        Robo.await(() -> true, 500);
        assertTrue(Fragments.getFragment() instanceof ListMenuFragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(ComponentFragmentTest.find(dialog.getWindow().getDecorView(), dialog.getContext().getString(R.string.dialog_btn_subscribe)));
    }
}
