package ir.nordetro.civilservices.modules;

import android.content.Context;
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
 * A heading: {"text"}, or the item's title when "text" is absent.
 */
public class TitleModule extends BaseModule {

    @Override
    public View render(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup, JSONObject module_data) {
        TextView title = new TextView(context);
        title.setText(module_data.optString("text", item == null ? "" : item.getTitle()));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(ContextCompat.getColor(context, R.color.dialog_textColor));
        title.setPadding(Utility.dp(16), Utility.dp(12), Utility.dp(16), Utility.dp(4));
        Utility.setFont(2, title);
        return title;
    }
}
