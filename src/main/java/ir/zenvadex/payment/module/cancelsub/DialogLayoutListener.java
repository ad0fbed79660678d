package ir.zenvadex.payment.module.cancelsub;

import android.view.ViewTreeObserver;

/**
 * Keeps the dialog's size once it is laid out, then stops listening.
 */
class DialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final CancelSubActivity activity;

    DialogLayoutListener(CancelSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.dialogWidth = activity.dialogViewLayout.getWidth();
        activity.dialogHeight = activity.dialogViewLayout.getHeight();
        activity.dialogViewLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
