package ir.nordetro.civilservices;

import ir.nordetro.civilservices.fragments.splash.SplashFragment;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.services.CategoryService;
import ir.nordetro.civilservices.services.GadgetService;
import ir.nordetro.civilservices.services.ItemService;
import ir.nordetro.civilservices.services.MenuService;
import ir.nordetro.civilservices.util.CurrencyUtil;
import ir.zenvadex.ZenvadexTestApp;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * The application of every test (robolectric.properties). Statics outlive a test in Robolectric's
 * sandbox, while on a device each start is a new process: before App starts, this forgets what an
 * earlier test left in the app's singletons.
 */
public class TestApp extends ZenvadexTestApp {

    @Override
    public void onCreate() {
        DataLoader.onDestroy();
        SplashFragment.animationCompleted = false;
        MainActivity.instance = null;
        CategoryService.fillOut(Collections.emptyList());
        MenuService.fillOut(Collections.emptyList());
        ItemService.fillOut(Collections.emptyList());
        GadgetService.fillOut(Collections.emptyList());
        CurrencyUtil.RUPEE_COST = 0;
        try {
            for (String name : new String[]{"helpers.purchase.Purchase#instance", "views.CustomDialog#ourInstance",
                    "util.LoadingDialog#instance", "helpers.purchase.cafebazaar.CafebazaarShopDialog#ourInstance",
                    "newAsanPardakhtShop.AsanPardakhtShopDialog#ourInstance",
                    "newAsanPardakhtShop.AsanPardakhtShoplittleDialog#ourInstance",
                    "gadgets.khalafi.KhalafiGadget#instance", "gadgets.khalafi.KhalafiGadget#plaques",
                    "fragments.home.karmandHomeFragment#plaques"}) {
                String[] parts = name.split("#");
                Field field = Class.forName(getClass().getPackage().getName() + "." + parts[0]).getDeclaredField(parts[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
