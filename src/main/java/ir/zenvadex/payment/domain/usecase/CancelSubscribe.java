/*
 * Cancels a subscription, identified by its purchase token, once client access is confirmed. The
 * access check runs asynchronously through the UseCaseHandler. On success the user token is read
 * synchronously and, if present, sent with the purchase token to the payment repository. Four
 * outcomes end in ResponseError: a denied access check, a missing user token, a repository
 * failure, and a repository callback reporting false. Only a true callback yields a ResponseValue.
 */
package ir.zenvadex.payment.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.base.baseprovider.remote.ErrorHandler;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.module.client.domain.usecase.CheckClientAccess;
import ir.zenvadex.payment.data.source.PaymentDataSource;
import ir.zenvadex.payment.data.source.PaymentRepository;
import ir.zenvadex.user.domain.usecase.GetUserToken;

public class CancelSubscribe extends UseCase<CancelSubscribe.RequestValues, CancelSubscribe.ResponseValue, CancelSubscribe.ResponseError> {

    final PaymentRepository paymentRepository;
    final GetUserToken userTokenUseCase;
    /**
     * All collaborators are final and set once in the constructor; only the repository is
     * null-checked there.
     */
    final UseCaseHandler useCaseHandler;
    private final CheckClientAccess checkClientAccess;

    public CancelSubscribe(PaymentRepository paymentRepository, GetUserToken getUserToken, CheckClientAccess checkClientAccess) {
        this.paymentRepository = PreconditionsHelper.checkNotNull(paymentRepository, "paymentRepository cannot be null!");
        this.userTokenUseCase = getUserToken;
        this.useCaseHandler = UseCaseHandler.getInstance();
        this.checkClientAccess = checkClientAccess;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        useCaseHandler.execute(checkClientAccess, new CheckClientAccess.RequestValues(), new UseCase.UseCaseCallback<CheckClientAccess.ResponseValue, CheckClientAccess.ResponseError>() {
            @Override
            public void onSuccess(CheckClientAccess.ResponseValue response) {
                String userToken = useCaseHandler.executeSync(userTokenUseCase, new GetUserToken.RequestValues()).getUserToken();

                // A null token ends the use case with the user-token-not-found error from
                // ErrorHandler, and the repository is never called.
                if (userToken != null) {
                    paymentRepository.cancelSubscribe(userToken, requestValues.getPurchaseToken(), new PaymentDataSource.CancelSubscribeCallback() {

                        @Override
                        public void callBack(boolean successful) {
                            // A cancellation the repository reports as unsuccessful ends with the
                            // unexpected error.
                            if (!successful) {
                                getUseCaseCallback().onError(new ResponseError(ErrorHandler.mapExceptionError().getCode(), ErrorHandler.mapExceptionError().getDetail()));
                                // The return stops onSuccess from also firing after the error has
                                // already been reported.
                                return;
                            }
                            ResponseValue responseValue = new ResponseValue();
                            getUseCaseCallback().onSuccess(responseValue);
                        }

                        @Override
                        public void onFailure(ErrorModel errorModel) {
                            // Server or transport failures arrive here with their own ErrorModel,
                            // separate from the false-result path above, and keep its code and
                            // detail.
                            getUseCaseCallback().onError(new ResponseError(errorModel.getCode(), errorModel.getDetail()));
                        }
                    });
                } else getUseCaseCallback().onError(new ResponseError(ErrorHandler.getUserTokenNotFound().getCode(), ErrorHandler.getUserTokenNotFound().getDetail()));
            }

            @Override
            public void onError(CheckClientAccess.ResponseError error) {
                // A denied access check skips both the token read and the repository call.
                getUseCaseCallback().onError(new ResponseError(error.getCode(), error.getMessage()));
            }
        });
    }

    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        new Throwable("executeUseCaseSync not implement");
        return null;
    }

    // Data Classes

    /**
     * Data passed to a request.
     */
    public static class RequestValues implements UseCase.RequestValues {

        /**
         * The purchase token is forwarded to the repository exactly as given, after the user token
         * in argument order.
         */
        private final String purchaseToken;

        public RequestValues(String purchaseToken) {
            this.purchaseToken = purchaseToken;
        }

        public String getPurchaseToken() {
            return purchaseToken;
        }
    }

    /**
     * Data received from a request.
     */
    public class ResponseValue implements UseCase.ResponseValue {
    }

    /**
     * Carries the code and message from whichever step failed: the access check, the token lookup,
     * or the repository.
     */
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
