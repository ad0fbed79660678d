package ir.zenvadex.user;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.user.domain.usecase.Register;

/**
 * Hands Register's result on to UserManager: the transaction id as the session token.
 */
class RegisterUseCaseCallback implements UseCase.UseCaseCallback<Register.ResponseValue, Register.ResponseError> {

    private final MiddleInjection$RegisterCallBack callBack;

    RegisterUseCaseCallback(MiddleInjection$RegisterCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(Register.ResponseValue response) {
        callBack.oSuccess(response.getTransactionId());
    }

    @Override
    public void onError(Register.ResponseError error) {
        callBack.onError(error.getCode(), error.getMessage());
    }
}
