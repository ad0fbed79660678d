package ir.zenvadex.payment.module.cancelsub;

import android.view.View;

/**
 * Return button: closes the screen without cancelling.
 */
class ReturnClickListener implements View.OnClickListener {

    private final CancelSubActivity activity;

    ReturnClickListener(CancelSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.onReturnClicked();
    }
}
