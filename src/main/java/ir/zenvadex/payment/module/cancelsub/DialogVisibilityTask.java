/*
 * Fades the activity's dialog layout in or out when run, cancelling any fade in progress first.
 * Showing goes to alpha 1 over showDuration; hiding goes to alpha 0 over the shorter hideDuration.
 * Clickability is left unchanged.
 */
package ir.zenvadex.payment.module.cancelsub;

class DialogVisibilityTask implements Runnable {

    private final boolean visible;
    private final CancelSubActivity activity;

    public DialogVisibilityTask(CancelSubActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        activity.dialogViewLayout.animate().cancel();

        if (visible) {
            activity.dialogViewLayout.animate().alpha(1).setDuration(CancelSubActivity.showDuration).start();

        } else
            activity.dialogViewLayout.animate().alpha(0).setDuration(CancelSubActivity.hideDuration).start();
    }
}
