/*
 * Sets the activity's errorText to the captured message when run; a null message is passed
 * straight to setText.
 */
package ir.zenvadex.payment.module.cancelsub;

class ErrorTextTask implements Runnable {

    private final String message;
    private final CancelSubActivity activity;

    public ErrorTextTask(CancelSubActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.errorText.setText(message);
    }
}
