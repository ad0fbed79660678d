/*
 * Synchronously collects the user's purchases of one product kind, "inapp" or "subs", into a
 * SonPurchaseList made of parallel lists. The client-access check runs first and the user-token
 * use case second, both through the shared UseCaseHandler. The first failure writes a mapped error
 * code and detail into the list and skips every later step, so the repository is queried only when
 * both checks pass. Every outcome, including access, token and repository errors, comes back in
 * the same ResponseValue instead of through ResponseError, and results are produced through
 * executeUseCaseSync.
 */
package ir.zenvadex.payment.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.base.baseprovider.remote.SyncResult;
import ir.zenvadex.module.client.domain.usecase.CheckClientAccess;
import ir.zenvadex.payment.data.model.SkuDetailResponseModel;
import ir.zenvadex.payment.data.source.PaymentRepository;
import ir.zenvadex.payment.domain.ErrorHandler;
import ir.zenvadex.payment.domain.model.Purchase;
import ir.zenvadex.payment.domain.model.SonPurchaseList;
import ir.zenvadex.payment.domain.model.SonSuccess;
import ir.zenvadex.user.domain.usecase.GetUserToken;

import java.util.ArrayList;
import java.util.List;

import static ir.zenvadex.helper.PreconditionsHelper.checkNotNull;

/**
 * get inapp or subs purchases the all records in server are return
 */
