package ir.zenvadex.user.domain.usecase.baas;

import com.parse.ParseUser;

import ir.zenvadex.base.UseCase;

/**
 * Ends the user's session on the BaaS: logs the Parse user out. Only the sync form does any work.
 */
public class BaasLogout extends UseCase<BaasLogout.RequestValues, BaasLogout.ResponseValue, UseCase.ResponseError> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
    }

    /**
     * Logged out means no Parse user is left signed in.
     */
    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        ParseUser.logOut();
        return new ResponseValue(ParseUser.getCurrentUser() == null);
    }

    public static class RequestValues implements UseCase.RequestValues {
    }

    public static class ResponseValue implements UseCase.ResponseValue {

        private final boolean logout;

        public ResponseValue(boolean logout) {
            this.logout = logout;
        }

        public boolean isLogout() {
            return logout;
        }
    }
}
