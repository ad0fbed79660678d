/*
 * Returns the token currently held by the repository through the synchronous entry point, with no
 * validation or network access.
 */
package ir.zenvadex.user.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.user.data.source.UserRepository;

import static ir.zenvadex.helper.PreconditionsHelper.checkNotNull;

public class GetUserToken extends UseCase<GetUserToken.RequestValues, GetUserToken.ResponseValue, GetUserToken.ResponseError> {

    private final UserRepository userRepository;

    public GetUserToken(UserRepository userRepository) {
        this.userRepository = checkNotNull(userRepository, "userRepository cannot be null!");
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {

    }

    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        // The token is returned exactly as stored, which may include the "Bearer " prefix that
        // Confirm and LoginWithGoogle save, and the response does not null-check it.
        String userToken = userRepository.getUserToken();
        return new ResponseValue(userToken);
    }


    public static class RequestValues implements UseCase.RequestValues {

    }

    public static class ResponseValue implements UseCase.ResponseValue {

        private final String userToken;

        /**
         * Unlike the other response types here, this constructor accepts any token without a
         * check, so callers should test getUserToken before use.
         */
        public ResponseValue(String userToken) {
            this.userToken = userToken;
        }

        public String getUserToken() {
            return userToken;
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
