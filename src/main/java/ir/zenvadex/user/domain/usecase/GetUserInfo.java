/*
 * Fetches the current user's profile with a bearer token, caches the profile and token in the
 * repository, and then signs the user in through BaasLogin. The asynchronous path chains
 * CheckClientAccess, then loadUserInfo, then the repository callback, then BaasLogin, and each
 * step runs only when the previous one succeeded. The synchronous path runs the same chain with
 * executeSync and never reports through the error callback. Instead it always returns a
 * ResponseValue whose SonUserInfo carries either data with error code 0, or an error code and
 * detail. RequestValues chooses between offline mode and an explicit token.
 */
package ir.zenvadex.user.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.base.baseprovider.remote.SyncResult;
import ir.zenvadex.module.client.domain.usecase.CheckClientAccess;
import ir.zenvadex.user.data.model.UserInfoResponseModel;
import ir.zenvadex.user.data.source.UserDataSource;
import ir.zenvadex.user.data.source.UserRepository;
import ir.zenvadex.user.domain.ErrorHandler;
import ir.zenvadex.user.domain.model.SonSuccess;
import ir.zenvadex.user.domain.model.SonUserInfo;
import ir.zenvadex.user.domain.model.UserInfo;
import ir.zenvadex.user.domain.usecase.baas.BaasLogin;

import static ir.zenvadex.helper.PreconditionsHelper.checkNotNull;

public class GetUserInfo extends UseCase<GetUserInfo.RequestValues, GetUserInfo.ResponseValue, GetUserInfo.ResponseError> {

    private final UserRepository userRepository;
    private UseCaseHandler useCaseHandler;
    private CheckClientAccess checkClientAccess;
    private BaasLogin baasLogin;


    public GetUserInfo(UserRepository userRepository, CheckClientAccess checkClientAccess,
                       BaasLogin baasLogin) {
        this.userRepository = checkNotNull(userRepository, "userRepository cannot be null!");
        this.useCaseHandler = UseCaseHandler.getInstance();
        this.checkClientAccess = checkClientAccess;
        this.baasLogin = baasLogin;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // Profile loading starts only after client access succeeds; an access error is copied
        // unchanged into this use case's error.
        useCaseHandler.execute(checkClientAccess, new CheckClientAccess.RequestValues(),
                new UseCaseCallback<CheckClientAccess.ResponseValue, CheckClientAccess.ResponseError>() {
            @Override
            public void onError(CheckClientAccess.ResponseError responseError) {
                getUseCaseCallback().onError(new ResponseError(responseError.getCode(), responseError.getMessage()));
            }

            @Override
            public void onSuccess(CheckClientAccess.ResponseValue response) {
                loadUserInfo(requestValues);
            }
        });

    }

    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        SonUserInfo result = new SonUserInfo();
        // The response wraps result before any branch runs, and the branches then mutate result,
        // so the returned value reflects whichever outcome was reached.
        ResponseValue responseValue = new ResponseValue(result);

        // Offline mode reads only local state: it returns the token and the cached profile (left
        // unset when none is stored) with error code 0, even if both are absent.
        if(requestValues.isOffline()) {
            result.setUserToken(userRepository.getUserToken());
            UserInfoResponseModel userInfoResponseModel = userRepository.getUserInfo();
            if(userInfoResponseModel != null) {
                result.setUserInfo(new UserInfo(userInfoResponseModel));
            }
            result.setErrorCode(0);
        } else {

            // Only whether CheckClientAccess returned an error matters; the reported error comes
            // from ErrorHandler.mapErrorClientAccess, which receives nothing from the access
            // error.
            if(useCaseHandler.executeSync(checkClientAccess,
                    new CheckClientAccess.RequestValues()).getError() != null) {
                SonSuccess sonSuccess = ErrorHandler.mapErrorClientAccess();
                result.setErrorCode(sonSuccess.getErrorCode());
                result.setErrorDetail(sonSuccess.getErrorDetail());
            } else {
                String token = userRepository.getUserToken();
                // An explicit request token takes precedence over the stored one.
                if(requestValues.getUserToken() != null) {
                    token = requestValues.getUserToken();
                }

                if (token == null) {
                    SonSuccess sonSuccess = ErrorHandler.mapErrorToken();
                    result.setErrorCode(sonSuccess.getErrorCode());
                    result.setErrorDetail(sonSuccess.getErrorDetail());
                } else {
                    // The prefix is added only when "Bearer" appears nowhere in the token, so
                    // "abc" becomes "Bearer abc" while "Bearer abc" is sent as is.
                    if (!token.contains("Bearer"))  {
                        token = "Bearer " + token;
                    }

                    SyncResult<UserInfoResponseModel> userInfoResponseModelSyncResult = userRepository.getUserInfo(token);

                    if (userInfoResponseModelSyncResult.getError() != null) {
                        SonSuccess sonSuccess = ErrorHandler.mapError(userInfoResponseModelSyncResult.getError());
                        result.setErrorCode(sonSuccess.getErrorCode());
                        result.setErrorDetail(sonSuccess.getErrorDetail());
                    } else {

                        // Profile and token are saved before BaasLogin runs, so a BaasLogin
                        // failure still leaves them stored while the result carries only the
                        // error.
                        userRepository.saveUserInfo(userInfoResponseModelSyncResult.getResult());
                        userRepository.setUserToken(token);
                        UserInfo userInfo = new UserInfo(userInfoResponseModelSyncResult.getResult());

                        // Login
                        BaasLogin.RequestValues requestValuesLocal = new BaasLogin.RequestValues(token,
                                userInfoResponseModelSyncResult.getResult().getIdentifier());

                        BaasLogin.ResponseValue responseValueLocal = useCaseHandler.executeSync(baasLogin, requestValuesLocal);
                        // BaasLogin's error code and message go straight into the result; user
                        // info and token are set only when BaasLogin succeeds.
                        if(responseValueLocal.getError() != null) {
                            result.setErrorCode(responseValueLocal.getError().getCode());
                            result.setErrorDetail(responseValueLocal.getError().getMessage());

                        } else {
                            result.setUserInfo(userInfo);
                            result.setUserToken(token);
                            result.setErrorCode(0);
                        }
                    }
                }
            }
        }

