package ir.nordetro.civilservices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.nordetro.civilservices.fragments.home.karmandHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The barcode scanner of the home car tab: the code it reads lands in the fines box when the home
 * screen comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleScannerActivityTest {

    @Test
    public void scannedBarcodeFillsTheCarTabFinesBox() throws Exception {
        stub.Stub.start();
        Robo.ranBefore();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        Robo.awaitOnTop(karmandHomeFragment.class, 30000);
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_car);
        Robo.<android.view.View>await(() -> home.findViewById(R.id.barcodereaderBtn), 10000).performClick();

        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SimpleScannerActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(1001, scan.requestCode);
        SimpleScannerActivity scanner = Robolectric.buildActivity(SimpleScannerActivity.class, scan.intent).setup().get();
        ((TextView) scanner.findViewById(R.id.barcode)).setText("6218459302");
        scanner.findViewById(R.id.confirm).performClick();

        controller.pause().resume();
        assertEquals("6218459302", ((TextView) home.findViewById(R.id.barcodeEdittext)).getText().toString());
    }
}
