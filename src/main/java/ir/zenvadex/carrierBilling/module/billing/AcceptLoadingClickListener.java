package ir.zenvadex.carrierBilling.module.billing;

import android.view.View;

/**
 * Button of the loading panel: closes the screen.
 */
class AcceptLoadingClickListener implements View.OnClickListener {

    private final CarrierBillingActivity activity;

    AcceptLoadingClickListener(CarrierBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.onCloseClicked();
    }
}
