package ir.zenvadex.carrierBilling.module.billing;

/**
 * Starts the accept button's spinner. Must run on the UI thread.
 */
class AcceptLoadingShowRunnable implements Runnable {

    private final CarrierBillingActivity activity;

    AcceptLoadingShowRunnable(CarrierBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.acceptLoadingIcon.startAnimation(activity.acceptRotation);
    }
}
