package ir.zenvadex.carrierBilling.module.billing;

import android.view.View;

/**
 * A tap outside the dialog counts as back.
 */
class ContainerClickListener implements View.OnClickListener {

    private final CarrierBillingActivity activity;

    ContainerClickListener(CarrierBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.onBackPressed();
    }
}
