package ir.zenvadex.base;

/**
 * Runs use cases on the calling thread. Remote work is asynchronous inside the data sources, whose
 * results come back on the main thread, so callbacks arrive there too; a sync call returns its
 * response directly.
 */
public class UseCaseHandler {

    private static UseCaseHandler instance;

    public static UseCaseHandler getInstance() {
        if (instance == null) {
            instance = new UseCaseHandler();
        }
        return instance;
    }

    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue, E extends UseCase.ResponseError> void execute(
            final UseCase<T, R, E> useCase, T values, UseCase.UseCaseCallback<R, E> callback) {
        useCase.setUseCaseCallback(callback);
        useCase.executeUseCase(values);
    }

    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> R executeSync(UseCase<T, R, ?> useCase, T values) {
        return useCase.executeUseCaseSync(values);
    }
}
