/*
 * Invalidates the stored OTP record for one SKU by setting its phone number to "0" and writing the
 * record back through the repository. If nothing is stored for the SKU, nothing changes. It runs
 * through executeUseCaseSync and returns an empty ResponseValue.
 */
package ir.zenvadex.payment.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.payment.data.model.CheckHasValidOtpModel;
import ir.zenvadex.payment.data.source.PaymentRepository;

import static ir.zenvadex.helper.PreconditionsHelper.checkNotNull;

public class InValidOtp extends UseCase<InValidOtp.RequestValues, InValidOtp.ResponseValue, InValidOtp.ResponseError> {

    private final PaymentRepository repository;

    public InValidOtp(PaymentRepository repository) {
        this.repository = checkNotNull(repository, "paymentRepository cannot be null!");
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        new Throwable("executeUseCase not implement");
    }

    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        // Reads the stored record for this SKU; null means nothing is stored.
        CheckHasValidOtpModel model = repository.getHasValidOtp(requestValues.getSku());
        if (model != null) {
            model.setPhoneNumber("0");
            // Writing back under the same SKU replaces the stored record with the changed one.
            repository.setHasValidOtp(requestValues.getSku(), model);
        }
        return new ResponseValue();
    }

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
     * Carries no data; its return only signals that the call finished.
     */
    public class ResponseValue implements UseCase.ResponseValue {

    }

    /**
     * Code-and-message pair; executeUseCaseSync never creates one.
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
