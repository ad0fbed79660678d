/*
 * Asks the repository to send the order factor for one purchase token on behalf of the current
 * user. The user token is fetched synchronously first. Without a token the request is not sent and
 * a token-not-found error is reported; otherwise the outcome of the repository callback is passed
 * on to the caller.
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

/**
 * Asynchronous use case that asks the server to send the order factor of a purchase token.
 */
public class FactorEmail extends UseCase<FactorEmail.RequestValues, FactorEmail.ResponseValue, FactorEmail.ResponseError> {

    private final PaymentRepository paymentRepository;
    UseCaseHandler useCaseHandler;
    GetUserToken getUserTokenUseCase;

    public FactorEmail(PaymentRepository paymentRepository, GetUserToken getUserTokenUseCase, CheckClientAccess checkClientAccessUseCase) {
        // Only the repository is null-checked; the token use case is stored as given.
        this.paymentRepository = PreconditionsHelper.checkNotNull(paymentRepository, "paymentRepository cannot be null!");
        this.getUserTokenUseCase = getUserTokenUseCase;
        this.useCaseHandler = UseCaseHandler.getInstance();
    }

    @Override
    protected void executeUseCase(final FactorEmail.RequestValues requestValues) {




        /**
         * get user token
         */
        String userToken = useCaseHandler
                .executeSync(getUserTokenUseCase, new GetUserToken.RequestValues()).getUserToken();
        // A missing token ends the use case here with the code and detail of ErrorHandler's
        // user-token-not-found error, so the repository is not called without a user token.
        if (userToken == null) {
            getUseCaseCallback().onError(new ResponseError(ErrorHandler.getUserTokenNotFound().getCode(), ErrorHandler.getUserTokenNotFound().getDetail()));
            return;
        }

        // The repository reports back through this callback: success carries no data, and failure
        // is mapped from ErrorModel's code and detail.
        paymentRepository
                .sendOrderFactor(requestValues.getPurchaseToken(), userToken, new PaymentDataSource.SendOrderFactorCallback() {

                    @Override
                    public void callBack() {
                        ResponseValue value = new ResponseValue();
                        getUseCaseCallback().onSuccess(value);
                    }

                    @Override
                    public void onFailure(ErrorModel error) {
                        getUseCaseCallback().onError(new ResponseError(error.getCode(), error.getDetail()));
                    }
                });

    }


    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        // Synchronous execution returns null; only executeUseCase produces a result.
        new Throwable("executeUseCaseSync not implement");
        return null;
    }

    public static class RequestValues implements UseCase.RequestValues {

        private final String purchaseToken;


        public RequestValues(String purchaseToken) {

            // The token is checked at construction, so a null token fails before the use case is
            // executed.
            this.purchaseToken = PreconditionsHelper.checkNotNull(purchaseToken, "purchase token cannot be null!");

        }

        public String getPurchaseToken() {
            return purchaseToken;
        }

    }


    /**
     * Empty: success means only that the repository reported the send as done.
     */
    public class ResponseValue implements UseCase.ResponseValue {


        public ResponseValue() {
        }

    }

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
