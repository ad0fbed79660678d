package ir.nordetro.civilservices.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The one "please wait" spinner of an activity, which the user cannot cancel.
 */
public class LoadingDialog {

    private static LoadingDialog instance;
    private final Activity activity;
    private final Dialog dialog;

    private LoadingDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * The same dialog while the activity stays the same; a new one for another activity.
     */
    public static synchronized LoadingDialog getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new LoadingDialog(activity);
        }
        return instance;
    }

    /**
     * Does nothing when it is showing already or the activity is finishing.
     */
    public void show() {
        if (!dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
