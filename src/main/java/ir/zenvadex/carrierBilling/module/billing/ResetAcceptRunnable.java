package ir.zenvadex.carrierBilling.module.billing;

/**
 * Puts the accept button back to its text: spinner stopped and hidden. Must run on the UI thread.
 */
class ResetAcceptRunnable implements Runnable {

    private final CarrierBillingActivity activity;

    ResetAcceptRunnable(CarrierBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.acceptLoadingIcon.clearAnimation();
        activity.acceptLoadingIcon.setAlpha(0f);
        activity.acceptText.setAlpha(1f);
    }
}
