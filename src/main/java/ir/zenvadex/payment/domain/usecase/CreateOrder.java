/*
 * Creates a payment order for a SKU in three dependent steps: an asynchronous client access check,
 * a synchronous user token lookup, and a repository call that returns the order id and optional
 * purchase data. If the repository reports a valid OTP record for the SKU that carries an order
 * id, that order is cancelled through CancelOrder first. The new order is created only after the
 * cancel succeeds. On success the caller receives the order id and purchase, and a new OTP record
 * for the order is then stored synchronously through CreateValidOtp. Each failure along the way
 * reaches the caller as a ResponseError with a code and message.
 */
package ir.zenvadex.payment.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.carrierBilling.domain.usecase.CreateValidOtp;
import ir.zenvadex.helper.DebugHelper;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.helper.TimeHelper;
import ir.zenvadex.module.client.domain.usecase.CheckClientAccess;
import ir.zenvadex.payment.data.model.CheckHasValidOtpModel;
import ir.zenvadex.payment.data.model.SkuDetailResponseModel;
import ir.zenvadex.payment.data.source.PaymentDataSource;
import ir.zenvadex.payment.data.source.PaymentRepository;
import ir.zenvadex.payment.domain.model.Purchase;
import ir.zenvadex.payment.domain.model.SonPurchase;
import ir.zenvadex.user.domain.usecase.GetUserToken;

/**
 * Asynchronous use case that creates an order for a SKU after checking client access.
 * An order that still has a valid OTP is cancelled before the new one is created.
 */
public class CreateOrder extends UseCase<CreateOrder.RequestValues, CreateOrder.ResponseValue, CreateOrder.ResponseError> {

    final static String TAG = CreateOrder.class.getSimpleName();
    final PaymentRepository paymentRepository;
    /**
     * Taken from the shared UseCaseHandler singleton and used both for the asynchronous steps with
     * callbacks and for the synchronous token and OTP calls.
     */
    UseCaseHandler useCaseHandler;
    GetUserToken getUserTokenUseCase;
    private CheckClientAccess checkClientAccessUseCase;
    CreateValidOtp createValidOtpUseCase;
    CancelOrder cancelOrderUseCase;

    public CreateOrder(PaymentRepository paymentRepository, GetUserToken getUserTokenUseCase, CheckClientAccess checkClientAccessUseCase, CreateValidOtp createValidOtpUseCase, CancelOrder cancelOrderUseCase) {
        // Only the repository is null-checked; the nested use cases are stored as given and are
        // first touched when executeUseCase runs.
        this.paymentRepository = PreconditionsHelper.checkNotNull(paymentRepository, "paymentRepository cannot be null!");
        this.getUserTokenUseCase = getUserTokenUseCase;
        this.useCaseHandler = UseCaseHandler.getInstance();
        this.checkClientAccessUseCase = checkClientAccessUseCase;
        this.createValidOtpUseCase = createValidOtpUseCase;
        this.cancelOrderUseCase = cancelOrderUseCase;
    }

