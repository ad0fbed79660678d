package com.leo.simplearcloader;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for SimpleArcLoader's SimpleArcDialog (not served by any registry): a loading dialog
 * with a spinning platform ProgressBar in the configured first colour and the configured text.
 */
public class SimpleArcDialog extends Dialog {

    private ArcConfiguration configuration;

    public SimpleArcDialog(Context context) {
        super(context);
    }

    public void setConfiguration(ArcConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArcConfiguration config = configuration != null ? configuration : new ArcConfiguration(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        if (config.getColors().length > 0) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(config.getColors()[0]));
        }
        layout.addView(progressBar);

        TextView textView = new TextView(getContext());
        textView.setText(config.getText());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTextSize());
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, padding / 2, 0, 0);
        layout.addView(textView);

        setContentView(layout);
    }
}