public class GetPurchases extends UseCase<GetPurchases.RequestValues,
        GetPurchases.ResponseValue, GetPurchases.ResponseError> {
    private final PaymentRepository repository;
    /**
     * Singleton handler used to run the nested access-check and token use cases synchronously from
     * inside this one.
     */
    UseCaseHandler useCaseHandler;
    CheckClientAccess checkClientAccess;
    GetUserToken userTokenUseCase;

    public GetPurchases(PaymentRepository paymentRepository, GetUserToken
            userUserToken, CheckClientAccess clientAccess) {
        repository = checkNotNull(paymentRepository, "paymentRepository cannot be null!");
        useCaseHandler = UseCaseHandler.getInstance();
        checkClientAccess = clientAccess;
        userTokenUseCase = userUserToken;
    }

    @Override
    protected void executeUseCase(final GetPurchases.RequestValues requestValues) {
        new Throwable("executeUseCase not implement");
    }

    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        // The response wraps this list before it is filled, and the branches below mutate the same
        // object, so whatever they set is what the caller receives.
        SonPurchaseList purchaseList = new SonPurchaseList();
        ResponseValue responseValue = new ResponseValue(purchaseList);
        CheckClientAccess.ResponseValue useCaseValue;
        // Assigned only by the type branch further down.
        SyncResult<List<SkuDetailResponseModel>> purchaseSyncResult = null;
        useCaseValue = useCaseHandler.executeSync(checkClientAccess, new CheckClientAccess
                .RequestValues());
        SonSuccess sonSuccess;
        // A failed access check ends the work here, with code and detail from
        // mapErrorClientAccess; no token lookup and no repository call follow.
        if (useCaseValue.getError() != null) {
            sonSuccess = ErrorHandler.mapErrorClientAccess();
            purchaseList.setErrorCode(sonSuccess.getErrorCode());
            purchaseList.setErrorDetail(sonSuccess.getErrorDetail());
        } else {
            String userToken;
            // executeSync returns the base ResponseValue type, hence the cast to
            // GetUserToken.ResponseValue on the next line.
            UseCase.ResponseValue userTokenResponse = useCaseHandler.executeSync(userTokenUseCase, new GetUserToken
                    .RequestValues());
            userToken = ((GetUserToken.ResponseValue) userTokenResponse).getUserToken();
            // Without a user token the repository cannot be queried, so the token error from
            // mapErrorToken is reported instead.
            if (userToken == null) {
                sonSuccess = ErrorHandler.mapErrorToken();
                purchaseList.setErrorCode(sonSuccess.getErrorCode());
                purchaseList.setErrorDetail(sonSuccess.getErrorDetail());
            } else {
                // The comparison is exact and case-sensitive, and calling equals on the literal
                // keeps a null type from throwing here.
                if ("inapp".equals(requestValues.getType())) {
                    purchaseSyncResult = repository.getInappPurchases(userToken);
                } else if ("subs".equals(requestValues.getType())) {
                    purchaseSyncResult = repository.getSubPurchases(userToken);
                }
                // Repository failures are translated by ErrorHandler.mapError into the same
                // code-and-detail pair the other failures use.
                if (purchaseSyncResult.getError() != null) {
                    sonSuccess = ErrorHandler.mapError(purchaseSyncResult.getError());
                    purchaseList.setErrorCode(sonSuccess.getErrorCode());
                    purchaseList.setErrorDetail(sonSuccess.getErrorDetail());
                } else {
                    // Five parallel lists: index i in each describes the same purchase, so two
                    // records give five lists of size 2, and a record without an expiration still
                    // adds null at its index to keep the positions aligned.
                    ArrayList<String> skuList = new ArrayList();
                    ArrayList<String> purchaseList1 = new ArrayList();
                    ArrayList<String> signatureList = new ArrayList();
                    ArrayList<String> subscriptionExpirationDateList = new ArrayList();
                    ArrayList<Integer> paymentGatewayList = new ArrayList();
                    // A null result is not an error; the lists stay empty and the success code is
                    // still set below.
                    if (purchaseSyncResult.getResult() != null) {
                        for (Object object : ((List) purchaseSyncResult.getResult())) {
                            SkuDetailResponseModel responseModel = (SkuDetailResponseModel) object;
                            // Each record's purchase data is rebuilt as a Purchase and stored as
                            // its JSON string.
                            Purchase purchase = new Purchase(responseModel.getPurchase());
                            if (responseModel.getSubscription_expiration() != null) {
                                // The expiration is kept as the text from its toString, not as the
                                // original object.
                                subscriptionExpirationDateList.add(responseModel.getSubscription_expiration().toString());
                            } else {
                                subscriptionExpirationDateList.add(null);
                            }
                            paymentGatewayList.add(responseModel.getPaymentGateway());
                            skuList.add(responseModel.getSku());
                            signatureList.add(responseModel.getSignature());
                            purchaseList1.add(purchase.toJson());
                        }
                    }
                    purchaseList.setSkus(skuList);
                    purchaseList.setPurchases(purchaseList1);
                    purchaseList.setSignatures(signatureList);
                    purchaseList.setSubscriptionExpirationData(subscriptionExpirationDateList);
                    purchaseList.setPaymentGateways(paymentGatewayList);
                    // Only the success code comes from mapSuccess; the error detail is left unset
                    // on this path.
                    purchaseList.setErrorCode(ErrorHandler.mapSuccess().getErrorCode());
                }
            }
        }
        return responseValue;
    }

    /**
     * executeUseCaseSync reads only type; packageName and continuationToken are carried but not
     * used in this class.
     */
    public static class RequestValues implements UseCase.RequestValues {
        String type;
        String packageName;
        String continuationToken;

        public RequestValues(String type, String packageName, String continuationToken) {
            this.type = type;
            this.packageName = packageName;
            this.continuationToken = continuationToken;
        }

        public String getContinuationToken() {
            return continuationToken;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Inner, non-static class, so an instance needs an enclosing GetPurchases; it is created
     * inside executeUseCaseSync.
     */
    public class ResponseValue implements UseCase.ResponseValue {

        private final SonPurchaseList purchaseList;

        public ResponseValue(SonPurchaseList purchaseList) {
            // Rejects a null list before storing the reference.
            purchaseList = checkNotNull(purchaseList, "purchaseList cannot be null!");
            this.purchaseList = purchaseList;
        }

        public SonPurchaseList getPurchaseList() {
            return purchaseList;
        }
    }

    /**
     * Plain code-and-message pair; the sync path above reports errors inside SonPurchaseList
     * instead.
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
