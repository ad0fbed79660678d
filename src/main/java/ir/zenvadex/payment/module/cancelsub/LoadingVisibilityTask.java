/*
 * Fades the activity's whole loading layout in or out when run, after cancelling any running fade.
 * Showing makes it clickable and fades to alpha 1; hiding makes it unclickable and fades to alpha
 * 0, both over showDuration.
 */
package ir.zenvadex.payment.module.cancelsub;

class LoadingVisibilityTask implements Runnable {

    private final boolean visible;
    private final CancelSubActivity activity;

    public LoadingVisibilityTask(CancelSubActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        activity.loadingViewLayout.animate().cancel();

        if (visible) {
            activity.loadingViewLayout.setClickable(true);
            activity.loadingViewLayout.animate().alpha(1).setDuration(CancelSubActivity.showDuration).start();
        } else {
            activity.loadingViewLayout.setClickable(false);
            activity.loadingViewLayout.animate().alpha(0).setDuration(CancelSubActivity.showDuration).start();
        }
    }
}
