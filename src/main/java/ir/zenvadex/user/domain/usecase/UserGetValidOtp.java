/*
 * Decides whether the locally stored OTP record is still valid for a caller. executeUseCaseSync
 * loads the record from UserRepository and walks a chain of checks. The key must match, the
 * transaction id and phone number must be present, the phone number must match when one is given,
 * and the record must be under 60 on TimeHelper's timestamp scale. When a record exists, the
 * result carries its fields along with a valid flag. That flag is true only when every check
 * passes.
 */
package ir.zenvadex.user.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.helper.TimeHelper;
import ir.zenvadex.user.data.model.UserCheckHasValidOtpModel;
import ir.zenvadex.user.data.source.UserRepository;

public class UserGetValidOtp extends UseCase<UserGetValidOtp.RequestValues, UserGetValidOtp.ResponseValue, UserGetValidOtp.ResponseError> {

    private final UserRepository userRepository;

    public UserGetValidOtp(UserRepository userRepository) {
        this.userRepository = PreconditionsHelper.checkNotNull(userRepository, "paymentRepository cannot be null!");
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        Throwable throwable = new Throwable("executeUseCase not implement");
    }

    @Override
    protected ResponseValue executeUseCaseSync(final RequestValues requestValues) {
        ResponseValue responseValue;
        // With no stored record the result is invalid, and all copied fields keep their defaults:
        // null strings and zero time.
        UserCheckHasValidOtpModel model = userRepository.getHasValidOtp();
        if (model != null) {
            // The request key must be non-null here, since equals is called on it; a different key
            // makes the result invalid at once.
            if (!requestValues.getKey().equals(model.getKey())) {
                responseValue = new ResponseValue(false, model);
            } else {
                // A record missing either its transaction id or its phone number is never valid,
                // whatever its age.
                if (model.getTransactionId() == null || model.getPhoneNumber() == null) {
                    responseValue = new ResponseValue(false, model);
                } else {

                    // When a phone number is given, it must equal the stored one and the record
                    // must be under 60 old. Created at 1000, a record checked at 1059 is 59 old
                    // and valid; checked at 1060 it is 60 old and not valid.
                    if (requestValues.getPhoneNumber() != null) {
                        boolean exist = false;
                        if (model.getPhoneNumber().equals(requestValues.getPhoneNumber())) {
                            long old = model.getCreatedAt();
                            if (TimeHelper.getCurrentTimeStamp() - old < 60L) {
                                exist = true;
                            }
                        }
                        responseValue = new ResponseValue(exist, model);
                    } else {
                        // Without a phone number, only the age decides validity, using the same
                        // under-60 rule.
                        long old = model.getCreatedAt();
                        if (TimeHelper.getCurrentTimeStamp() - old < 60L) {
                            responseValue = new ResponseValue(true, model);
                        } else {
                            responseValue = new ResponseValue(false, model);
                        }
                    }
                }
            }
        } else {
            responseValue = new ResponseValue(false, null);
        }

        return responseValue;
    }


    public static class RequestValues implements UseCase.RequestValues {

        private final String phoneNumber;
        private final String key;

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


    /**
     * Holds a copy of the stored record plus the verdict; when the model is null, the copied
     * fields keep their defaults.
     */
    public class ResponseValue implements UseCase.ResponseValue {


        private boolean valid = false;
        private String transactionId;
        private String otpCode;
        private long createAt;
        private String phoneNumber;
        private String key;

        public ResponseValue(boolean valid, UserCheckHasValidOtpModel model) {
            if (model != null) {
                this.transactionId = model.getTransactionId();
                this.otpCode = model.getOtpCode();
                this.createAt = model.getCreatedAt();
                this.phoneNumber = model.getPhoneNumber();
                this.key = model.getKey();
            }
            this.valid = valid;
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

        public boolean isValid() {
            return valid;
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
