/*
 * Registers a phone number after first passing a client access check. executeUseCase hands
 * CheckClientAccess to UseCaseHandler and, only when that check succeeds, calls execute. execute
 * asks UserRepository to register the phone number and hash, and turns the repository callback
 * into this use case's success or error. Access-check errors and repository failures both reach
 * the caller as a ResponseError with the original code and message. A successful registration
 * yields the text returned by the repository, used as a transaction id.
 */
package ir.zenvadex.user.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.module.client.domain.usecase.CheckClientAccess;
import ir.zenvadex.user.data.source.UserDataSource;
import ir.zenvadex.user.data.source.UserRepository;

/**
 * Usecase to register with phone number.
 */
public class Register extends UseCase<Register.RequestValues, Register.ResponseValue, Register.ResponseError> {

    private final UserRepository userRepository;
    private UseCaseHandler useCaseHandler;
    private CheckClientAccess checkClientAccess;


    /**
     * userRepository is required and a null value is rejected by PreconditionsHelper;
     * checkClientAccess is stored as given.
     */
    public Register(UserRepository userRepository, CheckClientAccess checkClientAccess) {
        this.userRepository =
                PreconditionsHelper.checkNotNull(userRepository, "userRepository cannot be null!");
        useCaseHandler = UseCaseHandler.getInstance();
        this.checkClientAccess = checkClientAccess;

    }


    /**
     * Calls the repository directly, without the access check that executeUseCase runs first.
     */
    public void execute(final RequestValues requestValues) {

        userRepository.register(requestValues.getPhoneNumber(), requestValues.getHash(), new UserDataSource.RegisterCallback() {
            @Override
            public void callBack(String txt) {
                // The repository's text becomes the transaction id; ResponseValue requires it to
                // be non-null.
                ResponseValue responseValue = new ResponseValue(txt);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onFailure(ErrorModel model) {
                // Repository failures are mapped field for field: ErrorModel's code and detail
                // become the error's code and message.
                getUseCaseCallback().onError(new ResponseError(model.getCode(), model.getDetail()));
            }
        });
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {

        // registration only starts after the client access check succeeds
        useCaseHandler.execute(checkClientAccess, new CheckClientAccess.RequestValues(),
                new UseCaseCallback<CheckClientAccess.ResponseValue, CheckClientAccess.ResponseError>() {
                    @Override
                    public void onError(CheckClientAccess.ResponseError error) {
                        // An access-check failure stops the flow here, so the repository is never
                        // called; its code and message are forwarded unchanged.
                        getUseCaseCallback().onError(new ResponseError(error.getCode(), error.getMessage()));
                    }

                    @Override
                    public void onSuccess(CheckClientAccess.ResponseValue value) {
                        execute(requestValues);
                    }
                });
    }

    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        Throwable throwable = new Throwable("executeUseCaseSync not implement");
        return null;
    }

    /**
     * The phone number and hash are passed to the repository as given, with no checks;
     * RegisterResume passes a null hash.
     */
    public static class RequestValues implements UseCase.RequestValues {

        private String phoneNumber;
        private String hash;

        public RequestValues(String phoneNumber, String hash) {
            this.phoneNumber = phoneNumber;
            this.hash = hash;
        }

        public String getHash() {
            return hash;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

    }


    public static class ResponseValue implements UseCase.ResponseValue {

        /**
         * Required to be non-null at construction and fixed afterwards.
         */
        private final String transactionId;

        public ResponseValue(String transactionId) {
            this.transactionId = PreconditionsHelper.checkNotNull(transactionId, "transactionId cannot be null!");
        }

        public String getTransactionId() {
            return transactionId;
        }

    }


    /**
     * Error shape shared by both failure paths: an integer code plus a message.
     */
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
