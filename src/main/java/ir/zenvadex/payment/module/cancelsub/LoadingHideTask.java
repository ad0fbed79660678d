package ir.zenvadex.payment.module.cancelsub;

/**
 * Stops the spinner of the loading panel's button. Must run on the UI thread.
 */
class LoadingHideTask implements Runnable {

    private final CancelSubActivity activity;

    LoadingHideTask(CancelSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.acceptLoadingView.clearAnimation();
    }
}
