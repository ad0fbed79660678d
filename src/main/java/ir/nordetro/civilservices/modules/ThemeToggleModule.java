package ir.nordetro.civilservices.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.Utility;

import org.json.JSONObject;

/**
 * A switch between the day and the night theme of the app.
 */
public class ThemeToggleModule extends BaseModule {

    @Override
    public View render(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup, JSONObject module_data) {
        SwitchCompat toggle = new SwitchCompat(context);
        toggle.setText(R.string.night_theme);
        toggle.setPadding(Utility.dp(16), Utility.dp(8), Utility.dp(16), Utility.dp(8));
        toggle.setChecked(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES);
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                AppCompatDelegate.setDefaultNightMode(isChecked ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
            }
        });
        Utility.setFont(1, toggle);
        return toggle;
    }
}
