/*
 * Synchronously looks up the details of the requested SKUs and returns each one as a JSON string
 * inside a SonSkuDetails. The client-access check runs first through the shared UseCaseHandler; if
 * it reports an error, mapErrorClientAccess supplies the code and detail and the repository is
 * never queried. Otherwise the repository's SyncResult is either mapped to an error by
 * ErrorHandler.mapError or turned, model by model, into SkuDetails JSON. The response object is
 * created up front and filled in place, so every outcome is returned through the same
 * ResponseValue.
 */
package ir.zenvadex.payment.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.base.UseCaseHandler;
import ir.zenvadex.base.baseprovider.remote.SyncResult;
import ir.zenvadex.module.client.domain.usecase.CheckClientAccess;
import ir.zenvadex.payment.data.model.SkuDetailResponseModel;
import ir.zenvadex.payment.data.source.PaymentRepository;
import ir.zenvadex.payment.domain.ErrorHandler;
import ir.zenvadex.payment.domain.model.SkuDetails;
import ir.zenvadex.payment.domain.model.SonSkuDetails;
import ir.zenvadex.payment.domain.model.SonSuccess;

import java.util.ArrayList;
import java.util.List;

import static ir.zenvadex.helper.PreconditionsHelper.checkNotNull;

/**
 * get the sku details of the requested skus
 */
public class GetSKUDetails extends UseCase<GetSKUDetails.RequestValues, GetSKUDetails.ResponseValue, GetSKUDetails.ResponseError> {
    private final PaymentRepository repository;
    UseCaseHandler useCaseHandler;
    CheckClientAccess checkClientAccess;

    public GetSKUDetails(PaymentRepository repository, CheckClientAccess clientAccess) {
        // Rejects a null repository at construction.
        this.repository = checkNotNull(repository, "tasksRepository cannot be null!");
        useCaseHandler = UseCaseHandler.getInstance();
        checkClientAccess = clientAccess;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        new Throwable("executeUseCase not implement");
    }

    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        SonSkuDetails sonSkuDetails = new SonSkuDetails();
        // The response wraps sonSkuDetails before it is filled; later setters change the object
        // the caller receives.
        ResponseValue responseValue = new ResponseValue(sonSkuDetails);
        CheckClientAccess.ResponseValue useCaseValue;
        SyncResult<List<SkuDetailResponseModel>> results;
        useCaseValue = useCaseHandler.executeSync(checkClientAccess, new CheckClientAccess
                .RequestValues());
        SonSuccess sonSkuSuccess;
        // An access-check error stops here with the mapped client-access code and detail.
        if (useCaseValue.getError() != null) {
            sonSkuSuccess = ErrorHandler.mapErrorClientAccess();
            sonSkuDetails.setErrorCode(sonSkuSuccess.getErrorCode());
            sonSkuDetails.setErrorDetail(sonSkuSuccess.getErrorDetail());
        } else {
            // Only the skus list is passed to the repository; packageName and type are not used in
            // this method.
            results = repository.getSkuDetails(requestValues.getSkus());
            if (results.getError() != null) {
                // Repository errors become the same code-and-detail pair used for access failures.
                sonSkuSuccess = ErrorHandler.mapError(results.getError());
                sonSkuDetails.setErrorCode(sonSkuSuccess.getErrorCode());
                sonSkuDetails.setErrorDetail(sonSkuSuccess.getErrorDetail());
            } else {
                ArrayList<String> skuDetailsLis = new ArrayList<>();
                // Each response model is wrapped in SkuDetails and serialized, so the output keeps
                // the repository's order, one JSON string per model.
                for (Object item : (List<SkuDetailResponseModel>) results.getResult()) {
                    SkuDetailResponseModel model = (SkuDetailResponseModel) item;
                    SkuDetails skuDetails = new SkuDetails(model);
                    skuDetailsLis.add(skuDetails.toJson());
                }
                sonSkuDetails.setSkus(skuDetailsLis);
                // Success is marked by writing error code 0 directly; no error detail is set.
                sonSkuDetails.setErrorCode(0);
            }
        }
        return responseValue;
    }

    /**
     * packageName must be non-null at construction; skus and type are stored without checks.
     */
    public static class RequestValues implements UseCase.RequestValues {
        private final List<String> skus;
        private final String packageName;
        private final String type;

        public RequestValues(List<String> skus, String type, String packageName) {
            this.skus = skus;
            this.packageName = checkNotNull(packageName, "packageName cannot be null!");
            this.type = type;
        }

        public String getPackageName() {
            return packageName;
        }

        public List<String> getSkus() {
            return skus;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Inner class holding a reference to the SonSkuDetails that executeUseCaseSync fills after
     * construction.
     */
    public class ResponseValue implements UseCase.ResponseValue {

        private final SonSkuDetails details;

        public ResponseValue(SonSkuDetails sonSkuDetails) {
            // Rejects null before storing the reference.
            details = checkNotNull(sonSkuDetails, "tasks cannot be null!");
        }

        public SonSkuDetails getSkus() {
            return details;
        }
    }

    /**
     * Code-and-message pair; the sync path reports its errors inside SonSkuDetails instead.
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
