package ir.zenvadex.payment.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.payment.domain.model.ConsumeModel;
import ir.zenvadex.payment.data.source.PaymentRepository;

import static ir.zenvadex.helper.PreconditionsHelper.checkNotNull;

/**
 * Reads the consume that a user still owes the server; the response holds null when there is none.
 */
public class HasPendingConsume extends UseCase<HasPendingConsume.RequestValues, HasPendingConsume.ResponseValue, HasPendingConsume.ResponseError> {

    private final PaymentRepository repository;

    public HasPendingConsume(PaymentRepository repository) {
        this.repository = checkNotNull(repository, "paymentRepository cannot be null!");
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        new Throwable("executeUseCase not implement");
    }

    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        return new ResponseValue(repository.getPendingConsume(requestValues.getUserName()));
    }

    public static class RequestValues implements UseCase.RequestValues {
        private final String userName;

        public RequestValues(String userName) {
            this.userName = userName;
        }

        public String getUserName() {
            return userName;
        }
    }

    public class ResponseValue implements UseCase.ResponseValue {
        private final ConsumeModel consumeModel;

        public ResponseValue(ConsumeModel consumeModel) {
            this.consumeModel = consumeModel;
        }

        public ConsumeModel getConsumeModel() {
            return consumeModel;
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
