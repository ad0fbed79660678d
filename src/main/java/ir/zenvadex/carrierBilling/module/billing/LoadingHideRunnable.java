package ir.zenvadex.carrierBilling.module.billing;

/**
 * Stops the loading spinner. Must run on the UI thread.
 */
class LoadingHideRunnable implements Runnable {

    private final CarrierBillingActivity activity;

    LoadingHideRunnable(CarrierBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingView.clearAnimation();
    }
}
