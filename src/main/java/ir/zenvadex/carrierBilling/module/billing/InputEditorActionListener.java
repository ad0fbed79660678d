package ir.zenvadex.carrierBilling.module.billing;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action key does what the accept button does, while that is enabled.
 */
class InputEditorActionListener implements TextView.OnEditorActionListener {

    private final CarrierBillingActivity activity;

    InputEditorActionListener(CarrierBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (activity.acceptButton.isClickable()) {
            activity.presenter.onAcceptClicked();
        }
        return true;
    }
}
