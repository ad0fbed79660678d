package ir.zenvadex.payment.domain.usecase;

import ir.zenvadex.base.UseCase;
import ir.zenvadex.helper.JsonHelper;
import ir.zenvadex.payment.domain.model.ConsumeModel;
import ir.zenvadex.payment.data.source.PaymentRepository;

import static ir.zenvadex.helper.PreconditionsHelper.checkNotNull;

/**
 * Keeps a consume that could not reach the server, as JSON under the user name, replacing any earlier one.
 */
public class CreatePendingConsume extends UseCase<CreatePendingConsume.RequestValues, CreatePendingConsume.ResponseValue, CreatePendingConsume.ResponseError> {

    private final PaymentRepository repository;

    public CreatePendingConsume(PaymentRepository repository) {
        this.repository = checkNotNull(repository, "paymentRepository cannot be null!");
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        new Throwable("executeUseCase not implement");
    }

    @Override
    protected ResponseValue executeUseCaseSync(RequestValues requestValues) {
        repository.setHasPendingConsume(requestValues.getUserName(), JsonHelper.toJson(requestValues.getConsumeModel()));
        return new ResponseValue();
    }

    public static class RequestValues implements UseCase.RequestValues {
        private final String userName;
        private final ConsumeModel consumeModel;

        public RequestValues(String userName, ConsumeModel consumeModel) {
            this.userName = userName;
            this.consumeModel = consumeModel;
        }

        public String getUserName() {
            return userName;
        }

        public ConsumeModel getConsumeModel() {
            return consumeModel;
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
