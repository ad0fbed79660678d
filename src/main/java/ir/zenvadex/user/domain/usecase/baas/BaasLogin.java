package ir.zenvadex.user.domain.usecase.baas;

import com.parse.ParseException;
import com.parse.ParseUser;

import ir.zenvadex.base.UseCase;

/**
 * Opens the user's session on the BaaS (the Parse server the application is set up with): logs the
 * Parse user in with the user's identifier as the user name and their user token as the password.
 * The application must have initialized Parse.
 */
public class BaasLogin extends UseCase<BaasLogin.RequestValues, BaasLogin.ResponseValue, BaasLogin.ResponseError> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        ParseUser.logInInBackground(requestValues.getIdentifier(), requestValues.getToken(), (user, e) -> {
            if (e == null) {
                getUseCaseCallback().onSuccess(new ResponseValue(null));
            } else {
                getUseCaseCallback().onError(new ResponseError(e.getCode(), e.getMessage()));
            }
        });
    }

    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        try {
            ParseUser.logIn(requestValues.getIdentifier(), requestValues.getToken());
            return new ResponseValue(null);
        } catch (ParseException e) {
            return new ResponseValue(new ResponseError(e.getCode(), e.getMessage()));
        }
    }

    public static class RequestValues implements UseCase.RequestValues {

        private final String token;
        private final String identifier;

        public RequestValues(String token, String identifier) {
            this.token = token;
            this.identifier = identifier;
        }

        public String getToken() {
            return token;
        }

        public String getIdentifier() {
            return identifier;
        }
    }

    /**
     * The error is null when the login succeeded.
     */
    public static class ResponseValue implements UseCase.ResponseValue {

        private final ResponseError error;

        public ResponseValue(ResponseError error) {
            this.error = error;
        }

        public ResponseError getError() {
            return error;
        }
    }

    public static class ResponseError implements UseCase.ResponseError {

        private final int code;
        private final String message;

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
