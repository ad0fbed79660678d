/*
 * Decides whether a user counts as logged in by reading the stored token and stored user info from
 * the repository. The check runs synchronously in executeUseCaseSync, and its answer comes back as
 * the flag in ResponseValue.
 */
package ir.zenvadex.user.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.user.data.source.UserRepository;

import static ir.zenvadex.helper.PreconditionsHelper.checkNotNull;

public class CheckLogin extends UseCase<CheckLogin.RequestValues, CheckLogin.ResponseValue, CheckLogin.ResponseError> {

    private final UserRepository userRepository;

    public CheckLogin(UserRepository userRepository) {
        this.userRepository = checkNotNull(userRepository, "userRepository cannot be null!");
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        new Throwable("executeUseCase not implement");
    }

    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        // Logged in only when the token is non-null, is not blank after trimming, and user info is
        // stored; for example, a token of "   " trims to length 0 and yields false.
        if(userRepository.getUserToken() == null ||
                userRepository.getUserToken().trim().length() <= 0 ||
                userRepository.getUserInfo() == null) {

            return new ResponseValue(false);
        } else {
            return new ResponseValue(true);
        }
    }


    public static class RequestValues implements UseCase.RequestValues {

    }

    /**
     * This is a non-static inner class, so each instance needs an enclosing CheckLogin, which
     * executeUseCaseSync supplies.
     */
    public class ResponseValue implements UseCase.ResponseValue {

        private final boolean login;

        public ResponseValue(boolean login) {
            this.login = checkNotNull(login, "login name cannot be null!");
        }

        public boolean isLogin() {
            return login;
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
