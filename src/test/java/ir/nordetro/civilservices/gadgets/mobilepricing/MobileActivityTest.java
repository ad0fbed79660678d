package ir.nordetro.civilservices.gadgets.mobilepricing;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;
import android.widget.TextView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The used-phone price (tile usedphoneprice): make, then model, then price, from the price server
 * (the stubs program's PhonePrices, data/phones/prices.csv).
 */
@RunWith(RobolectricTestRunner.class)
public class MobileActivityTest {

    @BeforeClass
    public static void startStubs() throws Exception {
        stub.Stub.start();
    }

    private static int select(Spinner spinner, String item) {
        return Robo.await(() -> {
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                if (item.equals(spinner.getAdapter().getItem(i))) {
                    spinner.setSelection(i);
                    return i;
                }
            }
            return null;
        }, 10000);
    }

    @Test
    public void phonePriceFoundByMakeAndModel() throws Exception {
        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();
        activity.findViewById(R.id.change_device).performClick();
        Spinner brand = Robo.await(() -> activity.findViewById(R.id.brand), 5000);
        Spinner model = activity.findViewById(R.id.model);

        // The first entry of the makes is no choice; its (empty) models come first.
        Robo.await(() -> brand.getAdapter() != null && model.getAdapter() != null, 10000);
        activity.findViewById(R.id.confirm).performClick();
        assertEquals("ابتدا یک گوشی انتخاب نمایید", ShadowToast.getTextOfLatestToast());

        select(brand, "Samsung");
        // The brand spinner may report its choice twice, and each report asks for the models again:
        // a later answer sets the list anew, so the model is chosen until the choice holds.
        for (int held = 0; held < 5; held = "Galaxy S9".equals(model.getSelectedItem()) ? held + 1 : 0) {
            select(model, "Galaxy S9");
            Thread.sleep(100);
            Robo.await(() -> true, 100);
        }
        activity.findViewById(R.id.confirm).performClick();
        TextView price = activity.findViewById(R.id.device_price);
        Robo.await(() -> price.getText().toString().endsWith("تومان"), 10000);
        assertEquals("Samsung Galaxy S9", ((TextView) activity.findViewById(R.id.device_name)).getText().toString());
        assertEquals("۵,۶۰۰,۰۰۰ تومان", price.getText().toString());
    }
}
