/*
 * Runs phone registration again and then replaces the locally stored OTP record with one for the
 * new transaction. It delegates to Register through UseCaseHandler, so the client access check and
 * the repository call happen there. On success it synchronously removes the old stored OTP record
 * and stores a fresh one holding the new transaction id, the current timestamp, the phone number
 * and the caller's key. It then reports the transaction id. A Register error is forwarded with its
 * code and message, and in that case the stored OTP record is left as it was.
 */
package ir.zenvadex.user.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.helper.TimeHelper;
import ir.zenvadex.user.data.source.UserRepository;

public class RegisterResume extends UseCase<RegisterResume.RequestValues, RegisterResume.ResponseValue, RegisterResume.ResponseError> {

    UseCaseHandler useCaseHandler;
    private Register register;
    UserCreateValidOtp createValidOtp;
    UserRemoveValidOtp removeValidOtp;


    public RegisterResume(UserRepository userRepository,
                          Register register, UserCreateValidOtp createValidOtp,
                          UserRemoveValidOtp removeValidOtp) {
        // userRepository is only null-checked here; all storage goes through the injected OTP use
        // cases.
        PreconditionsHelper.checkNotNull(userRepository, "userRepository cannot be null!");
        useCaseHandler = UseCaseHandler.getInstance();
        this.register = register;
        this.createValidOtp = createValidOtp;
        this.removeValidOtp = removeValidOtp;
    }


    @Override
    protected void executeUseCase(final RequestValues requestValues) {

        // No hash is available when resuming, so Register is called with a null hash.
        useCaseHandler.execute(register, new Register.RequestValues(requestValues.getPhoneNumber(), null),
                new UseCaseCallback<Register.ResponseValue, Register.ResponseError>() {
                    @Override
                    public void onError(Register.ResponseError error) {
                        getUseCaseCallback().onError(new ResponseError(error.getCode(), error.getMessage()));
                    }

                    @Override
                    public void onSuccess(Register.ResponseValue value) {
                        // Removal runs before creation so the record written next is not the one
                        // deleted; both calls are synchronous and finish before success is
                        // reported.
                        useCaseHandler.executeSync(removeValidOtp, new UserRemoveValidOtp.RequestValues());

                        // The OTP code is left null. UserGetValidOtp later treats this record as
                        // fresh while it is under 60 timestamp units old: created at 1000, it
                        // stays valid through 1059.
                        useCaseHandler.executeSync(createValidOtp, new UserCreateValidOtp.RequestValues(
                                value.getTransactionId(), null, TimeHelper.getCurrentTimeStamp(), requestValues.getPhoneNumber()
                                , requestValues.getKey()));

                        // Only the transaction id is passed back to the caller.
                        ResponseValue resumeValue = new ResponseValue(value.getTransactionId());
                        getUseCaseCallback().onSuccess(resumeValue);
                    }
                });

    }

    @Override
    protected ResponseValue executeUseCaseSync(final RequestValues requestValues) {
        Throwable throwable = new Throwable("executeUseCaseSync not implement");
        return null;
    }


    public static class RequestValues implements UseCase.RequestValues {

        private String phoneNumber;
        private String key;

        public RequestValues(String phoneNumber, String key) {
            this.phoneNumber = phoneNumber;
            this.key = key;

        }

        public String getKey() {
            return key;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

    }


    public static class ResponseValue implements UseCase.ResponseValue {

        private final String transactionId;

        public ResponseValue(String transactionId) {
            this.transactionId = PreconditionsHelper.checkNotNull(transactionId, "transactionId cannot be null!");
        }

        public String getTransactionId() {
            return transactionId;
        }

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
