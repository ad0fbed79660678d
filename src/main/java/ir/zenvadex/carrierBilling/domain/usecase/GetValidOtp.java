/*
 * Decides synchronously whether the OTP record stored for a SKU can still be used.
 * executeUseCaseSync fetches the record from PaymentRepository by SKU and requires an order id and
 * a phone number on it. When the request carries a phone, it must match the record's phone. The
 * record's age is then checked against TimeHelper's current timestamp. Every outcome comes back as
 * a ResponseValue: its isValid flag carries the verdict, and its fields copy the record when one
 * exists. No ResponseError is produced by this path.
 */
package ir.zenvadex.carrierBilling.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.helper.PreconditionsHelper;
import ir.zenvadex.helper.TimeHelper;
import ir.zenvadex.payment.data.model.CheckHasValidOtpModel;
import ir.zenvadex.payment.data.source.PaymentRepository;

public class GetValidOtp extends UseCase {

    private final PaymentRepository paymentRepository;

    public GetValidOtp(PaymentRepository paymentRepository) {
        this.paymentRepository = PreconditionsHelper.checkNotNull(paymentRepository,
                "paymentRepository cannot be null!");
    }

    @Override
    protected void executeUseCase(UseCase.RequestValues requestValues) {
        RequestValues requestValuess = (RequestValues) requestValues;
        Throwable exception = new Throwable("executeUseCase not implement");
    }


    @Override
    protected UseCase.ResponseValue executeUseCaseSync(UseCase.RequestValues values) {
        ResponseValue r;

        RequestValues requestValues = (RequestValues) values;


        // The SKU is the only lookup key; the phone number is checked afterwards against the
        // returned record.
        CheckHasValidOtpModel model = paymentRepository.getHasValidOtp(requestValues.getSku());

        // A missing record yields isValid false with empty fields, so getCreateAt and getGateWay
        // read 0 and the string getters read null.
        if (model != null) {
            // A record lacking an order id or a phone number is reported invalid even when fresh,
            // but its fields are still copied into the response.
            if (model.getOrderId() != null && model.getPhoneNumber() != null) {
                // A null requested phone skips the phone match, and only the age decides, as in
                // the else branch below.
                if (requestValues.getPhoneNumber() != null) {
                    // This is exact string equality, so the same number written in another format,
                    // such as with a country prefix on one side only, does not match and gives
                    // isValid false.
                    if (model.getPhoneNumber().equals(requestValues.getPhoneNumber())) {
                        long createdAt = model.getCreatedAt();
                        long currentTime = TimeHelper.getCurrentTimeStamp();
                        // the stored OTP expires 300 timestamp units after creation
                        boolean hasValid = (currentTime - createdAt) < 300L;
                        // Example: createdAt 1000 with current 1299 gives age 299, so the record
                        // is valid; current 1300 gives 300, so it is invalid. A createdAt later
                        // than the current time gives a negative age and counts as valid.
                        if (hasValid)
                            r = new ResponseValue(true, model);
                        else
                            r = new ResponseValue(false, model);
                    } else
                        r = new ResponseValue(false, model);
                } else {
                    // Same age rule as the matched-phone branch, applied without any phone
                    // comparison.
                    long createdAt = model.getCreatedAt();
                    long currentTime = TimeHelper.getCurrentTimeStamp();
                    boolean hasValid = (currentTime - createdAt) < 300L;
                    if (hasValid)
                        r = new ResponseValue(true, model);
                    else
                        r = new ResponseValue(false, model);
                }
            } else
                r = new ResponseValue(false, model);
        } else
            r = new ResponseValue(false, null);

        return r;

    }


    public static class RequestValues implements UseCase.RequestValues {
        private final String sku;
        private final String phoneNumber;

        public RequestValues(String sku, String phoneNumber) {
            this.sku = sku;
            this.phoneNumber = phoneNumber;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getSku() {
            return sku;
        }


    }

    /**
     * Non-static inner class, so it can only be created with an enclosing GetValidOtp instance, as
     * executeUseCaseSync does.
     */
    public class ResponseValue implements UseCase.ResponseValue {

        private String orderId;
        private String otpCode;
        private long createAt;
        private String phoneNumber;
        private int gateWay;
        private boolean isValid = false;

        /**
         * Copies the five record fields only when the model is non-null; isValid is taken from the
         * argument in both cases.
         */
        public ResponseValue(boolean isValid, CheckHasValidOtpModel model) {
            if (model != null) {
                this.orderId = model.getOrderId();
                this.otpCode = model.getOtpCode();
                this.createAt = model.getCreatedAt();
                this.phoneNumber = model.getPhoneNumber();
                this.gateWay = model.getGateWay();
            }
            this.isValid = isValid;
        }


        public long getCreateAt() {
            return createAt;
        }


        public int getGateWay() {
            return gateWay;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOtpCode() {
            return otpCode;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public boolean isValid() {
            return isValid;
        }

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
