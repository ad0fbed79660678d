package ir.nordetro.civilservices.modules;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.Utility;

import org.json.JSONObject;

/**
 * A bar in the colour of the item's category holding {"text"}, or the item's title when "text" is
 * absent.
 */
public class TitlebarModule extends BaseModule {

    @Override
    public View render(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup, JSONObject module_data) {
        TextView bar = new TextView(context);
        bar.setText(module_data.optString("text", item == null ? "" : item.getTitle()));
        bar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        bar.setTextColor(Color.WHITE);
        bar.setPadding(Utility.dp(16), Utility.dp(10), Utility.dp(16), Utility.dp(10));
        int color = ContextCompat.getColor(context, R.color.colorPrimary);
        try {
            color = item.getMenu().getCategory().getColor();
        } catch (Exception ignored) {
        }
        bar.setBackgroundColor(color);
        Utility.setFont(2, bar);
        return bar;
    }
}
