package ir.zenvadex.carrierBilling.module.billing;

/**
 * Stops the accept button's spinner. Must run on the UI thread.
 */
class AcceptLoadingHideRunnable implements Runnable {

    private final CarrierBillingActivity activity;

    AcceptLoadingHideRunnable(CarrierBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.acceptLoadingIcon.clearAnimation();
    }
}
