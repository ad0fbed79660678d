package ir.zenvadex.carrierBilling.module.billing;

/**
 * Starts the loading spinner. Must run on the UI thread.
 */
class LoadingShowRunnable implements Runnable {

    private final CarrierBillingActivity activity;

    LoadingShowRunnable(CarrierBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingView.startAnimation(activity.loadingRotation);
    }
}
