package ir.zenvadex.payment.module.cancelsub;

import android.view.View;

/**
 * Button of the loading panel, shown with an error: closes the screen.
 */
class AcceptLoadingClickListener implements View.OnClickListener {

    private final CancelSubActivity activity;

    AcceptLoadingClickListener(CancelSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.onReturnClicked();
    }
}
