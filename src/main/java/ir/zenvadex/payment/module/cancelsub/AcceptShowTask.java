package ir.zenvadex.payment.module.cancelsub;

/**
 * Starts the cancel button's spinner. Must run on the UI thread.
 */
class AcceptShowTask implements Runnable {

    private final CancelSubActivity activity;

    AcceptShowTask(CancelSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.acceptLoadingIcon.startAnimation(activity.acceptRotateAnimation);
    }
}
