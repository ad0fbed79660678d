package ir.zenvadex.carrierBilling.module.billing;

import ir.zenvadex.base.BasePresenter;

/**
 * The carrier billing screen's logic: its start, its buttons and input, and whether it may close.
 */
public interface BillingPresenter extends BasePresenter {

    void onInitialize();

    void onStart();

    /**
     * True when the presenter handled the back press.
     */
    boolean onBackPressed();

    /**
     * True when the screen may close.
     */
    boolean finish();

    void onInputChanged(String text);

    void onAcceptClicked();

    void onResendClicked();

    void onNumberClicked();

    void onRetryClicked();

    void onCloseClicked();
}
