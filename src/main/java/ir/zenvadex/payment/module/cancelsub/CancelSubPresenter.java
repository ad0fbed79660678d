package ir.zenvadex.payment.module.cancelsub;

import ir.zenvadex.base.BasePresenter;

/**
 * The cancel-subscription screen's logic: its start, its buttons and whether it may close.
 */
public interface CancelSubPresenter extends BasePresenter {

    void onInitialize();

    /**
     * True when the presenter handled the back press.
     */
    boolean onBackPressed();

    /**
     * True when the screen may close.
     */
    boolean finish();

    void onAcceptClicked();

    void onReturnClicked();
}
