/*
 * Updates the user's email, either on the server or only in the local cache. The asynchronous path
 * runs CheckClientAccess through UseCaseHandler and then reads the stored user token. If a token
 * exists, it sends the email and token to UserRepository.updateUser and reports success or the
 * mapped failure. The synchronous path makes no server call: when the request is marked offline,
 * it rewrites the email inside the cached user info and saves it back. Every asynchronous failure
 * reaches the caller as a ResponseError with a code and message.
 */
package ir.zenvadex.user.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.module.client.domain.usecase.CheckClientAccess;
import ir.zenvadex.user.data.model.UserInfoResponseModel;
import ir.zenvadex.user.data.source.UserDataSource;
import ir.zenvadex.user.data.source.UserRepository;
import ir.zenvadex.user.domain.ErrorHandler;
import ir.zenvadex.user.domain.model.SonSuccess;

public class UpdateUserInfo extends UseCase<UpdateUserInfo.RequestValues, UpdateUserInfo.ResponseValue, UpdateUserInfo.ResponseError> {

    final UserRepository userRepository;
    private UseCaseHandler useCaseHandler;
    private CheckClientAccess checkClientAccess;

    public UpdateUserInfo(UserRepository userRepository, CheckClientAccess checkClientAccess) {
        this.userRepository = PreconditionsHelper.checkNotNull(userRepository, "userRepository cannot be null!");
        this.useCaseHandler = UseCaseHandler.getInstance();
        this.checkClientAccess = checkClientAccess;
    }

    @Override
    protected void executeUseCase(final UpdateUserInfo.RequestValues requestValues) {

        useCaseHandler.execute(checkClientAccess, new CheckClientAccess.RequestValues(),
                new UseCaseCallback<CheckClientAccess.ResponseValue, CheckClientAccess.ResponseError>() {
                    @Override
                    public void onError(CheckClientAccess.ResponseError error) {
                        // An access-check failure ends the flow with its code and message; no
                        // token is read.
                        getUseCaseCallback().onError(new ResponseError(error.getCode(), error.getMessage()));
                    }

                    @Override
                    public void onSuccess(CheckClientAccess.ResponseValue value) {
                        String token = userRepository.getUserToken();

                        // Without a stored token the server update is not attempted; ErrorHandler
                        // supplies the code and detail reported instead.
                        if (token == null) {
                            SonSuccess success = ErrorHandler.mapErrorToken();
                            getUseCaseCallback().onError(new ResponseError(success.getErrorCode(),
                                    success.getErrorDetail()));
                        } else {
                            userRepository.updateUser(requestValues.getEmail(), token, new UserDataSource.UpdateUserCallback() {

                                @Override
                                public void callBack() {

                                    ResponseValue responseValue = new ResponseValue();
                                    getUseCaseCallback().onSuccess(responseValue);
                                }

                                @Override
                                public void onFailure(ErrorModel model) {

                                    // Server failures keep ErrorModel's code and detail as the
                                    // error's code and message.
                                    getUseCaseCallback().onError(new ResponseError(model.getCode(), model.getDetail()));
                                }
                            });
                        }
                    }
                });
    }

    @Override
    protected ResponseValue executeUseCaseSync(UpdateUserInfo.RequestValues requestValues) {
        // Returns a ResponseValue only when offline is true and cached user info exists; otherwise
        // it returns null, for example when offline is false or nothing is cached.
        if (requestValues.isOffline()) {
            UserInfoResponseModel responseModel = userRepository.getUserInfo();
            if (responseModel != null) {
                // The cached model is changed in place and then saved, so every other cached field
                // keeps its value.
                responseModel.setEmail(requestValues.getEmail());
                userRepository.saveUserInfo(responseModel);
                return new ResponseValue();
            }
        }
        return null;
    }

    public static class RequestValues implements UseCase.RequestValues {

        /**
         * Defaults to false, so a request built with the one-argument constructor never takes the
         * offline branch of executeUseCaseSync.
         */
        private boolean offline = false;
        private final String email;

        public RequestValues(String email) {
            // Email is required by both constructors; null is rejected by PreconditionsHelper.
            this.email = PreconditionsHelper.checkNotNull(email, "email cannot be null!");
        }

        public String getEmail() {
            return email;
        }

        public boolean isOffline() {
            return offline;
        }

        public RequestValues(String email, boolean offline) {
            this.email = PreconditionsHelper.checkNotNull(email, "email cannot be null!");
            this.offline = offline;
        }
    }

    /**
     * An inner, non-static class, so it can only be created from an UpdateUserInfo instance, as
     * both execution paths do.
     */
    public class ResponseValue implements UseCase.ResponseValue {
    }

    public static class ResponseError implements UseCase.ResponseError {

        private int code;
        private String message;

        public ResponseError(int code, String message) {

            this.code = code;
            this.message = message;
        }


        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }
}
