package ir.zenvadex.util;

import ir.zenvadex.payment.domain.PaymentVariable;

/**
 * Outcome of a store operation: a response code (PaymentVariable.RESPONSE_RESULT_*, or the
 * server's error code) and a message that names it.
 */
public class IabResult {

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message + " (response: " + response + ")";
    }

    public boolean isSuccess() {
        return response == PaymentVariable.RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
