package ir.zenvadex.payment.module.cancelsub;

import android.view.View;

/**
 * Cancel button: asks the presenter to cancel the subscription.
 */
class AcceptClickListener implements View.OnClickListener {

    private final CancelSubActivity activity;

    AcceptClickListener(CancelSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.onAcceptClicked();
    }
}
