package ir.zenvadex.payment.module.cancelsub;

/**
 * Starts the loading spinner. Must run on the UI thread.
 */
class LoadingShowTask implements Runnable {

    private final CancelSubActivity activity;

    LoadingShowTask(CancelSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingImage.startAnimation(activity.loadingRotateAnimation);
    }
}
