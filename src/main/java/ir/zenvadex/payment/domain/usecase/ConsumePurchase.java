/*
 * Consumes a purchase synchronously. Every outcome, success included, is reported as an error code
 * and detail inside a SonSuccess rather than through ResponseError. The sync path runs the client
 * access check, then reads the user token, then calls the repository's consumePurchase, each step
 * only when the previous one succeeded. The single SonSuccess created at the start is filled by
 * whichever branch runs, using values copied from the matching mapping in the payment domain's
 * ErrorHandler.
 */
package ir.zenvadex.payment.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.base.baseprovider.remote.SyncResult;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.module.client.domain.usecase.CheckClientAccess;
import ir.zenvadex.payment.data.source.PaymentRepository;
import ir.zenvadex.payment.domain.ErrorHandler;
import ir.zenvadex.payment.domain.model.SonSuccess;
import ir.zenvadex.user.domain.usecase.GetUserToken;

public class ConsumePurchase extends UseCase<ConsumePurchase.RequestValues, ConsumePurchase.ResponseValue, ConsumePurchase.ResponseError> {

    private final PaymentRepository paymentRepository;
    private UseCaseHandler useCaseHandler;
    private CheckClientAccess checkClientAccess;
    private GetUserToken userTokenUseCase;

    public ConsumePurchase(PaymentRepository paymentRepository, GetUserToken getUserToken, CheckClientAccess checkClientAccess) {
        this.paymentRepository = PreconditionsHelper.checkNotNull(paymentRepository, "paymentRepository cannot be null!");
        this.userTokenUseCase = getUserToken;
        this.useCaseHandler = UseCaseHandler.getInstance();
        this.checkClientAccess = checkClientAccess;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        new Throwable("executeUseCase not implement");
    }

    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        SonSuccess sonSuccess = new SonSuccess();
        // The ResponseValue is built before the branches and holds the same sonSuccess reference,
        // so the setters below change what the caller receives.
        ResponseValue responseValue = new ResponseValue(sonSuccess);
        // Access is judged only by whether getError() is non-null. The check's own code and
        // message are dropped and replaced by the mapErrorClientAccess values.
        if (useCaseHandler.executeSync(checkClientAccess, new CheckClientAccess.RequestValues()).getError() != null) {
            SonSuccess errorSon = ErrorHandler.mapErrorClientAccess();
            sonSuccess.setErrorCode(errorSon.getErrorCode());
            sonSuccess.setErrorDetail(errorSon.getErrorDetail());
        } else {
            // The token is read only after access is granted, so a denied check never reaches the
            // token lookup or the repository.
            String userToken = useCaseHandler.executeSync(userTokenUseCase, new GetUserToken.RequestValues()).getUserToken();

            // A null token skips the repository call and reports the mapErrorToken values instead.
            if (userToken != null) {
                SyncResult<Boolean> booleanSyncResult = paymentRepository.consumePurchase(userToken, requestValues.getPurchaseToken());

                // The Boolean payload of the SyncResult is not read; success is decided only by
                // the absence of an error.
                if (booleanSyncResult.getError() == null) {
                    SonSuccess sonS = ErrorHandler.mapSuccess();
                    sonSuccess.setErrorCode(sonS.getErrorCode());
                    sonSuccess.setErrorDetail(sonS.getErrorDetail());
                } else {
                    // Repository errors go through mapError, so the code and detail returned come
                    // from that mapping rather than straight from the raw error.
                    SonSuccess errorSon = ErrorHandler.mapError(booleanSyncResult.getError());
                    sonSuccess.setErrorCode(errorSon.getErrorCode());
                    sonSuccess.setErrorDetail(errorSon.getErrorDetail());
                }
            } else {
                SonSuccess errorSon = ErrorHandler.mapErrorToken();
                sonSuccess.setErrorCode(errorSon.getErrorCode());
                sonSuccess.setErrorDetail(errorSon.getErrorDetail());
            }
        }

        return responseValue;
    }

    // Data Classes

    /**
     * Data passed to a request.
     */
    public static class RequestValues implements UseCase.RequestValues {
        private String packageName;
        private String purchaseToken;

        public RequestValues(String packageName, String purchaseToken) {
            this.packageName = packageName;
            this.purchaseToken = purchaseToken;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPurchaseToken() {
            return purchaseToken;
        }
    }

    /**
     * Data received from a request.
     */
    public class ResponseValue implements UseCase.ResponseValue {
        /**
         * Required non-null through PreconditionsHelper.checkNotNull, and it carries the outcome
         * for both success and failure.
         */
        private final SonSuccess sonSuccess;

        public ResponseValue(SonSuccess sonSuccess) {
            this.sonSuccess = PreconditionsHelper.checkNotNull(sonSuccess, "SonSuccess cannot be null!");
        }

        public SonSuccess getSonSuccess() {
            return sonSuccess;
        }
    }

    /**
     * Declared for the UseCase type parameters, but the sync path builds none of these; its
     * outcomes travel inside SonSuccess.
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
