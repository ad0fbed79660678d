package ir.nordetro.civilservices.modules;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.Utility;

import org.json.JSONObject;

/**
 * A button that opens the SMS app with {"number"} and the message {"text"} filled in; {"title"}
 * labels the button.
 */
public class SmsModule extends BaseModule {

    @Override
    public View render(final Context context, LayoutInflater layoutInflater, ViewGroup viewGroup, JSONObject module_data) {
        final String number = module_data.optString("number");
        final String text = module_data.optString("text");
        Button button = new Button(context);
        button.setText(module_data.optString("title", context.getString(R.string.send_sms)));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.event("SMS", number, text);
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
                intent.putExtra("sms_body", text);
                context.startActivity(intent);
            }
        });
        Utility.setFont(1, button);
        return button;
    }
}
