package ir.zenvadex.base;

/**
 * A unit of work with its request, response and error types. UseCaseHandler runs it: execute hands
 * the callback over and calls executeUseCase, whose result arrives through getUseCaseCallback();
 * executeSync returns what executeUseCaseSync returns. A use case that has no async or no sync form
 * leaves that method empty or returning null.
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue, E extends UseCase.ResponseError> {

    private UseCaseCallback<P, E> mUseCaseCallback;

    public UseCaseCallback<P, E> getUseCaseCallback() {
        return mUseCaseCallback;
    }

    void setUseCaseCallback(UseCaseCallback<P, E> useCaseCallback) {
        mUseCaseCallback = useCaseCallback;
    }

    protected abstract void executeUseCase(Q requestValues);

    protected abstract P executeUseCaseSync(Q requestValues);

    /**
     * Data passed to a request.
     */
    public interface RequestValues {
    }

    /**
     * Data received from a request.
     */
    public interface ResponseValue {
    }

    /**
     * Error received from a request: a server, client or local code and its message.
     */
    public interface ResponseError {
        int getCode();

        String getMessage();
    }

    public interface UseCaseCallback<R, E> {
        void onSuccess(R response);

        void onError(E error);
    }
}
