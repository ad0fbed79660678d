package ir.zenvadex.payment.module.cancelsub;

import ir.zenvadex.base.BasePresenter;
import ir.zenvadex.payment.domain.PaymentVariable;

/**
 * What the cancel-subscription presenter asks of its screen. setResult is the Activity's own.
 */
public interface CancelSubView {

    void closeScreen();

    void finish();

    void setResult(int resultCode);

    void setLoadingVisible(boolean visible);

    void setDialogVisible(boolean visible);

    void enableAccept(boolean enabled);

    void disableAcceptButton();

    void setRetryButtonVisible(boolean visible);

    void setLoadingErrorText(String text);

    void setAcceptLoadingEnabled(boolean enabled);

    void showLoadingError();

    void setLoadingErrorResource(int resource);

    void setAcceptLoadingText(String text);

    void showLoading(boolean visible);

    void showAcceptLoading(boolean visible);

    void setAcceptTextResource(int resource);

    void setAcceptText(String text);

    void showError(String message);

    void clearError();

    void showProductInfo(String product, String app, PaymentVariable.SKUTypeEnum skuType, Boolean isPostPaid, String price, String resid);

    Boolean isPostPaid();

    void setPresenter(BasePresenter presenter);

    String getPurchaseToken();
}
