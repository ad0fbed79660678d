/*
 * Confirms an order with a PIN after the client access check succeeds, and updates the locally
 * stored OTP state for the SKU to match the result. On access success it reads the user token
 * synchronously, builds a ConfirmMetadataOrderRequestModel from the PIN and item type, and sends
 * it with the order identifier to the repository. A confirmed order removes the valid OTP for the
 * SKU, then reports the purchase and user tokens. A failure with code 3010 first marks the SKU's
 * OTP invalid, then reports the error. Other failures are passed on without touching OTP state.
 */
package ir.zenvadex.payment.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.module.client.domain.usecase.CheckClientAccess;
import ir.zenvadex.payment.data.model.ConfirmMetadataOrderRequestModel;
import ir.zenvadex.payment.data.source.PaymentDataSource;
import ir.zenvadex.payment.data.source.PaymentRepository;
import ir.zenvadex.user.domain.usecase.GetUserToken;

public class ConfirmOrder extends UseCase<ConfirmOrder.RequestValues, ConfirmOrder.ResponseValue, ConfirmOrder.ResponseError> {

    UseCaseHandler useCaseHandler;

    final PaymentRepository paymentRepository;
    final RemoveValidOtp removeValidOtp;
    /**
     * Runs only on the 3010 failure path, while removeValidOtp runs only on success, so each
     * outcome changes the OTP state in a different way.
     */
    InValidOtp inValidOtp;

    private CheckClientAccess checkClientAccess;

    GetUserToken userTokenUseCase;

    public ConfirmOrder(PaymentRepository paymentRepository, GetUserToken getUserToken, CheckClientAccess checkClientAccess, RemoveValidOtp removeValidOtp, InValidOtp inValidOtp) {
        this.paymentRepository = PreconditionsHelper.checkNotNull(paymentRepository, "paymentRepository cannot be null!");
        this.userTokenUseCase = getUserToken;
        this.useCaseHandler = UseCaseHandler.getInstance();
        this.checkClientAccess = checkClientAccess;
        this.removeValidOtp = removeValidOtp;
        this.inValidOtp = inValidOtp;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        useCaseHandler.execute(checkClientAccess, new CheckClientAccess.RequestValues(), new UseCaseCallback<CheckClientAccess.ResponseValue, CheckClientAccess.ResponseError>() {
            @Override
            public void onSuccess(CheckClientAccess.ResponseValue response) {
                String userToken = useCaseHandler.executeSync(userTokenUseCase, new GetUserToken.RequestValues()).getUserToken();
                // Only the PIN and item type go into the request model; the order identifier and
                // user token travel as separate repository arguments.
                ConfirmMetadataOrderRequestModel requestModel = new ConfirmMetadataOrderRequestModel();
                requestModel.setPin(requestValues.getPin());
                requestModel.setItemType(requestValues.getItem_type());
                paymentRepository.confirmOrder(requestValues.getOrderIdentifier(), requestModel, userToken, new PaymentDataSource.ConfirmOrderCallback() {

                    @Override
                    public void callBack(String purchaseToken, String userToken) {
                        // OTP removal runs synchronously before onSuccess, so the stored state is
                        // already updated when the caller reacts. Its result is not read.
                        useCaseHandler.executeSync(removeValidOtp, new RemoveValidOtp.RequestValues(requestValues.getSku()));
                        ResponseValue responseValue = new ResponseValue(purchaseToken, userToken);
                        getUseCaseCallback().onSuccess(responseValue);
                    }

                    @Override
                    public void onFailure(ErrorModel errorModel) {
                        // Only code 3010 triggers the invalid-OTP update. It runs synchronously
                        // before onError, and the error is still reported with its own code and
                        // detail, for example 3010 stays 3010.
                        if(errorModel.getCode()==3010) {
                            useCaseHandler.executeSync(inValidOtp, new InValidOtp.RequestValues(requestValues.getSku()));
                        }
                        getUseCaseCallback().onError(new ResponseError(errorModel.getCode(), errorModel.getDetail()));
                    }
                });
            }

            @Override
            public void onError(CheckClientAccess.ResponseError error) {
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
        private final String orderIdentifier;
        private final String pin;
        private final String itemType;
        /**
         * The SKU keys both OTP updates, removal on success and invalidation on a 3010 failure,
         * and is not sent to the repository.
         */
        private final String sku ;

        public RequestValues(String orderIdentifier, String pin, String itemType , String sku) {
            this.orderIdentifier = orderIdentifier;
            this.pin = pin;
            this.itemType = itemType;
            this.sku = sku;
        }

        /**
         * Returns itemType under an underscore name, and its value feeds setItemType on the
         * request model.
         */
        public String getItem_type() {
            return itemType;
        }

        public String getOrderIdentifier() {
            return orderIdentifier;
        }

        public String getPin() {
            return pin;
        }

        public String getSku() {
            return sku;
        }
    }

    /**
     * Data received from a request.
     */
    public class ResponseValue implements UseCase.ResponseValue {
        private final String purchaseToken;
        private final String userToken;

        public ResponseValue(String purchaseToken, String userToken) {
            // Both tokens go through PreconditionsHelper.checkNotNull, the same guard the
            // constructors apply to the repository.
            this.purchaseToken = PreconditionsHelper.checkNotNull(purchaseToken, "purchase token cannot be null!");
            this.userToken = PreconditionsHelper.checkNotNull(userToken, "user token cannot be null!");
        }

        public String getPurchase_token() {
            return purchaseToken;
        }

        public String getUser_token() {
            return userToken;
        }
    }

    /**
     * Carries the code and message from either the access check or the repository's ErrorModel,
     * including the 3010 case.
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
