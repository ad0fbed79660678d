/*
 * Shows a cancelable settings dialog with contact, social-link, website and resources actions.
 * onCreate sets the layout, makes the window background transparent and binds the views in
 * initView. parseView then applies the typeface, sizes the card through
 * ScreenDimens.getPercentWidth(60) and wires the four click handlers. ProfileFragment creates the
 * dialog with its host activity.
 */
package ir.nordetro.civilservices.fragments.profile;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.helpers.Dialogs;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.util.ScreenDimens;
import ir.nordetro.civilservices.util.TypeFaceUtil;

public class SettingsDialog extends Dialog {

    private TextView contact;
    private TextView instagram;
    private TextView site;

    private CardView root;
    private Activity activity;
    private TextView source;

    public SettingsDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_settings);
        // The transparent window background leaves only the CardView's own background visible
        // around the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // initView must run after setContentView, because findViewById searches the inflated
        // content.
        initView();
        parseView();
    }

    private void parseView() {

        TypeFaceUtil.setTypeFace(root, activity);

        // Edits root's existing layout params and assigns them back so the width change is
        // applied.
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        lp.width = ScreenDimens.getInstance(activity).getPercentWidth(60);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        root.setLayoutParams(lp);

        contact.setOnClickListener(v -> {
            // Label passed to Dialogs.contactUs to tag where the request started.
            String location = "From Drawer";
            Dialogs.contactUs(location);
            dismiss();
        });

        instagram.setOnClickListener(v -> {
            Utility.goToUrl("https://www.instagram.com/sample_app/");
            dismiss();
        });

        site.setOnClickListener(view -> {
            Utility.goToUrl("https://app-site.example");
            dismiss();
        });

        // Unlike the other three actions, this one leaves the dialog open.
        source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragments.showResourceDialog();
            }
        });
    }


    private void initView() {
        contact = findViewById(R.id.txt_contact);
        instagram = findViewById(R.id.txt_instagram);
        site = findViewById(R.id.txt_site);
        root = findViewById(R.id.root);
        source = findViewById(R.id.txt_res);
    }
}
