/*
 * Confirms a CharkhonePurchase with the payment backend in two asynchronous steps. executeUseCase
 * first runs CheckClientAccess through the shared UseCaseHandler. Only when that succeeds does it
 * copy the purchase into a ConfirmPurchaseMetadataRequestModel and pass it, with the request's SKU
 * and gateway, to paymentRepository.confirmPurchase. A failure in either step is turned into this
 * class's ResponseError and sent to the use case callback, while a confirmed purchase reaches
 * onSuccess as a ResponseValue of two strings. The synchronous path returns null, so results
 * arrive only through the callback.
 */
package ir.zenvadex.carrierBilling.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.carrierBilling.domain.model.CharkhonePurchase;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.module.client.domain.usecase.CheckClientAccess;
import ir.zenvadex.payment.data.model.ConfirmPurchaseMetadataRequestModel;
import ir.zenvadex.payment.data.source.PaymentDataSource;
import ir.zenvadex.payment.data.source.PaymentRepository;

public class PurchaseConfirmCharkhoone extends UseCase {

    final PaymentRepository paymentRepository;
    private UseCaseHandler useCaseHandler;
    private final CheckClientAccess checkClientAccess;

    public PurchaseConfirmCharkhoone(PaymentRepository paymentRepository, CheckClientAccess checkClientAccess) {
        this.paymentRepository = PreconditionsHelper.checkNotNull(paymentRepository,
                "paymentRepository cannot be null!");
        this.checkClientAccess = checkClientAccess;

        // The handler singleton is fetched once here and reused for every execution of the access
        // check.
        useCaseHandler = UseCaseHandler.getInstance();
    }


    @Override
    protected void executeUseCase(UseCase.RequestValues values) {
        RequestValues requestValues = (RequestValues) values;

        // Nothing is sent to the payment backend until the access check reports success; the
        // nested callbacks capture requestValues, so they read this same request object whenever
        // they run.
        useCaseHandler.execute(checkClientAccess, new CheckClientAccess.RequestValues(), new UseCaseCallback<CheckClientAccess.ResponseValue, CheckClientAccess.ResponseError>() {
            @Override
            public void onError(CheckClientAccess.ResponseError response) {
                // The access-check error's code and message are forwarded unchanged.
                getUseCaseCallback().onError(new ResponseError(response.getCode(), response.getMessage()));
            }

            @Override
            public void onSuccess(CheckClientAccess.ResponseValue response) {
                ConfirmPurchaseMetadataRequestModel metadataRequestModel = new ConfirmPurchaseMetadataRequestModel();
                // getPurchase() is read for every field, so a null purchase throws
                // NullPointerException here, inside onSuccess, after the access check has already
                // passed.
                metadataRequestModel.setAutoRenewing(requestValues.getPurchase().isAutoRenewing());
                metadataRequestModel.setDeveloperPayload(requestValues.getPurchase().getDeveloperPayload());
                metadataRequestModel.setItemType(requestValues.getPurchase().getItemType());
                // The MSISDN fills both the msisdn and the phone_number fields of the request
                // model.
                metadataRequestModel.setMsisdn(requestValues.getPurchase().getMSISDN());
                metadataRequestModel.setPhone_number(requestValues.getPurchase().getMSISDN());
                metadataRequestModel.setOrderId(requestValues.getPurchase().getOrderId());
                metadataRequestModel.setOriginalJson(requestValues.getPurchase().getOriginalJson());
                metadataRequestModel.setPackageName(requestValues.getPurchase().getPackageName());
                // The purchase's own SKU becomes productId, while the SKU argument of
                // confirmPurchase comes from RequestValues; the two are never compared.
                metadataRequestModel.setProductId(requestValues.getPurchase().getSku());
                metadataRequestModel.setPurchaseState(requestValues.getPurchase().getPurchaseState());
                metadataRequestModel.setPurchaseTime(requestValues.getPurchase().getPurchaseTime());
                metadataRequestModel.setPurchaseToken(requestValues.getPurchase().getToken());
                metadataRequestModel.setSignature(requestValues.getPurchase().getSignature());

                paymentRepository.confirmPurchase(requestValues.getSKU(), requestValues.getGateway(), metadataRequestModel, new PaymentDataSource.ConfirmPurchaseCallback() {
                    @Override
                    public void callBack(String result, String token) {
                        // The first callback string becomes purchaseToken and the second becomes
                        // userToken.
                        ResponseValue responseValue = new ResponseValue(result, token);
                        getUseCaseCallback().onSuccess(responseValue);
                    }

                    @Override
                    public void onFailure(ErrorModel errorModel) {
                        // The error's detail text becomes the ResponseError message.
                        getUseCaseCallback().onError(new ResponseError(errorModel.getCode(), errorModel.getDetail()));
                    }
                });
            }
        });

    }

    @Override
    protected UseCase.ResponseValue executeUseCaseSync(UseCase.RequestValues values) {
        RequestValues requestValues = (RequestValues) values;
        Throwable exception = new Throwable("executeUseCaseSync not implement");

        return null;
    }

    /**
     * Carries the SKU and gateway passed to confirmPurchase, plus the purchase whose fields fill
     * the metadata model.
     */
    public static class RequestValues implements UseCase.RequestValues {
        private final String sku;
        private final Integer gateway;

        private final CharkhonePurchase purchase;

        public RequestValues(String sku, Integer gateway, CharkhonePurchase purchase) {
            this.sku = sku;
            this.purchase = purchase;
            this.gateway = gateway;
        }

        public Integer getGateway() {
            return gateway;
        }

        public CharkhonePurchase getPurchase() {
            return purchase;
        }

        public String getSKU() {
            return sku;
        }


    }

    /**
     * Non-static inner class, created inside the confirmPurchase callback of this use case.
     */
    public class ResponseValue implements UseCase.ResponseValue {

        String purchaseToken;
        String userToken;

        public ResponseValue(String purchaseToken, String userToken) {
            this.purchaseToken = purchaseToken;
            this.userToken = userToken;
        }

        public String getPurchaseToken() {
            return purchaseToken;
        }

        public String getUserToken() {
            return userToken;
        }


    }


    /**
     * Holds a code and a message taken either from CheckClientAccess's error or from an
     * ErrorModel.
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
