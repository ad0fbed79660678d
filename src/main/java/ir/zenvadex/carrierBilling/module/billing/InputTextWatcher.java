package ir.zenvadex.carrierBilling.module.billing;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tells the presenter of every change of the number or code input.
 */
class InputTextWatcher implements TextWatcher {

    private final CarrierBillingActivity activity;

    InputTextWatcher(CarrierBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.presenter.onInputChanged(s.toString());
    }
}
