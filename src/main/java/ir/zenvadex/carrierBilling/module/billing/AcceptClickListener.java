package ir.zenvadex.carrierBilling.module.billing;

import android.view.View;

/**
 * Accept button: sends the number or the code.
 */
class AcceptClickListener implements View.OnClickListener {

    private final CarrierBillingActivity activity;

    AcceptClickListener(CarrierBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.onAcceptClicked();
    }
}
