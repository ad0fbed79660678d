/*
 * Hosts the used-phone price screen: it styles the status bar and top bar, then adds
 * OtherDevicesFragment into the container and keeps a reference to it. confirmMobile lets a device
 * picker close itself and pass the chosen brand and model to that fragment.
 */
package ir.nordetro.civilservices.gadgets.mobilepricing;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.gadgets.mobilepricing.fragment.OtherDevicesFragment;
import ir.nordetro.civilservices.helpers.purchase.Purchase;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.util.TypeFaceUtil;
import ir.nordetro.civilservices.util.ViewUtil;

public class MobileActivity extends AppCompatActivity {

    private View view;
    private OtherDevicesFragment devicesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_price_activity);
        view = findViewById(R.id.root);
        TypeFaceUtil.setTypeFace(view,this);

        Window window = getWindow();
        // Clearing translucency and having the window draw system bar backgrounds are needed for
        // setStatusBarColor to take effect; that call exists only from API 21, hence the check.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (Build.VERSION.SDK_INT >= 21)
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));

        // The top-bar button calls isSubscribed only once the SESSION preference exceeds 30000,
        // then pops one back stack entry if exactly one exists and otherwise closes the activity.
        ViewUtil.setTopBarForView(view, "قیمت گوشی کارکرده", R.drawable.ic_mobile_fav, view -> {
            if (DataLoader.getPreferences("SESSION", 0) > 30000)
                Purchase.getInstance().isSubscribed();
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                getSupportFragmentManager().popBackStack();
            } else {
                finish();
            }
        });

        getSupportFragmentManager().beginTransaction().add(R.id.container, devicesFragment = new OtherDevicesFragment()).commit();
    }

    /**
     * Pops the top back stack entry before handing the choice to devicesFragment, which is set
     * only once onCreate has run.
     */
    public void confirmMobile(String brand, String model){
        getSupportFragmentManager().popBackStack();
        devicesFragment.setDevice(brand, model);
    }

    @Override
    public void onBackPressed() {
        Purchase.getInstance().isSubscribed();
        super.onBackPressed();
    }

}
