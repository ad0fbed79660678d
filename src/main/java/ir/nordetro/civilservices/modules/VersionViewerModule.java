package ir.nordetro.civilservices.modules;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.Utility;

import org.json.JSONObject;

/**
 * The app's version name.
 */
public class VersionViewerModule extends BaseModule {

    @Override
    public View render(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup, JSONObject module_data) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        TextView textView = new TextView(context);
        textView.setText(context.getString(R.string.version, version));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, Utility.dp(8), 0, Utility.dp(8));
        Utility.setFont(1, textView);
        return textView;
    }
}
