/*
 * Exchanges a Google token for this service's token and saves it as the user's bearer token.
 * executeUseCase runs CheckClientAccess first and calls the repository's loginWithGoogle only
 * inside that success callback. Access errors and login failures both reach the caller as
 * LoginWithGoogle.ResponseError.
 */
package ir.zenvadex.user.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.module.client.domain.usecase.CheckClientAccess;
import ir.zenvadex.user.data.source.LoginWithGoogleDataSource;
import ir.zenvadex.user.data.source.UserRepository;

import static ir.zenvadex.helper.PreconditionsHelper.checkNotNull;

public class LoginWithGoogle extends UseCase<LoginWithGoogle.RequestValues, LoginWithGoogle.ResponseValue,
        LoginWithGoogle.ResponseError> {

    final UserRepository userRepository;
    private UseCaseHandler useCaseHandler;
    private CheckClientAccess checkClientAccess;

    /**
     * The access-check use case is passed in, while the handler is the shared instance from
     * UseCaseHandler.getInstance.
     */
    public LoginWithGoogle(UserRepository userRepository, CheckClientAccess checkClientAccess) {
        this.userRepository = checkNotNull(userRepository, "userRepository cannot be null!");
        this.useCaseHandler = UseCaseHandler.getInstance();
        this.checkClientAccess = checkClientAccess;
    }


    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // A failed access check stops the flow here, and its code and message are copied
        // unchanged.
        useCaseHandler.execute(checkClientAccess, new CheckClientAccess.RequestValues(),
                new UseCaseCallback<CheckClientAccess.ResponseValue, CheckClientAccess.ResponseError>() {
            @Override
            public void onError(CheckClientAccess.ResponseError responseError) {
                getUseCaseCallback().onError(new ResponseError(responseError.getCode(), responseError.getMessage()));
            }

            @Override
            public void onSuccess(CheckClientAccess.ResponseValue response) {
                // The request's googleToken field is read directly and passed on as given.
                userRepository.loginWithGoogle(requestValues.googleToken, new LoginWithGoogleDataSource() {
                    @Override
                    public void onSuccess(String token) {
                        // The token is saved with a "Bearer " prefix, so "t1" is stored as "Bearer
                        // t1" while the response carries the raw "t1"; the repository is updated
                        // before the caller is notified.
                        userRepository.setUserToken("Bearer " + token);
                        LoginWithGoogle.ResponseValue responseValue = new ResponseValue(token);
                        getUseCaseCallback().onSuccess(responseValue);
                    }

                    @Override
                    public void onFailure(ErrorModel errorModel) {
                        // ErrorModel's detail becomes the message of the error passed to the
                        // caller.
                        getUseCaseCallback().onError(new ResponseError(errorModel.getCode(),
                                errorModel.getDetail()));
                    }
                });
            }
        });
    }

    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        return null;
    }

    public static class RequestValues implements UseCase.RequestValues {

        /**
         * This field is package-private with no getter, and executeUseCase reads it directly.
         */
        String googleToken;

        public RequestValues(String googleToken) {
            this.googleToken = googleToken;

        }
    }


    public static class ResponseValue implements UseCase.ResponseValue {

        private final String token;

        public ResponseValue(String token) {
            // Holds the unprefixed token received from the repository.
            this.token = checkNotNull(token, "refresh Token cannot be null!");
        }

        public String getToken() {
            return token;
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
