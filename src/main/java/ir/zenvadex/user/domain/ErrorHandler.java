package ir.zenvadex.user.domain;

import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.user.domain.model.SonSuccess;

/**
 * The user module's copy of payment.domain.ErrorHandler: turns errors into the result codes that
 * the sync use cases report.
 */
public class ErrorHandler {

    /**
     * The values of PaymentVariable.RESPONSE_RESULT_ERROR and RESPONSE_RESULT_MISSING_TOKEN.
     */
    public static final int RESPONSE_RESULT_ERROR = 6;
    public static final int RESPONSE_RESULT_MISSING_TOKEN = -1007;

    /**
     * Codes strictly between 600 and 700 (the client-side transport codes), and 500, collapse to
     * RESPONSE_RESULT_ERROR; every other code and its detail pass through.
     */
    public static SonSuccess mapError(ErrorModel errorModel) {
        SonSuccess sonSuccess = new SonSuccess();
        if ((errorModel.getCode() > 600 && errorModel.getCode() < 700) || errorModel.getCode() == 500) {
            sonSuccess.setErrorCode(RESPONSE_RESULT_ERROR);
            sonSuccess.setErrorDetail("RESPONSE_RESULT_ERROR");
        } else {
            sonSuccess.setErrorCode(errorModel.getCode());
            sonSuccess.setErrorDetail(errorModel.getDetail());
        }
        return sonSuccess;
    }

    public static SonSuccess mapErrorClientAccess() {
        SonSuccess sonSuccess = new SonSuccess();
        sonSuccess.setErrorCode(RESPONSE_RESULT_MISSING_TOKEN);
        sonSuccess.setErrorDetail("Missing token");
        return sonSuccess;
    }

    public static SonSuccess mapErrorToken() {
        SonSuccess sonSuccess = new SonSuccess();
        sonSuccess.setErrorCode(RESPONSE_RESULT_MISSING_TOKEN);
        sonSuccess.setErrorDetail("Missing token");
        return sonSuccess;
    }
}
