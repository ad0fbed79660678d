package ir.zenvadex.base.baseprovider.remote;

import ir.zenvadex.base.baseprovider.model.ErrorModel;

/**
 * Outcome of a synchronous remote call: the result, or the error when the call failed.
 */
public class SyncResult<T> {

    private ErrorModel error;
    private T result;

    public ErrorModel getError() {
        return error;
    }

    public void setError(ErrorModel error) {
        this.error = error;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
