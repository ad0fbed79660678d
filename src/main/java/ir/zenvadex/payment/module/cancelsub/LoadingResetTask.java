package ir.zenvadex.payment.module.cancelsub;

/**
 * Stops the loading spinner. Must run on the UI thread.
 */
class LoadingResetTask implements Runnable {

    private final CancelSubActivity activity;

    LoadingResetTask(CancelSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingImage.clearAnimation();
    }
}
