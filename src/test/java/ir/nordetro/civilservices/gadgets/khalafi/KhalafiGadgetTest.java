package ir.nordetro.civilservices.gadgets.khalafi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.gadgets.bill.BillGadget;
import ir.nordetro.civilservices.services.GadgetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Traffic fines (KhalafiGadget, KhalafiResult): the fines look-up by car-card barcode, the list with
 * its total, and paying a fine through the bill gadget.
 */
@RunWith(RobolectricTestRunner.class)
public class KhalafiGadgetTest {

    private MainActivity open() throws Exception {
        MainActivity activity = Robo.startToHome();
        GadgetService.getInstance(GadgetService.get("khalafi")).show();
        Robo.awaitOnTop(KhalafiGadget.class, 5000);
        return activity;
    }

    private static void lookUp(MainActivity activity, String barcode) {
        ((EditText) activity.findViewById(R.id.barcode_field)).setText(barcode);
        activity.findViewById(R.id.done_button).performClick();
    }

    @Test
    public void finesAreListedWithTheirTotalAndPayingOneOpensTheBill() throws Exception {
        MainActivity activity = open();
        lookUp(activity, "6218459302");
        View result = Robo.await(() -> Fragments.getFragment() instanceof KhalafiResult ? Fragments.getFragment().getView() : null, 10_000);
        ListView list = result.findViewById(R.id.listView);
        Robo.await(() -> list.getChildCount() == 3, 5000);
        assertEquals("۳ مورد", ((TextView) result.findViewById(R.id.count_textView)).getText().toString());
        assertEquals("مجموع: ۳۰۰,۰۰۰ تومان", ((TextView) result.findViewById(R.id.total_textView)).getText().toString());

        list.getChildAt(0).performClick();
        Dialog fine = ShadowDialog.getLatestDialog();
        ImageView icon = fine.findViewById(R.id.icon);
        assertEquals(R.drawable.gadget_khalafi_ic_camera, shadowOf(icon.getDrawable()).getCreatedFromResId());
        fine.findViewById(R.id.btn_pay).performClick();
        View bill = Robo.await(() -> Fragments.getFragment() instanceof BillGadget ? Fragments.getFragment().getView() : null, 5000);
        assertEquals("8512345600121", ((EditText) bill.findViewById(R.id.bill_id)).getText().toString());
        assertEquals("100003112", ((EditText) bill.findViewById(R.id.payment_id)).getText().toString());
    }

    @Test
    public void emptyAndShortBarcodesAreRefusedAndACarWithoutFinesIsTold() throws Exception {
        MainActivity activity = open();
        EditText barcode = activity.findViewById(R.id.barcode_field);
        lookUp(activity, "");
        assertEquals(activity.getString(R.string.gadget_khalafi_empty_barcode_field), barcode.getError().toString());
        lookUp(activity, "6218459");
        assertEquals(activity.getString(R.string.gadget_khalafi_less_character), barcode.getError().toString());

        ShadowToast.reset();
        lookUp(activity, "11112222");
        assertEquals(activity.getString(R.string.nokhalafi), Robo.await(ShadowToast::getTextOfLatestToast, 10_000));
        assertEquals(KhalafiGadget.class, Fragments.getFragment().getClass());
    }
}