    @Override
    protected void executeUseCase(final CreateOrder.RequestValues requestValues) {

        // The access check gates everything else: if it fails, its code and message go straight to
        // the caller and no token lookup, cancel or order creation happens.
        useCaseHandler.execute(checkClientAccessUseCase, new CheckClientAccess.RequestValues(), new UseCaseCallback<CheckClientAccess.ResponseValue, CheckClientAccess.ResponseError>() {

            @Override
            public void onError(CheckClientAccess.ResponseError response) {
                getUseCaseCallback().onError(new ResponseError(response.getCode(), response.getMessage()));
            }

            @Override
            public void onSuccess(CheckClientAccess.ResponseValue response) {
                /**
                 * get user token
                 */
                final String userToken = useCaseHandler
                        .executeSync(getUserTokenUseCase, new GetUserToken.RequestValues()).getUserToken();

                // Stays null unless the repository holds a valid OTP record for this SKU with an
                // order id; a null record and a record with a null order id lead to the same path.
                String orderId = null;
                CheckHasValidOtpModel checkHasValidOtpModel = paymentRepository.getHasValidOtp(requestValues.getSku());
                if (checkHasValidOtpModel != null)
                    orderId = checkHasValidOtpModel.getOrderId();
                // With no pending order the new one is requested directly; otherwise the pending
                // order is cancelled first, and the new order is requested only from the cancel's
                // success callback.
                if (orderId == null) {
                    paymentRepository.createOrder(requestValues.getSku(), requestValues.getDeveloperPayload(), requestValues.getPhoneNumber(), requestValues.getPaymentGateway(), userToken, new PaymentDataSource.CreateOrderCallback() {

                        // Its orderId parameter shadows the outer variable, so the response
                        // carries the id of the newly created order.
                        @Override
                        public void callBack(String orderId, SkuDetailResponseModel mWebPurchase) {

                            // Stays null when the server returned no purchase model, and the
                            // response then carries only the order id.
                            SonPurchase mPurchase = null;
                            if (mWebPurchase != null) {
                                mPurchase = new SonPurchase();
                                mPurchase.setPurchase(String.format(new Purchase(mWebPurchase.getPurchase()).toString()));
                                mPurchase.setSignature(mWebPurchase.getSignature());
                                mPurchase.setErrorCode(0);

                            }
                            ResponseValue responseValue = new ResponseValue(orderId, mPurchase);
                            // The caller is notified before the OTP record is written, so its
                            // onSuccess runs before CreateValidOtp has stored anything for this
                            // order.
                            getUseCaseCallback().onSuccess(responseValue);

                            DebugHelper.d(TAG, "create valid otp");
                            // Stores the new order id with the SKU, the current timestamp, the
                            // phone number and the gateway, passing null as the third argument;
                            // the returned value is not used.
                            useCaseHandler
                                    .executeSync(createValidOtpUseCase, new CreateValidOtp.RequestValues(requestValues.getSku(), responseValue.getOrderId(), null, TimeHelper.getCurrentTimeStamp(), requestValues.getPhoneNumber(), requestValues.getPaymentGateway()));
                        }

                        @Override
                        public void onFailure(ErrorModel error) {
                            // Repository failures are mapped from ErrorModel's code and detail
                            // into this use case's error type.
                            getUseCaseCallback().onError(new ResponseError(error.getCode(), error.getDetail()));
                        }
                    });

                } else {
                    // Cancels the pending order found above; if the cancel fails, its error ends
                    // the flow and no new order is created.
                    useCaseHandler.execute(cancelOrderUseCase, new CancelOrder.RequestValues(orderId, requestValues.getSku()), new UseCaseCallback<CancelOrder.ResponseValue, CancelOrder.ResponseError>() {
                        @Override
                        public void onError(CancelOrder.ResponseError responseError) {
                            getUseCaseCallback().onError(new ResponseError(responseError.getCode(), responseError.getMessage()));
                        }

                        @Override
                        public void onSuccess(CancelOrder.ResponseValue response) {
                            // The same creation path as the direct branch, reached only after a
                            // successful cancel and reusing the token fetched before the branch.
                            paymentRepository.createOrder(requestValues.getSku(), requestValues.getDeveloperPayload(), requestValues.getPhoneNumber(), requestValues.getPaymentGateway(), userToken, new PaymentDataSource.CreateOrderCallback() {

                                @Override
                                public void callBack(String orderId, SkuDetailResponseModel mWebPurchase) {
                                    SonPurchase mPurchase = null;
                                    if (mWebPurchase != null) {
                                        mPurchase = new SonPurchase();
                                        mPurchase.setPurchase(String.format(new Purchase(mWebPurchase.getPurchase()).toString()));
                                        mPurchase.setSignature(mWebPurchase.getSignature());
                                        mPurchase.setErrorCode(0);


                                    }

                                    ResponseValue responseValue = new ResponseValue(orderId, mPurchase);
                                    getUseCaseCallback().onSuccess(responseValue);

                                    DebugHelper.d(TAG, "create valid otp");
                                    useCaseHandler
                                            .executeSync(createValidOtpUseCase, new CreateValidOtp.RequestValues(requestValues.getSku(), responseValue.getOrderId(), null, TimeHelper.getCurrentTimeStamp(), requestValues.getPhoneNumber(), requestValues.getPaymentGateway()));
                                }

                                @Override
                                public void onFailure(ErrorModel error) {
                                    getUseCaseCallback().onError(new ResponseError(error.getCode(), error.getDetail()));
                                }
                            });

                        }
                    });

                }


            }


        });


    }

    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        // Synchronous execution returns null; results are delivered only through the callbacks of
        // executeUseCase.
        new Throwable("executeUseCaseSync not implement");
        return null;
    }

    /**
     * None of these inputs are null-checked, and the gateway id is forwarded unchanged to both the
     * repository and CreateValidOtp.
     */
    public static class RequestValues implements UseCase.RequestValues {

        private String sku;
        private String developerPayload;
        private String phoneNumber;
        private int paymentGateway;


        public RequestValues(String inventory, String developerPayload, String mPhoneNumber, int paymentGateway) {
            this.sku = inventory;
            this.developerPayload = developerPayload;
            this.phoneNumber = mPhoneNumber;
            this.paymentGateway = paymentGateway;

        }

        public String getDeveloperPayload() {
            return developerPayload;
        }

        public int getPaymentGateway() {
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
     * A non-static inner class, so each instance is tied to a CreateOrder; purchaseDetail is null
     * when the server sent no purchase.
     */
    public class ResponseValue implements UseCase.ResponseValue {

        private final SonPurchase purchaseDetail;
        private final String orderId;

        public ResponseValue(String orderId, SonPurchase purchaseDetail) {
            this.purchaseDetail = purchaseDetail;
            this.orderId = orderId;

        }

        public String getOrderId() {
            return orderId;
        }

        public SonPurchase getPurchaseDetail() {
            return purchaseDetail;
        }

    }

    /**
     * Carries the code and message of whichever step failed: the access check, the cancel or the
     * repository call.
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
