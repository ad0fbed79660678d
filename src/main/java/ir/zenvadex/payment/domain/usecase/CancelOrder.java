/*
 * Cancels an order, but only after the client access check succeeds. That check runs
 * asynchronously through the UseCaseHandler. From its success callback the user token is read
 * synchronously and sent, with the order identifier, to the payment repository. When the
 * repository confirms the cancellation, the valid OTP stored for the request's SKU is removed
 * before success is reported. Failures from the access check and from the repository both become
 * this class's ResponseError, keeping the upstream code and message.
 */
package ir.zenvadex.payment.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.module.client.domain.usecase.CheckClientAccess;
import ir.zenvadex.payment.data.source.PaymentDataSource;
import ir.zenvadex.payment.data.source.PaymentRepository;
import ir.zenvadex.user.domain.usecase.GetUserToken;

public class CancelOrder extends UseCase<CancelOrder.RequestValues, CancelOrder.ResponseValue, CancelOrder.ResponseError> {

    UseCaseHandler useCaseHandler;

    /**
     * The constructor passes only the repository through PreconditionsHelper.checkNotNull; the
     * other use cases are stored as given.
     */
    final PaymentRepository paymentRepository;
    private CheckClientAccess checkClientAccess;
    final RemoveValidOtp removeValidOtp;
    GetUserToken userTokenUseCase;

    public CancelOrder(PaymentRepository paymentRepository, GetUserToken getUserToken, CheckClientAccess checkClientAccess, RemoveValidOtp removeValidOtp) {
        this.paymentRepository = PreconditionsHelper.checkNotNull(paymentRepository, "paymentRepository cannot be null!");
        this.userTokenUseCase = getUserToken;
        // The handler comes from UseCaseHandler.getInstance() rather than the constructor
        // arguments, and it runs both the nested asynchronous check and the synchronous calls
        // below.
        this.useCaseHandler = UseCaseHandler.getInstance();
        this.checkClientAccess = checkClientAccess;
        this.removeValidOtp = removeValidOtp;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        useCaseHandler.execute(checkClientAccess, new CheckClientAccess.RequestValues(), new UseCaseCallback<CheckClientAccess.ResponseValue, CheckClientAccess.ResponseError>() {
            @Override
            public void onSuccess(CheckClientAccess.ResponseValue response) {
                // The token is read synchronously inside the access-check callback, so the
                // repository call starts only after the token is returned.
                String userToken = useCaseHandler.executeSync(userTokenUseCase, new GetUserToken.RequestValues()).getUserToken();
                paymentRepository.cancelOrder(requestValues.getOrderIdentifier(), userToken, new PaymentDataSource.CancelOrderCallback() {
                    @Override
                    public void callBack() {
                        ResponseValue responseValue = new ResponseValue();
                        // remove correct otp
                        useCaseHandler.executeSync(removeValidOtp, new RemoveValidOtp.RequestValues(requestValues.getSku()));
                        // Success is reported only after the synchronous OTP removal above
                        // returns. Its result is not read, so the caller gets the same empty
                        // ResponseValue either way.
                        getUseCaseCallback().onSuccess(responseValue);
                    }

                    @Override
                    public void onFailure(ErrorModel errorModel) {
                        // Repository failures keep the ErrorModel code and use its detail as the
                        // message.
                        getUseCaseCallback().onError(new ResponseError(errorModel.getCode(), errorModel.getDetail()));
                    }
                });
            }

            @Override
            public void onError(CheckClientAccess.ResponseError error) {
                // A denied access check ends the chain here: no token is read and the repository
                // is never called.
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
         * orderIdentifier selects the order to cancel, while sku is used only to key the OTP
         * removal after a successful cancellation.
         */
        private final String orderIdentifier;

        private final String sku;

        public RequestValues(String orderIdentifier, String sku) {
            this.orderIdentifier = orderIdentifier;
            this.sku = sku;
        }

        public String getOrderIdentifier() {
            return orderIdentifier;
        }

        public String getSku() {
            return sku;
        }
    }

    /**
     * Data received from a request.
     */
    public class ResponseValue implements UseCase.ResponseValue {
    }

    /**
     * Holds a code and message filled from either the access check's error or the repository's
     * ErrorModel, whichever path failed.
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
