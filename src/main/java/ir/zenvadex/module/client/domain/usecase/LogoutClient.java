/*
 * Signs the client out by clearing the stored login state through the repository, and does so only
 * in the synchronous path. executeUseCaseSync calls clearLogin and reports success with no error.
 * executeUseCase has an empty body, so an asynchronous run changes nothing and reports no result.
 */
package ir.zenvadex.module.client.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.data.source.ClientRepository;
import ir.zenvadex.helper.PreconditionsHelper;

public class LogoutClient extends UseCase<LogoutClient.RequestValues, LogoutClient.ResponseValue, LogoutClient.ResponseError> {
    private static final String TAG = LogoutClient.class.getSimpleName();
    private final ClientRepository mClientRepository;


    public LogoutClient(ClientRepository clientRepository) {
        mClientRepository = PreconditionsHelper.checkNotNull(clientRepository, "clientRepository cannot be null!");
    }

    /**
     * Empty body: an asynchronous run neither clears the login nor calls a callback.
     */
    @Override
    protected void executeUseCase(final LogoutClient.RequestValues requestValues) {

    }

    @Override
    protected ResponseValue executeUseCaseSync(LogoutClient.RequestValues requestValues) {
        // No failure is detected here, so the result is success with a null error unless
        // clearLogin throws, in which case the exception reaches the caller.
        mClientRepository.clearLogin();
        ResponseValue responseValue = new ResponseValue(true, null);
        return responseValue;
    }

    public static class RequestValues implements UseCase.RequestValues {
        public RequestValues() {
        }
    }

    public static class ResponseValue implements UseCase.ResponseValue {

        private final Boolean mSuccess;
        private final LogoutClient.ResponseError mError;

        public ResponseValue(Boolean success, LogoutClient.ResponseError error) {
            mSuccess = PreconditionsHelper.checkNotNull(success, "success cannot be null!");
            mError = error;
        }

        public LogoutClient.ResponseError getError() {
            return mError;

        }

        public Boolean isSuccess() {
            return mSuccess;
        }
    }

    /**
     * Carries a code and message for the use-case contract; executeUseCaseSync in this class never
     * creates one.
     */
    public static class ResponseError implements UseCase.ResponseError {
        int code;
        String message;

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
