package ir.zenvadex.payment.module.cancelsub;

import android.app.Activity;

import ir.zenvadex.payment.R;
import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.payment.domain.model.SKUDetail;
import ir.zenvadex.payment.domain.usecase.CancelSubscribe;
import ir.zenvadex.payment.domain.usecase.GetPurchasesByPurchaseToken;
import ir.zenvadex.user.domain.usecase.CheckLogin;

/**
 * Cancels the subscription of the screen's purchase token: the signed-in user sees the product
 * and confirms; the screen closes with RESULT_OK once the server has cancelled it.
 */
public class CancelSubPresenterImpl implements CancelSubPresenter {

    private final CancelSubView view;
    private final UseCaseHandler useCaseHandler;
    private final CheckLogin checkLogin;
    private final GetPurchasesByPurchaseToken getPurchasesByPurchaseToken;
    private final CancelSubscribe cancelSubscribe;
    private CancelSubContract$StateEnum state = CancelSubContract$StateEnum.init_info;

    public CancelSubPresenterImpl(CancelSubView view, UseCaseHandler useCaseHandler, CheckLogin checkLogin,
                                  GetPurchasesByPurchaseToken getPurchasesByPurchaseToken, CancelSubscribe cancelSubscribe) {
        this.view = view;
        this.useCaseHandler = useCaseHandler;
        this.checkLogin = checkLogin;
        this.getPurchasesByPurchaseToken = getPurchasesByPurchaseToken;
        this.cancelSubscribe = cancelSubscribe;
        view.setPresenter(this);
    }

    @Override
    public void onInitialize() {
        view.enableAccept(false);
        view.setRetryButtonVisible(false);
        view.setAcceptLoadingEnabled(true);
        if (!useCaseHandler.executeSync(checkLogin, new CheckLogin.RequestValues()).isLogin()) {
            showLoadingError(null, R.string.zenvadex_cancel_sub_login);
            return;
        }
        useCaseHandler.execute(getPurchasesByPurchaseToken, new GetPurchasesByPurchaseToken.RequestValues(view.getPurchaseToken()),
                new UseCase.UseCaseCallback<GetPurchasesByPurchaseToken.ResponseValue, GetPurchasesByPurchaseToken.ResponseError>() {
                    @Override
                    public void onSuccess(GetPurchasesByPurchaseToken.ResponseValue response) {
                        SKUDetail sku = response.getSKUDetail();
                        view.showProductInfo(sku.getTitle(), sku.getApplication_title(), sku.getType(), view.isPostPaid(),
                                String.valueOf(sku.getPrice()), null);
                        view.setLoadingVisible(false);
                        view.showLoading(false);
                        view.setDialogVisible(true);
                        view.enableAccept(true);
                        view.setAcceptLoadingEnabled(false);
                        state = CancelSubContract$StateEnum.cancel_sub;
                    }

                    @Override
                    public void onError(GetPurchasesByPurchaseToken.ResponseError error) {
                        showLoadingError(error.getMessage(), R.string.zenvadex_httpResponseFailure);
                    }
                });
    }

    @Override
    public void onAcceptClicked() {
        if (state != CancelSubContract$StateEnum.cancel_sub) return;
        view.clearError();
        view.disableAcceptButton();
        view.showAcceptLoading(true);
        useCaseHandler.execute(cancelSubscribe, new CancelSubscribe.RequestValues(view.getPurchaseToken()),
                new UseCase.UseCaseCallback<CancelSubscribe.ResponseValue, CancelSubscribe.ResponseError>() {
                    @Override
                    public void onSuccess(CancelSubscribe.ResponseValue response) {
                        view.showAcceptLoading(false);
                        view.setResult(Activity.RESULT_OK);
                        view.closeScreen();
                    }

                    @Override
                    public void onError(CancelSubscribe.ResponseError error) {
                        view.showAcceptLoading(false);
                        view.enableAccept(true);
                        view.showError(error.getMessage());
                    }
                });
    }

    @Override
    public void onReturnClicked() {
        view.closeScreen();
    }

    @Override
    public boolean onBackPressed() {
        view.closeScreen();
        return true;
    }

    @Override
    public boolean finish() {
        return true;
    }

    /**
     * The loading panel shows the error (the message, or the text resource when there is none)
     * and its button closes the screen.
     */
    private void showLoadingError(String message, int resource) {
        view.setLoadingVisible(false);
        view.showLoadingError();
        view.setRetryButtonVisible(true);
        if (message != null) {
            view.setLoadingErrorText(message);
        } else {
            view.setLoadingErrorResource(resource);
        }
        view.setAcceptLoadingEnabled(true);
    }
}
