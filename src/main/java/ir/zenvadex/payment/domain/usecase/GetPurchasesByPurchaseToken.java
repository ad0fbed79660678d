/*
 * Fetches a single purchase identified by its purchase token, entirely through callbacks. The
 * client-access check runs asynchronously through the shared UseCaseHandler; on success the user
 * token is fetched synchronously, then the repository is asked for the purchase with both tokens.
 * A successful lookup is wrapped as an SKUDetail in a ResponseValue and passed to
 * getUseCaseCallback().onSuccess. Each failure, whether a denied access check, a missing token or
 * a repository failure, reaches getUseCaseCallback().onError as a ResponseError carrying a code
 * and a message.
 */
package ir.zenvadex.payment.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.base.baseprovider.remote.ErrorHandler;
import ir.zenvadex.module.client.domain.usecase.CheckClientAccess;
import ir.zenvadex.payment.data.model.PurchaseDetailResponseModel;
import ir.zenvadex.payment.data.source.PaymentDataSource;
import ir.zenvadex.payment.data.source.PaymentRepository;
import ir.zenvadex.payment.domain.model.SKUDetail;
import ir.zenvadex.user.domain.usecase.GetUserToken;

import static ir.zenvadex.helper.PreconditionsHelper.checkNotNull;

/**
 * get inapp and subscription purchase by the purchaseToken
 *
 */
public class GetPurchasesByPurchaseToken extends UseCase<GetPurchasesByPurchaseToken.RequestValues,
        GetPurchasesByPurchaseToken.ResponseValue, GetPurchasesByPurchaseToken.ResponseError> {
    final PaymentRepository repository;
    UseCaseHandler useCaseHandler;
    CheckClientAccess checkClientAccess;
    GetUserToken userTokenUseCase;

    public GetPurchasesByPurchaseToken(PaymentRepository paymentRepository, GetUserToken
            userValidateToken, CheckClientAccess clientAccess) {
        repository = checkNotNull(paymentRepository,
                "paymentRepository cannot be null!");
        // Shared singleton that runs the nested access-check and token use cases.
        useCaseHandler = UseCaseHandler.getInstance();
        checkClientAccess = clientAccess;
        userTokenUseCase = userValidateToken;
    }

    @Override
    protected void executeUseCase(final GetPurchasesByPurchaseToken.RequestValues requestValues) {
        // Access is checked first; everything else happens inside the callback below, only after
        // the check answers.
        useCaseHandler.execute(checkClientAccess, new CheckClientAccess
                .RequestValues(), new UseCaseCallback<CheckClientAccess.ResponseValue, CheckClientAccess
                .ResponseError>() {
            @Override
            public void onSuccess(CheckClientAccess.ResponseValue response) {
                String userToken;
                // The token lookup runs synchronously on whatever thread delivered the
                // access-check success.
                UseCase.ResponseValue userTokenResponse = useCaseHandler.executeSync(userTokenUseCase, new GetUserToken
                        .RequestValues());
                userToken = ((GetUserToken.ResponseValue) userTokenResponse).getUserToken();
                // A null token stops the chain; code and detail come from the remote-layer
                // ErrorHandler's user-token-not-found error.
                if (userToken == null) {
                    getUseCaseCallback().onError(new GetPurchasesByPurchaseToken.ResponseError(ErrorHandler.getUserTokenNotFound().getCode(), ErrorHandler
                            .getUserTokenNotFound().getDetail()));
                } else {
                    // The request's purchase token and the user's token are both sent; the result
                    // arrives on the callback below.
                    repository.getPurchaseByPurchaseToken(requestValues.getPurchaseToken(), userToken, new PaymentDataSource.GetPurchaseByPurchaseTokenCallback() {
                        @Override
                        public void callBack(PurchaseDetailResponseModel purchaseDetailResponseModel) {
                            // The raw response model is turned into an SKUDetail before it is
                            // handed to the caller.
                            ResponseValue responseValue = new ResponseValue(new SKUDetail(purchaseDetailResponseModel));
                            getUseCaseCallback().onSuccess(responseValue);
                        }

                        @Override
                        public void onFailure(ErrorModel errorModel) {
                            // The repository's ErrorModel code and detail are copied into this use
                            // case's own error type.
                            getUseCaseCallback().onError(new ResponseError(errorModel.getCode(),
                                    errorModel.getDetail()));
                        }
                    });
                }

            }

            @Override
            public void onError(CheckClientAccess.ResponseError response) {
                // The access-check error's code and message are passed through unchanged.
                getUseCaseCallback().onError(new GetPurchasesByPurchaseToken.ResponseError(response.getCode(), response.getMessage()));
            }
        });
    }

    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        // Returns null, so this use case yields results only through executeUseCase and its
        // callbacks.
        new Throwable("executeUseCaseSync not implement");
        return null;
    }

    /**
     * Carries only the purchase token that identifies the purchase to look up.
     */
    public static class RequestValues implements UseCase.RequestValues {
        String purchaseToken;

        public RequestValues(String purchaseToken) {
            this.purchaseToken = purchaseToken;
        }

        public String getPurchaseToken() {
            return purchaseToken;
        }
    }

    /**
     * Inner class created inside the repository callback; it rejects a null SKUDetail.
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
     * Code-and-message pair delivered to the caller's onError for every failure path above.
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
