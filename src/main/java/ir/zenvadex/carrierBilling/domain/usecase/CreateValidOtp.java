package ir.zenvadex.carrierBilling.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.payment.data.model.CheckHasValidOtpModel;
import ir.zenvadex.payment.data.source.PaymentRepository;

/**
 * Stores the OTP record of a SKU's order for GetValidOtp to read back later, replacing the SKU's
 * earlier record. Only the sync form of this use case does anything.
 */
public class CreateValidOtp extends UseCase<CreateValidOtp.RequestValues, CreateValidOtp.ResponseValue, CreateValidOtp.ResponseError> {

    private final PaymentRepository paymentRepository;

    public CreateValidOtp(PaymentRepository paymentRepository) {
        this.paymentRepository = PreconditionsHelper.checkNotNull(paymentRepository,
                "paymentRepository cannot be null!");
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        Throwable exception = new Throwable("executeUseCase not implement");
    }

    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        CheckHasValidOtpModel model = new CheckHasValidOtpModel();
        model.setOrderId(requestValues.getOrderId());
        model.setOtpCode(requestValues.getOtpCode());
        // TimeHelper.getCurrentTimeStamp, the clock GetValidOtp subtracts from
        model.setCreatedAt(requestValues.getCreatedAt());
        model.setPhoneNumber(requestValues.getPhoneNumber());
        model.setGateWay(requestValues.getGateway());
        paymentRepository.setHasValidOtp(requestValues.getSku(), model);
        return new ResponseValue();
    }

    public static class RequestValues implements UseCase.RequestValues {
        private final String sku;
        private final String orderId;
        private final String otpCode;
        private final long createdAt;
        private final String phoneNumber;
        private final int gateway;

        public RequestValues(String sku, String orderId, String otpCode, long createdAt, String phoneNumber, int gateway) {
            this.sku = sku;
            this.orderId = orderId;
            this.otpCode = otpCode;
            this.createdAt = createdAt;
            this.phoneNumber = phoneNumber;
            this.gateway = gateway;
        }

        public String getSku() {
            return sku;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOtpCode() {
            return otpCode;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public int getGateway() {
            return gateway;
        }
    }

    public class ResponseValue implements UseCase.ResponseValue {
    }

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
