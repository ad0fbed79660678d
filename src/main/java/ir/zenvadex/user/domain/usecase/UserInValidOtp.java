/*
 * Invalidates the stored OTP record without deleting it. executeUseCaseSync loads the record from
 * UserRepository and, if one exists, overwrites its phone number with "0" and stores it again;
 * with no record nothing is written. Either way it returns an empty ResponseValue, so callers
 * cannot tell which case happened.
 */
package ir.zenvadex.user.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.user.data.model.UserCheckHasValidOtpModel;
import ir.zenvadex.user.data.source.UserRepository;

public class UserInValidOtp extends UseCase<UserInValidOtp.RequestValues, UserInValidOtp.ResponseValue, UserInValidOtp.ResponseError> {

    private final UserRepository userRepository;

    public UserInValidOtp(UserRepository userRepository) {
        this.userRepository = PreconditionsHelper.checkNotNull(userRepository, "userRepository cannot be null!");
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        Throwable throwable = new Throwable("executeUseCase not implement");
    }

    @Override
    protected ResponseValue executeUseCaseSync(final RequestValues requestValues) {
        UserCheckHasValidOtpModel model = userRepository.getHasValidOtp();
        if (model != null) {
            // After this, UserGetValidOtp reports the record invalid for any request that gives a
            // phone number other than "0". The transaction id, key and creation time are kept.
            model.setPhoneNumber("0");
            userRepository.setHasValidOtp(model);
        }
        return new ResponseValue();
    }


    public static class RequestValues implements UseCase.RequestValues {

    }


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
