/*
 * Asks the payment repository about a purchase for a SKU, phone number and payment gateway, after
 * the client access check succeeds. The access check runs asynchronously through the
 * UseCaseHandler, and the repository query starts from its success callback, so the two steps run
 * in that order. No user token is read on this path. The repository answers with two flags,
 * wrapped as received in a ResponseValue. Failures from either step become ResponseError with the
 * upstream code and message.
 */
package ir.zenvadex.payment.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.module.client.domain.usecase.CheckClientAccess;
import ir.zenvadex.payment.data.source.PaymentDataSource;
import ir.zenvadex.payment.data.source.PaymentRepository;

public class CheckHasPurchase extends UseCase<CheckHasPurchase.RequestValues, CheckHasPurchase.ResponseValue, CheckHasPurchase.ResponseError> {

    final PaymentRepository paymentRepository;
    /**
     * Obtained from UseCaseHandler.getInstance() in the constructor rather than passed in, and
     * used only to run the access check.
     */
    private final UseCaseHandler useCaseHandler;
    private final CheckClientAccess checkClientAccess;

    public CheckHasPurchase(PaymentRepository paymentRepository, CheckClientAccess checkClientAccess) {
        this.paymentRepository = PreconditionsHelper.checkNotNull(paymentRepository, "paymentRepository cannot be null!");
        this.useCaseHandler = UseCaseHandler.getInstance();
        this.checkClientAccess = checkClientAccess;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        useCaseHandler.execute(checkClientAccess, new CheckClientAccess.RequestValues(), new UseCaseCallback<CheckClientAccess.ResponseValue, CheckClientAccess.ResponseError>() {
            @Override
            public void onSuccess(CheckClientAccess.ResponseValue response) {
                // The repository takes gateway, phone number and SKU in that order, which differs
                // from the RequestValues constructor order of SKU, phone number and gateway.
                paymentRepository.checkHasPurchase(requestValues.getPaymentGateway(), requestValues.getPhoneNumber(), requestValues.getSku(), new PaymentDataSource.CheckHasPurchaseCallback() {
                    @Override
                    public void callBack(boolean isOwnerSubscription, boolean isSubscribe) {
                        // The flags are passed positionally: the first callback argument becomes
                        // isOwnerSubscription and the second becomes isSubscribe.
                        ResponseValue responseValue = new ResponseValue(isOwnerSubscription, isSubscribe);
                        getUseCaseCallback().onSuccess(responseValue);
                    }

                    @Override
                    public void onFailure(ErrorModel errorModel) {
                        getUseCaseCallback().onError(new ResponseError(errorModel.getCode(), errorModel.getDetail()));
                    }
                });
            }

            @Override
            public void onError(CheckClientAccess.ResponseError error) {
                // A denied access check means the repository is never queried.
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

        private final String sku;

        private final String phoneNumber;

        /**
         * Being a boxed Integer, a null gateway can be held and is forwarded to the repository
         * unchanged.
         */
        private final Integer paymentGateway;

        /**
         * Callers must keep the SKU, phone and gateway order: the first two are both Strings, so
         * swapping them still compiles.
         */
        public RequestValues(String sku, String phoneNumber, Integer paymentGateway) {
            this.sku = sku;
            this.phoneNumber = phoneNumber;
            this.paymentGateway = paymentGateway;
        }

        public Integer getPaymentGateway() {
            return paymentGateway;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getSku() {
            return sku;
        }
    }

    /**
     * Data received from a request.
     */
    public class ResponseValue implements UseCase.ResponseValue {
        /**
         * Both flags are fixed at construction from the repository callback and never change
         * afterwards.
         */
        private final boolean isOwnerSubscription;
        private final boolean isSubscribe;

        public ResponseValue(boolean isOwnerSubscription, boolean isSubscribe) {
            this.isOwnerSubscription = isOwnerSubscription;
            this.isSubscribe = isSubscribe;
        }

        public boolean isPurchaseExists() {
            return this.isOwnerSubscription;
        }

        public boolean isPurchaseOwner() {
            return this.isSubscribe;
        }
    }

    /**
     * Carries the code and message from either the access check or the repository's ErrorModel.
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
