/*
 * Shows the used-SIM-card pricing screen. It makes the status bar white, adds MainFragment to the
 * container, applies the app font, and sets up a top bar. The top bar's back action pops the
 * result entry when exactly one is on the back stack and closes the activity otherwise. Before
 * navigating, the top bar calls Purchase.getInstance().isSubscribed() only when the stored SESSION
 * value is above 30000, while the system back key always calls it.
 */
package ir.nordetro.civilservices.gadgets.simcardpricing;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.gadgets.simcardpricing.fragment.MainFragment;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.purchase.Purchase;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.util.TypeFaceUtil;
import ir.nordetro.civilservices.util.ViewUtil;

public class SimCardActivity extends AppCompatActivity {

  private View view;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Analytics.screen("SimcardPriceActivity");
    setContentView(R.layout.simcard_layout);
    Window window = getWindow();
    // Translucent status must be cleared and system bar backgrounds enabled, or setStatusBarColor
    // has no visible effect.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    if (Build.VERSION.SDK_INT >= 21) {
      window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
    }

    // MainFragment is added without a back-stack entry, so it stays as the base that later entries
    // return to.
    getSupportFragmentManager().beginTransaction()
        .add(R.id.container, new MainFragment()).commit();

    view = findViewById(R.id.root);
    TypeFaceUtil.setTypeFace(view,this);

    ViewUtil.setTopBarForView(view, "قیمت سیم کارت کارکرده",
        R.drawable.ic_mobile_fav, v -> {
            if (DataLoader.getPreferences("SESSION", 0) > 30000) {
              Purchase.getInstance().isSubscribed();
            }
            // MainFragment.showHTML adds each result with a back-stack entry, so one entry means a
            // result is showing and popping returns to the form; with zero entries, or more than
            // one, the activity finishes.
            if (getSupportFragmentManager().getBackStackEntryCount()==1) {
              getSupportFragmentManager().popBackStack();
            } else {
              finish();
            }
    });
  }

  @Override
  public void onBackPressed() {
      Purchase.getInstance().isSubscribed();
      super.onBackPressed();
  }

}
