/*
 * Screen where the user types a bill identifier and sends it by SMS. Two buttons open the
 * messaging app prefilled with the identifier in one of two formats, each to its own number, and a
 * help icon shows an image in a dialog. onCreateView inflates the layout, looks up the views, then
 * attaches the listeners, and that order is required.
 */
package ir.nordetro.civilservices.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.util.ViewUtil;

public class PublicBillFragment extends BaseFragment {
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Root of the inflated layout. initViews and configViews both read it, so it must be set
     * before either runs.
     */
    private View view;
    private ImageView help;
    private Button sms;
    private Button paper;
    private EditText barcode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_public_bill, container, false);
        // initViews must run before configViews, because configViews attaches listeners to the
        // views initViews looks up.
        initViews();
        configViews();
        return view;
    }

    private void configViews() {
        setTypeFace((ViewGroup) view);
        // Sets the top bar title and icon; its back action passes to the activity's back handling.
        ViewUtil.setTopBarForView(view, "حذف قبض برق کاغذی", R.drawable.ic_electronic,
            view -> getActivity().onBackPressed());
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The help dialog holds only the image and has no title bar; tapping the image
                // dismisses it.
                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(R.drawable.shenaseh);
                imageView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(imageView);
                dialog.show();
            }
        });

        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field makes the button do nothing.
                if (barcode.getText().length() == 0) return;

                // get barcode
                try {
                    // Opens the messaging app with the recipient and body prefilled instead of
                    // sending directly, so the user still confirms the message. If no app handles
                    // the intent, a generic error toast is shown.
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    sendIntent.putExtra("address", "20001521");
                    // For field text 123 the body is *1*123.
                    sendIntent.putExtra("sms_body", "*1*" + barcode.getText().toString());
                    startActivity(sendIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "مشکلی رخ داد", Toast.LENGTH_LONG).show();

                }
                // The keyboard is hidden whether or not the intent started.
                Utility.hideKeyboard(getActivity());
            }
        });

        paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (barcode.getText().length() == 0) return;
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    sendIntent.putExtra("address", "10001521");
                    // For field text 123 this body is 123*1, so the code comes after the
                    // identifier rather than before it.
                    sendIntent.putExtra("sms_body", barcode.getText().toString() + "*1");
                    startActivity(sendIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "مشکلی رخ داد", Toast.LENGTH_LONG).show();

                }
                Utility.hideKeyboard(getActivity());
            }
        });
    }

    private void initViews() {
        help = view.findViewById(R.id.btn_help);
        sms = view.findViewById(R.id.btn_sms);
        paper = view.findViewById(R.id.btn_paper);
        barcode = view.findViewById(R.id.barcode_field);
    }

    @Override
    public void setTypeFace(ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(),
                    "fonts/IRANSansMobile.ttf");
                textView.setTypeface(myFont);
            } else if (child instanceof ViewGroup) {
                setTypeFace((ViewGroup) child);
            }
        }
    }
}
