package ir.zenvadex.user;

/**
 * The same hand-on as GetUserInfoUseCaseCallback, for GetUserInfo run with a fresh token.
 */
class GetUserInfoWithTokenUseCaseCallback extends GetUserInfoUseCaseCallback {

    GetUserInfoWithTokenUseCaseCallback(MiddleInjection$GetUserInfoCallBack callBack) {
        super(callBack);
    }
}
