/*
 * Runs the Confirm use case and then updates the stored one-time password according to the outcome
 * before reporting back. On success it synchronously runs UserRemoveValidOtp and forwards the
 * token. On failure it may synchronously run UserInValidOtp and then forwards the error code and
 * message. Any OTP side effect finishes before the caller's callback fires, because it runs with
 * executeSync inside Confirm's callbacks.
 */
package ir.zenvadex.user.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.user.data.source.UserRepository;

import static ir.zenvadex.helper.PreconditionsHelper.checkNotNull;

public class ConfirmResume extends UseCase<ConfirmResume.RequestValues, ConfirmResume.ResponseValue, ConfirmResume.ResponseError> {

    UseCaseHandler useCaseHandler;
    private Confirm confirmUseCase;
    UserRemoveValidOtp removeValidOtp;
    UserInValidOtp inValidOtp;


    public ConfirmResume(UserRepository userRepository, Confirm confirmUseCase,
                         UserRemoveValidOtp removeValidOtp, UserInValidOtp inValidOtp) {

        // The repository is only validated, not kept; this class makes no repository calls itself.
        checkNotNull(userRepository, "userRepository cannot be null!");
        this.useCaseHandler = UseCaseHandler.getInstance();
        this.confirmUseCase = confirmUseCase;
        this.removeValidOtp = removeValidOtp;
        this.inValidOtp = inValidOtp;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        // Request fields are copied one-to-one into a Confirm request, and Confirm itself performs
        // the client access check before contacting the repository.
        useCaseHandler.execute(confirmUseCase, new Confirm.RequestValues(requestValues.transactionId, requestValues.getCode(),
                requestValues.getNumber()), new UseCaseCallback<Confirm.ResponseValue, Confirm.ResponseError>() {
            @Override
            public void onError(Confirm.ResponseError responseError) {


                // the code was rejected: mark the stored OTP as invalid
                if(responseError.getCode() == 3011) {
                    // Only this one error code triggers the invalid-OTP update; every other error
                    // is forwarded without touching OTP state.
                    useCaseHandler.executeSync(inValidOtp, new UserInValidOtp.RequestValues());
                }

                ResponseError errorResponse = new ResponseError(responseError.getCode(),
                        responseError.getMessage());
                getUseCaseCallback().onError(errorResponse);
            }

            @Override
            public void onSuccess(Confirm.ResponseValue responseValue) {
                // Removal runs synchronously and its result is ignored, so the token is forwarded
                // whatever the removal returned.
                useCaseHandler.executeSync(removeValidOtp, new UserRemoveValidOtp.RequestValues());
                ResponseValue value = new ResponseValue(responseValue.getToken());
                getUseCaseCallback().onSuccess(value);

            }
        });
    }

    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        new Throwable("executeUseCaseSync not implement");
        return null;
    }

    public static class RequestValues implements UseCase.RequestValues {

        /**
         * These fields are package-private so executeUseCase can read transactionId directly; the
         * getters return the same values.
         */
        String transactionId;
        String code;
        String number;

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

        /**
         * Wraps the raw token returned by Confirm, without the "Bearer " prefix that Confirm
         * stores.
         */
        public ResponseValue(String token) {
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