        return responseValue;
    }

    /**
     * Chooses the token: the stored one as is when the request has none; otherwise the request
     * token, with "Bearer " added unless it already contains "Bearer " including the space. For
     * example, "abc" becomes "Bearer abc", and a stored token is never prefixed here.
     */
    void loadUserInfo(RequestValues requestValues) {
        String token;
        if(requestValues.getUserToken() == null) {
            token = userRepository.getUserToken();
        } else {
            if(requestValues.getUserToken().contains("Bearer ")) {
                token = requestValues.getUserToken();
            } else {
                token = "Bearer " + requestValues.getUserToken();
            }
        }

        // Each branch assigns token exactly once, which keeps it effectively final so the callback
        // below can capture it; a null here can only come from the repository.
        if (token == null) {
            SonSuccess sonSuccess = ErrorHandler.mapErrorToken();
            getUseCaseCallback().onError(new ResponseError(sonSuccess.getErrorCode(), sonSuccess.getErrorDetail()));
        } else {
            userRepository.getUserInfo(token, new UserDataSource.GetUserInfoCallback() {
                @Override
                public void callBack(UserInfoResponseModel responseModel) {

                    // The result is built here but delivered only from BaasLogin's success
                    // callback; profile and token are saved first, so they stay stored even when
                    // BaasLogin then fails.
                    SonUserInfo result = new SonUserInfo();
                    UserInfo userInfo = new UserInfo(responseModel);
                    userRepository.saveUserInfo(responseModel);
                    userRepository.setUserToken(token);

                    result.setUserInfo(userInfo);
                    result.setUserToken(token);

                    // Login
                    BaasLogin.RequestValues requestValues = new BaasLogin.RequestValues(token, responseModel.getIdentifier());
                    // The local requestValues shadows the method parameter; it carries the bearer
                    // token and the profile's identifier.
                    useCaseHandler.execute(baasLogin, requestValues,
                            new UseCaseCallback<BaasLogin.ResponseValue, BaasLogin.ResponseError>() {
                        @Override
                        public void onError(BaasLogin.ResponseError responseError) {
                            getUseCaseCallback().onError(new GetUserInfo.ResponseError(responseError.getCode(),
                                    responseError.getMessage()));
                        }

                        @Override
                        public void onSuccess(BaasLogin.ResponseValue response) {
                            GetUserInfo.ResponseValue responseValue = new GetUserInfo.ResponseValue(result);
                            getUseCaseCallback().onSuccess(responseValue);
                        }
                    });
                }

                @Override
                public void onFailure(ErrorModel errorModel) {

                    // A repository failure maps ErrorModel's code and detail into this use case's
                    // error.
                    getUseCaseCallback().onError(new ResponseError(errorModel.getCode(), errorModel.getDetail()));

                }
            });
        }
    }


    /**
     * Three constructors choose the mode: no arguments for an online call with the stored token, a
     * token for an online call with that token, or a boolean for offline mode. The token and the
     * offline flag are never set together.
     */
    public static class RequestValues implements UseCase.RequestValues {

        private boolean offline = false;
        private String userToken = null;

        public RequestValues() {
        }

        public String getUserToken() {
            return userToken;
        }

        public boolean isOffline() {
            return offline;
        }

        public RequestValues(String userToken) {
            this.userToken = userToken;
        }

        /**
         * for sync Offline Call
         */
        public RequestValues(boolean offline) {
            this.offline = offline;

        }

    }

    public static class ResponseValue implements UseCase.ResponseValue {

        private final SonUserInfo userInfo;

        public ResponseValue(SonUserInfo userInfo) {
            this.userInfo = checkNotNull(userInfo, "userInfo cannot be null!");
        }

        public SonUserInfo getUserInfo() {
            return userInfo;
        }

    }

    public static class ResponseError implements UseCase.ResponseError {

        private int code;
        private String message;

        public ResponseError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
