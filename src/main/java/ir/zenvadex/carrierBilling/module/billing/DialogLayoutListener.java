package ir.zenvadex.carrierBilling.module.billing;

import android.view.ViewTreeObserver;

/**
 * Once the dialog is laid out, slides it up from below its height, then stops listening.
 */
class DialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final CarrierBillingActivity activity;

    DialogLayoutListener(CarrierBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.dialogView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.dialogView.setTranslationY(activity.dialogView.getHeight());
        activity.dialogView.animate().translationY(0).setDuration(CarrierBillingActivity.showDuration).start();
    }
}
