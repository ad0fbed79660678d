/*
 * Deletes the locally stored OTP record. executeUseCaseSync calls UserRepository.removeValidOtp
 * and returns its boolean wrapped in a ResponseValue. RegisterResume runs it synchronously before
 * it stores a new record.
 */
package ir.zenvadex.user.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.user.data.source.UserRepository;

public class UserRemoveValidOtp  extends UseCase<UserRemoveValidOtp.RequestValues, UserRemoveValidOtp.ResponseValue, UserRemoveValidOtp.ResponseError> {

    private final UserRepository userRepository;

    public UserRemoveValidOtp(UserRepository userRepository) {
        this.userRepository = PreconditionsHelper.checkNotNull(userRepository, "userRepository cannot be null!");
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        Throwable throwable = new Throwable("executeUseCase not implement");
    }

    @Override
    protected ResponseValue executeUseCaseSync(final RequestValues requestValues) {
        // The boolean comes straight from the repository, which sets what true means; callers read
        // it through isRemoved.
        boolean result = userRepository.removeValidOtp();
        return new ResponseValue(result);
    }


    public static class RequestValues implements UseCase.RequestValues {

    }


    /**
     * An inner class holding only the repository's result; RegisterResume does not read it.
     */
    public class ResponseValue implements UseCase.ResponseValue {

        private final boolean removed;

        public ResponseValue(boolean removed) {
            this.removed = removed;
        }

        public boolean isRemoved() {
            return removed;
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
