package ir.zenvadex.carrierBilling.module.billing;

import android.view.View;

/**
 * Retry button of the loading panel: loads the product again after a failure.
 */
class RetryClickListener implements View.OnClickListener {

    private final CarrierBillingActivity activity;

    RetryClickListener(CarrierBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.onRetryClicked();
    }
}
