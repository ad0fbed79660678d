package ir.nordetro.civilservices.modules;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.Utility;

import org.json.JSONObject;

/**
 * A button that opens the dialer with the USSD {"code"}, for example *140#; {"title"} labels the
 * button, the code itself when absent.
 */
public class UssdModule extends BaseModule {

    @Override
    public View render(final Context context, LayoutInflater layoutInflater, ViewGroup viewGroup, JSONObject module_data) {
        final String code = module_data.optString("code");
        Button button = new Button(context);
        button.setText(module_data.optString("title", code));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.event("USSD", code);
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(code))));
            }
        });
        Utility.setFont(1, button);
        return button;
    }
}
