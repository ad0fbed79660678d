/*
 * Hosts calculate_retired_income_fragment in the container view of its layout, with the toolbar
 * set as the action bar and a white status bar. On back, it pops the fragment back stack, calls
 * Purchase.getInstance().isSubscribed(), and then lets the default back handling run.
 */
package ir.nordetro.civilservices.gadgets.retired;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.purchase.Purchase;

public class CalculateRetiredIncomeActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avarezkhodro);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mStatusColor();
        setSupportActionBar(mToolbar);



        getSupportFragmentManager().beginTransaction().add(R.id.container,new calculate_retired_income_fragment()).commit();
    }

    @Override
    public void onBackPressed() {
        getSupportFragmentManager().popBackStack();
        Purchase.getInstance().isSubscribed();
        super.onBackPressed();
    }

    /**
     * The translucent status flag is cleared and the flag for drawing system bar backgrounds is
     * set because setStatusBarColor takes effect only under those conditions; the colour call
     * itself needs API 21, hence the version check.
     */
    private void mStatusColor() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= 21)
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
    }


}
