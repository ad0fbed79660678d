/*
 * Runnable that writes a fixed string into the activity's errorText; showErrorMessage posts it
 * with runOnUiThread.
 */
package ir.zenvadex.carrierBilling.module.billing;

class ErrorTextSetter implements Runnable {
    final CarrierBillingActivity activity;
    final String text;

    ErrorTextSetter(CarrierBillingActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.errorText.setText(text);
    }
}
