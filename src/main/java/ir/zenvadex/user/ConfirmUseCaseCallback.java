package ir.zenvadex.user;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.user.domain.usecase.Confirm;

/**
 * Hands Confirm's result on to UserManager: the user token.
 */
class ConfirmUseCaseCallback implements UseCase.UseCaseCallback<Confirm.ResponseValue, Confirm.ResponseError> {

    private final MiddleInjection$ConfirmCallBack callBack;

    ConfirmUseCaseCallback(MiddleInjection$ConfirmCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(Confirm.ResponseValue response) {
        callBack.oSuccess(response.getToken());
    }

    @Override
    public void onError(Confirm.ResponseError error) {
        callBack.onError(error.getCode(), error.getMessage());
    }
}
