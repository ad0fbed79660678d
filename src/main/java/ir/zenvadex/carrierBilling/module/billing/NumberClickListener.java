package ir.zenvadex.carrierBilling.module.billing;

import android.view.View;

/**
 * The number link: back to typing the number.
 */
class NumberClickListener implements View.OnClickListener {

    private final CarrierBillingActivity activity;

    NumberClickListener(CarrierBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.onNumberClicked();
    }
}
