/*
 * Stores a locally kept OTP record built from the request. executeUseCaseSync copies the
 * transaction id, creation time, phone number, OTP code and key into a UserCheckHasValidOtpModel.
 * It hands the model to UserRepository.setHasValidOtp, then returns an empty ResponseValue.
 * RegisterResume runs it synchronously right after UserRemoveValidOtp. The stored record is what
 * UserGetValidOtp later checks and UserInValidOtp alters.
 */
package ir.zenvadex.user.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.helper.DebugHelper;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.user.data.model.UserCheckHasValidOtpModel;
import ir.zenvadex.user.data.source.UserRepository;

public class UserCreateValidOtp extends UseCase<UserCreateValidOtp.RequestValues, UserCreateValidOtp.ResponseValue, UserCreateValidOtp.ResponseError> {

    private final UserRepository userRepository;
    /**
     * Log tag: the simple class name.
     */
    private static final String TAG = UserCreateValidOtp.class.getSimpleName();

    public UserCreateValidOtp(UserRepository userRepository) {
        this.userRepository = PreconditionsHelper.checkNotNull(userRepository, "userRepository cannot be null!");
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        Throwable throwable = new Throwable("executeUseCase not implement");
    }

    @Override
    protected ResponseValue executeUseCaseSync(final RequestValues requestValues) {
        // A new model is built on each call, so nothing from an earlier record carries over unless
        // the request repeats it.
        UserCheckHasValidOtpModel model = new UserCheckHasValidOtpModel();
        model.setTransactionId(requestValues.getTransactionId());
        model.setCreatedAt(requestValues.getCreateAt());
        model.setPhoneNumber(requestValues.getPhoneNumber());
        model.setOtpCode(requestValues.getOtpCode());
        model.setKey(requestValues.getKey());
        userRepository.setHasValidOtp(model);
        // Writes the phone number to the debug log under TAG.
        DebugHelper.d(TAG, requestValues.getPhoneNumber());
        return new ResponseValue();
    }


    /**
     * No field is validated; null strings, including the null OTP code that RegisterResume passes,
     * are stored as given.
     */
    public static class RequestValues implements UseCase.RequestValues {

        private String transactionId;
        private String otpCode;
        /**
         * Creation time on TimeHelper's timestamp scale; UserGetValidOtp compares it with the
         * current timestamp.
         */
        private long createAt;
        private String phoneNumber;
        private String key;

        public RequestValues(String transactionId,
                             String otpCode,
                             long createAt,
                             String phoneNumber,
                             String key) {
            this.transactionId = transactionId;
            this.otpCode = otpCode;
            this.createAt = createAt;
            this.phoneNumber = phoneNumber;
            this.key = key;
        }

        public long getCreateAt() {
            return createAt;
        }

        public String getKey() {
            return key;
        }

        public String getOtpCode() {
            return otpCode;
        }

        public String getPhoneNumber() {
            return phoneNumber;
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

    public class ResponseValue implements UseCase.ResponseValue {

    }
}
