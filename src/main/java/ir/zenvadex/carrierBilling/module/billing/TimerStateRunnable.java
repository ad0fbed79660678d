package ir.zenvadex.carrierBilling.module.billing;

/**
 * Shows the countdown while it runs and hides it when it stops. Must run on the UI thread.
 */
class TimerStateRunnable implements Runnable {

    private final CarrierBillingActivity activity;
    private final boolean running;

    TimerStateRunnable(CarrierBillingActivity activity, boolean running) {
        this.activity = activity;
        this.running = running;
    }

    @Override
    public void run() {
        activity.timerText.animate().cancel();
        activity.timerText.animate().alpha(running ? 1 : 0).setDuration(CarrierBillingActivity.showDuration).start();
    }
}
