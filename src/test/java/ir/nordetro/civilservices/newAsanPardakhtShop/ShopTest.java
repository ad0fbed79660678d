package ir.nordetro.civilservices.newAsanPardakhtShop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.asanPardakht.EnterNumFragment;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.helpers.purchase.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shop that the home grid's gated tiles open, with the products of the billing stand-in
 * (stubs/server/stub/ZenvadexBilling), which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Test
    public void gatedTileOpensTheShopWhichSendsASignedOutBuyerToSignIn() throws Exception {
        MainActivity activity = Robo.startToHome();
        assertFalse(Purchase.getInstance().isSubscribed());
        RecyclerView grid = activity.findViewById(R.id.gadgets_list);
        View tile = Robo.await(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView title = grid.getChildAt(i).findViewById(R.id.title);
                if (title.getText().toString().equals("محاسبه حقوق بازنشستگی")) {
                    return grid.getChildAt(i).findViewById(R.id.containerc);
                }
            }
            return null;
        }, 5000);
        tile.performClick();
        View shop = Robo.await(() -> Fragments.getFragment() instanceof AsanPardakhtShoplittleDialog ? Fragments.getFragment().getView() : null, 5000);
        RecyclerView packages = shop.findViewById(R.id.rv_packages);
        Robo.await(() -> packages.getChildCount() > 0, 10000);
        assertEquals(4, packages.getAdapter().getItemCount());
        assertEquals("اشتراک یک ماهه", ((TextView) packages.getChildAt(0).findViewById(R.id.txt_description1)).getText().toString());
        shop.findViewById(R.id.shopNowbtn).performClick();
        Robo.await(() -> Fragments.getFragment() instanceof EnterNumFragment, 5000);
        assertFalse(Purchase.getInstance().isSubscribed());
    }
}
