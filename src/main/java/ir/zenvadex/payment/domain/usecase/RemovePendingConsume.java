package ir.zenvadex.payment.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.payment.data.source.PaymentRepository;

import static ir.zenvadex.helper.PreconditionsHelper.checkNotNull;

/**
 * Forgets the pending consume of a user once it has reached the server.
 */
public class RemovePendingConsume extends UseCase<RemovePendingConsume.RequestValues, RemovePendingConsume.ResponseValue, RemovePendingConsume.ResponseError> {

    private final PaymentRepository repository;

    public RemovePendingConsume(PaymentRepository repository) {
        this.repository = checkNotNull(repository, "paymentRepository cannot be null!");
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        new Throwable("executeUseCase not implement");
    }

    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        repository.removePendingConsume(requestValues.getUserName());
        return new ResponseValue();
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
