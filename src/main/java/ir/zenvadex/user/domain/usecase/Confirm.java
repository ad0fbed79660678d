/*
 * Submits a confirmation code for a transaction and, on success, stores the returned token as the
 * user's bearer token. executeUseCase first runs CheckClientAccess through the shared
 * UseCaseHandler. Only when that check succeeds does sendConfirm call the repository. A failed
 * access check or a failed confirmation both reach the caller as a Confirm.ResponseError carrying
 * the upstream code and message, and results arrive only through the use case callback.
 */
package ir.zenvadex.user.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.module.client.domain.usecase.CheckClientAccess;
import ir.zenvadex.user.data.source.UserDataSource;
import ir.zenvadex.user.data.source.UserRepository;

import static ir.zenvadex.helper.PreconditionsHelper.checkNotNull;

public class Confirm extends UseCase<Confirm.RequestValues, Confirm.ResponseValue, Confirm.ResponseError> {

    private final UserRepository userRepository;
    private UseCaseHandler useCaseHandler;
    private CheckClientAccess checkClientAccess;

    public Confirm(UserRepository userRepository, CheckClientAccess checkClientAccess) {
        this.userRepository = checkNotNull(userRepository, "userRepository cannot be null!");
        // The handler is the process-wide instance rather than an injected one, so
        // CheckClientAccess runs on the same handler as every other caller of getInstance.
        this.useCaseHandler = UseCaseHandler.getInstance();
        this.checkClientAccess = checkClientAccess;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Client access must succeed before the confirmation request is sent; its error code and
        // message are copied unchanged into this use case's error.
        useCaseHandler.execute(checkClientAccess, new CheckClientAccess.RequestValues(),
                new UseCaseCallback<CheckClientAccess.ResponseValue, CheckClientAccess.ResponseError>() {
            @Override
            public void onError(CheckClientAccess.ResponseError responseError) {
                getUseCaseCallback().onError(new ResponseError(responseError.getCode(), responseError.getMessage()));
            }

            @Override
            public void onSuccess(CheckClientAccess.ResponseValue response) {
                sendConfirm(requestValues);
            }
        });
    }

    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        new Throwable("executeUseCaseSync not implement");
        return null;
    }

    /**
     * Called from the access-check success callback; it passes transaction id, code and number to
     * the repository in that order.
     */
    void sendConfirm(RequestValues requestValues) {
        userRepository.confirm(requestValues.getTransactionId(), requestValues.getCode(),
                requestValues.getNumber(), new UserDataSource.VerifyCallback() {

            @Override
            public void callBack(String refreshToken) {
               // The stored token gets a "Bearer " prefix, so "xyz" is saved as "Bearer xyz",
               // while the response below carries the raw "xyz".
               userRepository.setUserToken("Bearer " + refreshToken);
                ResponseValue responseValue = new ResponseValue(refreshToken);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onFailure(ErrorModel errorModel) {
                 // Repository failures map ErrorModel's code and detail into the code and message
                 // of this use case's error.
                 getUseCaseCallback().onError(
                         new ResponseError(errorModel.getCode(), errorModel.getDetail()));
            }
        });
    }


    public static class RequestValues implements UseCase.RequestValues {

        private String code;

        private String number;

        private String transactionId;


        /**
         * The constructor takes transactionId, code, number, which is not the field declaration
         * order, so callers must pass arguments in this order.
         */
        public RequestValues(String transactionId, String code, String number) {
            this.transactionId = transactionId;
            this.code = code;
            this.number = number;
        }

        public String getCode() {
            return code;
        }

        public String getNumber() {
            return number;
        }

        public String getTransactionId() {
            return transactionId;
        }
    }

    public static class ResponseValue implements UseCase.ResponseValue {

        private final String token;

        public ResponseValue(String token) {
            this.token = checkNotNull(token, "refresh Token cannot be null!");
        }

        public String getToken() {
            return token;
        }
    }


    public static class ResponseError implements UseCase.ResponseError {

        int code;
        String message;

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
