package ir.zenvadex.carrierBilling.module.billing;

/**
 * Stops what still animates when the screen goes. Must run on the UI thread.
 */
class OnDestroyRunnable implements Runnable {

    private final CarrierBillingActivity activity;

    OnDestroyRunnable(CarrierBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.blinkLayout.clearAnimation();
        activity.loadingRotation.cancel();
        activity.acceptRotation.cancel();
    }
}
