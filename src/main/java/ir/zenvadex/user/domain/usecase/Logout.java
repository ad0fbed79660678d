/*
 * Logs the user out synchronously: it clears the locally stored login, then runs BaasLogout
 * through the injected handler and reports whether BaasLogout succeeded. The local clear happens
 * first, whatever BaasLogout's outcome.
 */
package ir.zenvadex.user.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.user.data.source.UserRepository;
import ir.zenvadex.user.domain.usecase.baas.BaasLogout;

import static ir.zenvadex.helper.PreconditionsHelper.checkNotNull;

public class Logout extends UseCase<Logout.RequestValues, Logout.ResponseValue, Logout.ResponseError> {

    private final UserRepository userRepository;
    private UseCaseHandler useCaseHandler;
    private BaasLogout baasLogout;

    /**
     * Unlike the other use cases here, the handler is injected rather than taken from getInstance,
     * and all three dependencies are null-checked.
     */
    public Logout(UserRepository userRepository, UseCaseHandler useCaseHandler,
                  BaasLogout baasLogout) {

        this.userRepository = checkNotNull(userRepository, "userRepository cannot be null!");
        this.useCaseHandler = checkNotNull(useCaseHandler, "useCaseHandler cannot be null!");
        this.baasLogout = checkNotNull(baasLogout, "baasLogout cannot be null!");

    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        new Throwable("executeUseCase not implement");
    }

    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        // This runs before BaasLogout, so the local login is gone even when BaasLogout then
        // reports failure.
        userRepository.clearLogin();
        BaasLogout.ResponseValue logoutValue = useCaseHandler.executeSync(baasLogout, new BaasLogout.RequestValues());
        // The returned flag mirrors BaasLogout's isLogout, not the local clear.
        if(logoutValue.isLogout()) {
            return new ResponseValue(true);
        } else {
            return new ResponseValue(false);
        }

    }


    public static class RequestValues implements UseCase.RequestValues {

    }

    /**
     * This is a non-static inner class, so each instance needs an enclosing Logout, which
     * executeUseCaseSync supplies.
     */
    public class ResponseValue implements UseCase.ResponseValue {

        private final boolean clear;

        public ResponseValue(boolean clear) {
            this.clear = checkNotNull(clear, "clear cannot be null!");
        }

        public boolean isClear() {
            return clear;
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
