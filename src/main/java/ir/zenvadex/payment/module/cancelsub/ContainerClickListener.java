package ir.zenvadex.payment.module.cancelsub;

import android.view.View;

/**
 * A tap outside the dialog closes the screen without cancelling.
 */
class ContainerClickListener implements View.OnClickListener {

    private final CancelSubActivity activity;

    ContainerClickListener(CancelSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.onReturnClicked();
    }
}
