package ir.zenvadex.carrierBilling.module.billing;

import android.view.View;

/**
 * Resend button: asks for a new code.
 */
class ResendClickListener implements View.OnClickListener {

    private final CarrierBillingActivity activity;

    ResendClickListener(CarrierBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.onResendClicked();
    }
}
