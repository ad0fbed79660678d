package ir.zenvadex.payment.module.cancelsub;

/**
 * Stops the cancel button's spinner. Must run on the UI thread.
 */
class AcceptHideTask implements Runnable {

    private final CancelSubActivity activity;

    AcceptHideTask(CancelSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.acceptLoadingIcon.clearAnimation();
    }
}
