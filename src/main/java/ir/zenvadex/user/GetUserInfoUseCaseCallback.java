package ir.zenvadex.user;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.user.domain.usecase.GetUserInfo;

/**
 * Hands GetUserInfo's result on to UserManager: the user and their token.
 */
class GetUserInfoUseCaseCallback implements UseCase.UseCaseCallback<GetUserInfo.ResponseValue, GetUserInfo.ResponseError> {

    private final MiddleInjection$GetUserInfoCallBack callBack;

    GetUserInfoUseCaseCallback(MiddleInjection$GetUserInfoCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(GetUserInfo.ResponseValue response) {
        callBack.oSuccess(response.getUserInfo());
    }

    @Override
    public void onError(GetUserInfo.ResponseError error) {
        callBack.onError(error.getCode(), error.getMessage());
    }
}
