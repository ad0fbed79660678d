/*
 * Activity tagged as a Gadget with status 1; creating it sets up nothing, and Back pops the
 * fragment back stack before the default handling.
 */
package ir.nordetro.civilservices.gadgets.wheather;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ir.nordetro.civilservices.gadgets.Gadget;

@Gadget(status = 1)
public class WeatherGadget extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressed() {
        getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }
}
