package ir.nordetro.civilservices.fragments.contactUs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.Utility;

/**
 * Contact by e-mail: the user's name and message go to the support address in the user's mail
 * app.
 */
public class ContactUsFragment extends BaseFragment {
    public static final String TAG = "CONTACTUS";

    private static final String SUPPORT_EMAIL = "support@company.example";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setActionBarVisible(true);
        setActionBarTitle(getString(R.string.contact_us_title));
        setActionBarColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        setScreenName("Contact Us");

        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        final EditText name = view.findViewById(R.id.contact_name);
        final EditText message = view.findViewById(R.id.contact_message);
        Button send = view.findViewById(R.id.contact_send);
        TextView description = view.findViewById(R.id.contact_description);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.getText().toString().trim().isEmpty()) {
                    message.setError(getString(R.string.invalid_input));
                    return;
                }
                Analytics.event("Contact us", "Send Email");
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_EMAIL));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " - " + name.getText().toString().trim());
                intent.putExtra(Intent.EXTRA_TEXT, message.getText().toString());
                try {
                    startActivity(Intent.createChooser(intent, getString(R.string.contact_us_title)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getContext(), SUPPORT_EMAIL, Toast.LENGTH_LONG).show();
                }
            }
        });

        Utility.setFont(1, description, name, message, send);
        return view;
    }
}
