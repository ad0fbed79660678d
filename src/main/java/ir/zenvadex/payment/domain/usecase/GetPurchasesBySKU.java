/*
 * Fetches the user's purchase of one SKU asynchronously, choosing the subscription or the in-app
 * lookup from the request's type. executeUseCase runs the client-access check through the shared
 * UseCaseHandler, and only its success callback calls fetchPurchaseBySku. That method fetches the
 * user token synchronously and hands the SKU and token to the matching repository call. Both
 * repository callbacks produce the same shapes: an SKUDetail wrapped in a ResponseValue on
 * success, or a ResponseError carrying the repository's code and detail on failure, each sent to
 * getUseCaseCallback().
 */
package ir.zenvadex.payment.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.module.client.domain.usecase.CheckClientAccess;
import ir.zenvadex.payment.data.model.PurchaseDetailResponseModel;
import ir.zenvadex.payment.data.source.PaymentDataSource;
import ir.zenvadex.payment.data.source.PaymentRepository;
import ir.zenvadex.payment.domain.PaymentVariable;
import ir.zenvadex.payment.domain.model.SKUDetail;
import ir.zenvadex.user.domain.usecase.GetUserToken;

import static ir.zenvadex.helper.PreconditionsHelper.checkNotNull;

/**
 * Results come only through the callback set on the use case; executeUseCaseSync returns null.
 */
public class GetPurchasesBySKU extends UseCase<GetPurchasesBySKU.RequestValues, GetPurchasesBySKU.ResponseValue, GetPurchasesBySKU.ResponseError> {
    private final PaymentRepository repository;
    UseCaseHandler useCaseHandler;
    CheckClientAccess checkClientAccess;
    GetUserToken userTokenUseCase;

    public GetPurchasesBySKU(PaymentRepository paymentRepository, GetUserToken
            userValidateToken, CheckClientAccess clientAccess) {
        repository = checkNotNull(paymentRepository, "paymentRepository cannot be null!");
        // Shared singleton that runs the nested access-check and token use cases.
        useCaseHandler = UseCaseHandler.getInstance();
        checkClientAccess = clientAccess;
        userTokenUseCase = userValidateToken;
    }

    @Override
    protected void executeUseCase(final GetPurchasesBySKU.RequestValues requestValues) {
        useCaseHandler.execute(checkClientAccess, new CheckClientAccess
                .RequestValues(), new UseCaseCallback<CheckClientAccess.ResponseValue, CheckClientAccess
                .ResponseError>() {
            @Override
            public void onSuccess(CheckClientAccess.ResponseValue response) {
                // The purchase lookup starts only after access has been granted.
                fetchPurchaseBySku(requestValues);
            }

            @Override
            public void onError(CheckClientAccess.ResponseError response) {
                // A denied access check is passed to the caller with its code and message
                // unchanged.
                getUseCaseCallback().onError(new ResponseError(response.getCode(), response.getMessage()));
            }
        });
    }

    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        // No synchronous result is produced; callers must use the asynchronous path.
        new Throwable("executeUseCaseSync not implement");
        return null;
    }

    /**
     * Looks up the user token and fetches the purchase of the requested sku,
     * as a subscription or an in-app product depending on its type.
     */
    void fetchPurchaseBySku(GetPurchasesBySKU.RequestValues requestValues) {
        final UseCase.ResponseValue useCaseValue;
        String userToken;
        // The token use case runs synchronously, and its base result is cast to read the token.
        useCaseValue = useCaseHandler.executeSync(userTokenUseCase, new GetUserToken.RequestValues());
        userToken = ((GetUserToken.ResponseValue) useCaseValue).getUserToken();
        // Enum constants are singletons, so == compares correctly; any type other than subs,
        // including null, takes the in-app branch.
        if (requestValues.getType() == PaymentVariable.SKUTypeEnum.subs)
            repository.getSubscriptionPurchaseBySKU(requestValues.getSku(), userToken,
                    new PaymentDataSource.GetSubscriptionPurchaseBySKUCallback() {

                        @Override
                        public void callBack(PurchaseDetailResponseModel purchaseModel) {
                            // The subscription response model is wrapped as an SKUDetail for the
                            // caller.
                            ResponseValue responseValue = new ResponseValue(new SKUDetail(purchaseModel));
                            getUseCaseCallback().onSuccess(responseValue);
                        }

                        @Override
                        public void onFailure(ErrorModel errorModel) {
                            // The repository's ErrorModel code and detail become this use case's
                            // ResponseError.
                            getUseCaseCallback().onError(new ResponseError(errorModel.getCode(),
                                    errorModel.getDetail()));
                        }
                    });
        else
            repository.getInAppPurchaseBySKU(requestValues.getSku(), userToken,
                    new PaymentDataSource.GetInAppPurchaseBySKUCallback() {

                        @Override
                        public void callBack(PurchaseDetailResponseModel purchaseModel) {
                            // The in-app branch reports success exactly as the subscription branch
                            // does.
                            ResponseValue responseValue = new ResponseValue(new SKUDetail(purchaseModel));
                            getUseCaseCallback().onSuccess(responseValue);
                        }

                        @Override
                        public void onFailure(ErrorModel errorModel) {
                            // The in-app failure is mapped the same way as the subscription
                            // failure.
                            getUseCaseCallback().onError(new ResponseError(errorModel.getCode(),
                                    errorModel.getDetail()));
                        }
                    });
    }

    /**
     * sku names the product; type selects which repository lookup fetchPurchaseBySku uses.
     */
    public static class RequestValues implements UseCase.RequestValues {
        String sku;
        PaymentVariable.SKUTypeEnum type;

        public RequestValues(String sku, PaymentVariable.SKUTypeEnum type) {
            this.sku = sku;
            this.type = type;
        }

        public String getSku() {
            return sku;
        }

        public PaymentVariable.SKUTypeEnum getType() {
            return type;
        }
    }

    /**
     * Inner class built inside the repository callbacks; it rejects a null SKUDetail.
     */
    public class ResponseValue implements UseCase.ResponseValue {

        private final SKUDetail skuDetail;

        public ResponseValue(SKUDetail skuDetail) {
            skuDetail = checkNotNull(skuDetail, "skuDetail cannot be null!");
            this.skuDetail = skuDetail;
        }

        public SKUDetail getSKUDetail() {
            return skuDetail;
        }
    }

    /**
     * Code-and-message pair sent to the caller's onError from every failure path.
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
