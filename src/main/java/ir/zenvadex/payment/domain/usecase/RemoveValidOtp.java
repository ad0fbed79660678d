/*
 * Removes whatever the repository stores for one SKU and returns the repository's boolean answer
 * in a ResponseValue. It does its work only in executeUseCaseSync.
 */
package ir.zenvadex.payment.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.payment.data.source.PaymentRepository;

import static ir.zenvadex.helper.PreconditionsHelper.checkNotNull;

public class RemoveValidOtp extends UseCase<RemoveValidOtp.RequestValues, RemoveValidOtp.ResponseValue, RemoveValidOtp.ResponseError> {
    private final PaymentRepository repository;

    public RemoveValidOtp(PaymentRepository repository) {
        this.repository = checkNotNull(repository, "paymentRepository cannot be null!");
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        new Throwable("executeUseCase not implement");
    }

    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        // The repository decides what removal means and whether it succeeded; the boolean is
        // passed on unchanged.
        boolean response = repository.removeSku(requestValues.getSku());
        return new ResponseValue(response);
    }

    /**
     * Identifies the entry to remove by its SKU; the value is stored without a null check.
     */
    public static class RequestValues implements UseCase.RequestValues {
        private final String sku;

        public RequestValues(String sku) {
            this.sku = sku;
        }

        public String getSku() {
            return sku;
        }
    }

    /**
     * Inner class wrapping the removal result for the caller.
     */
    public class ResponseValue implements UseCase.ResponseValue {
        private final boolean removed;

        public ResponseValue(boolean removed) {
            this.removed = removed;
        }

        public boolean isRemoved() {
            return removed;
        }
    }

    /**
     * Code-and-message pair; executeUseCaseSync never creates one and reports the result only
     * through the boolean.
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
