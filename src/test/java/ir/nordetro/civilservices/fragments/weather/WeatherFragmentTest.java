package ir.nordetro.civilservices.fragments.weather;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.fragments.home.karmandHomeFragment;
import ir.nordetro.civilservices.model.DataLoader;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Weather (WeatherFragment from the home header's weather widget, NewCityDialog over the asset
 * cities.db): a city added, its weather shown, and made the default city of the home header.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherFragmentTest {

    @Test
    public void cityAddedAndMadeDefaultShowsOnTheHomeHeader() throws Exception {
        MainActivity activity = Robo.startToHome();
        activity.findViewById(R.id.weather_root).performClick();
        WeatherFragment weather = Robo.awaitOnTop(WeatherFragment.class, 5000);

        activity.findViewById(R.id.fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        select(dialog.findViewById(R.id.input_province), "اردبیل");
        select(dialog.findViewById(R.id.input_city), "اردبیل");
        Robo.await(() -> !dialog.isShowing(), 5000);
        assertEquals(Arrays.asList("تهران", "اردبیل"), DataLoader.getPreferencesList("weatherCities", Collections.emptyList()));

        RecyclerView cities = weather.getView().findViewById(R.id.rv_cities);
        Robo.await(() -> cities.getChildCount() == 2
                && "12".equals(((TextView) cities.getChildAt(1).findViewById(R.id.txt_current)).getText().toString()), 10_000);
        // A drag to the top makes the city the default one.
        weather.simpleItemTouchCallback.onMove(cities, cities.findViewHolderForAdapterPosition(1), cities.findViewHolderForAdapterPosition(0));
        assertEquals("اردبیل", DataLoader.getPreferences("default_city_weather", ""));

        activity.onBackPressed();
        View home = Robo.await(() -> Fragments.getFragment() instanceof karmandHomeFragment ? activity.findViewById(R.id.cityname) : null, 5000);
        assertEquals("اردبیل", ((TextView) home).getText().toString());
    }

    /** Picks the entry by its name, once the spinner lists it. */
    private static void select(Spinner spinner, String name) {
        int position = Robo.await(() -> {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (name.equals(spinner.getAdapter().getItem(i))) {
                    return i;
                }
            }
            return null;
        }, 5000);
        spinner.setSelection(position);
        Robo.await(() -> spinner.getSelectedItemPosition() == position, 1000);
    }
}
