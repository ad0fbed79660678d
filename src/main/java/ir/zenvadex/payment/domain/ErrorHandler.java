/*
 * Turns a backend ErrorModel into a SonSuccess result, and builds fixed SonSuccess results for a
 * missing token and for success. Each static method creates a fresh SonSuccess, sets its error
 * code and detail, and returns it, so callers share no state.
 */
package ir.zenvadex.payment.domain;

import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.payment.domain.model.SonSuccess;

public class ErrorHandler {

    public static SonSuccess mapError(ErrorModel errorModel) {

        SonSuccess sonSuccess = new SonSuccess();


        // Codes 601 to 699 and exactly 500 collapse to RESPONSE_RESULT_ERROR (6). Any other code,
        // e.g. 404, passes through with the model's own detail.
        if (errorModel.getCode() > 600 && errorModel.getCode() < 700) {
            sonSuccess.setErrorCode(PaymentVariable.RESPONSE_RESULT_ERROR);
            sonSuccess.setErrorDetail("RESPONSE_RESULT_ERROR");
        } else if (errorModel.getCode() == 500) {
            sonSuccess.setErrorCode(PaymentVariable.RESPONSE_RESULT_ERROR);
            sonSuccess.setErrorDetail("RESPONSE_RESULT_ERROR");
        } else {
            sonSuccess.setErrorCode(errorModel.getCode());
            sonSuccess.setErrorDetail(errorModel.getDetail());
        }
        return sonSuccess;
    }

    /**
     * Gives the same code and detail as mapErrorToken.
     */
    public static SonSuccess mapErrorClientAccess() {

        SonSuccess sonSuccess = new SonSuccess();


        sonSuccess.setErrorCode(PaymentVariable.RESPONSE_RESULT_MISSING_TOKEN);
        sonSuccess.setErrorDetail("Missing token");

        return sonSuccess;
    }

    public static SonSuccess mapErrorToken() {

        SonSuccess sonSuccess = new SonSuccess();


        sonSuccess.setErrorCode(PaymentVariable.RESPONSE_RESULT_MISSING_TOKEN);
        sonSuccess.setErrorDetail("Missing token");

        return sonSuccess;
    }

    public static SonSuccess mapSuccess() {

        SonSuccess sonSuccess = new SonSuccess();


        sonSuccess.setErrorCode(0);
        sonSuccess.setErrorDetail("success");

        return sonSuccess;
    }

}
