/*
 * Turns failed remote calls into ErrorModel objects that carry a numeric code and a localized
 * detail string. Error responses go through mapError(ResponseBody, int). It parses the JSON body,
 * settles on a code, clears the stored client token for two token codes, then resolves the code to
 * an HttpError and that to a string resource. Thrown exceptions go through mapError(Throwable),
 * which picks a client-side code from the exception type. getHttpError and getStringResource form
 * the shared lookup chain int → HttpError → R.string id. Every builder reads the Context from
 * Config, so Config must hold a context before any of them runs.
 */
package ir.zenvadex.base.baseprovider.remote;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ir.zenvadex.Config;
import ir.zenvadex.R;
import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.data.source.local.ClientTokenRepository;
import ir.zenvadex.helper.DebugHelper;
import ir.zenvadex.helper.DeveloperLogHelper;
import ir.zenvadex.helper.JsonHelper;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

/**
 * Every member is static, so nothing here depends on an instance or on state kept between calls.
 */
public class ErrorHandler {
    /**
     * Server error codes are compared against ErrorModel codes. Each code that should show its own
     * text needs a branch in getHttpError and a case in getStringResource; otherwise it ends with
     * the unexpected-error text.
     */
    public static final int INVALID_PUSHALREADYEXISTS = 1025;
    public static final int ASANPARDAKHT_NOT_VERIFIED = 1029;
    /**
     * Tag for the debug log line written when a parsed status string cannot be turned into an int
     * in mapError.
     */
    private static final String TAG = ErrorHandler.class.getSimpleName();
    /**
     * Equal to HttpURLConnection.HTTP_FORBIDDEN, so getHttpError resolves it through the
     * exact-status branch to httpResponseClientErrorForbidden; getUserTokenNotFound uses it as the
     * model code.
     */
    public final static int FORBIDDEN = 403;
    /**
     * Codes 601 to 605 are set by this class's own builders, not read from a response. They lie
     * just above the 500–599 range, so the range checks in getHttpError do not claim them. 606 has
     * its own branch there, while 601–605 reach the final fallback and resolve to
     * httpResponseUnexpectedError.
     */
    public static final int INVALID_HTTP_IO_EXCEPTION_ERROR = 601;
    public static final int INVALID_HTTP_UNEXPECTED_ERROR = 602;
    public static final int INVALID_TIME_OUT_ERROR = 603;
    public static final int INVALID_HTTP_CONNECT_ERROR = 604;
    public static final int INVALID_HTTP_CANCELED = 605;
    public static final int INVALID_PROXY_ERROR = 606;

    public static final int NO_NEW_VERSION = 3012;
    /**
     * Set only by mapError(Throwable). getHttpError has no branch for 4003, so passing it to
     * getHttpError or getStringResource(int) gives httpResponseUnexpectedError and its text, not
     * the blocked-IP text.
     */
    public static final int BLOCKED_IP = 4003;
    public static final int INVALID_OPERATOR_WHITE_LIST = 1021;
    public static final int INVALID_OPERATOR_DISABLE_PRODUCT = 1022;
    public static final int DISABLED_PAYMENT = 1008;
    public static final int INVALID_DISABLED_PRODUCT = 1023;
    public static final int INVALID_INADEQUATE_CREDIT = 1024;
    public static final int INVALID_USER_UNAUTHORIZED = 1012;
    public static final int ORDER_ALREADY_EXIST = 1016;
    public static final int UNKNOWN_PAYMENT_GATEWAY = 1017;
    public static final int INVALID_SEND_SMS_GATEWAY = 1018;
    public static final int INVALID_NUMBER = 1019;
    public static final int INVALID_MCI_NUMBER = 1020;
    public static final int INVALID_ACCESS_KEY_IN_HEADER = 1014;
    public static final int INVALID_ORDER_OWNERSHIP_PROBLEM = 1011;
    public static final int INVALID_NOT_FOUND_OR_CONSUME_PURCHASE = 1013;
    public static final int INVALID_AUTHORIZATION_PARAMETERS = 1006;
    public static final int INVALID_ORDER = 1004;
    public static final int EXPIRED_ORDER = 1005;
    public static final int INVALID_OTP_PIN = 1003;
    public static final int INVALID_OTP_PARAM = 1002;
    public static final int UNSUPPORTED_PAYMENT_METHOD = 1001;
    public static final int INVALID_PAYMENT_PARAMETERS = 1000;
    /**
     * This code and INVALID_CLIENT_TOKEN (1007) are the two codes that make mapError(ResponseBody,
     * int) clear the stored client token.
     */
    public final static int INVALID_ACCESS_KEY_EXPIRED = 1015;
    public final static int INVALID_USER_ALREADY_EXISTS_ERROR = 1800;
    public final static int INVALID_CLIENT_TOKEN = 1007;
    public final static int INVALID_USER_TOKEN = 1009;
    public final static int INVALID_VERIFY_REQUEST_SIGNATURES = 1010;
    public final static int INVALID_USER_ROLE_ERROR = 1900;
    /**
     * This code and USER_MAX_RETRY_EXCITED (3011) both resolve to HttpError.max_retry_exited, so
     * either one shows the same text.
     */
    public static final int MAX_RETRY_EXCITED = 3010;
    public final static int INVALID_PRODUCT_NOTFOUND_ERROR = 1400;
    public final static int INVALID_INSTALLATION_NOTFOUND_ERROR = 1500;
    public final static int INVALID_DEVELOPER_NOTFOUND_ERROR = 1600;
    public final static int INVALID_CLIENT_NOTFOUND_ERROR = 1700;
    public final static int INVALID_APP_NOTFOUND_ERROR = 1100;
    public final static int INVALID_APP_ALREADY_EXISTS_ERROR = 1200;
    public final static int INVALID_CATEGORY_NOTFOUND_ERROR = 1300;
    public final static int INVALID_VERSION_NOT_FOUND_ERROR = 2000;
    public final static int INVALID_VERSION_DISABLE_ERROR = 2100;
    public final static int INVALID_VERSION_NOT_PUBLISHED_ERROR = 2200;
    public final static int INVALID_VERSION_ALREADY_EXISTS_ERROR = 2300;
    public final static int INVALID_VERSION_REJECTED_ERROR = 2400;
    public final static int INVALID_VERSION_VERIFIED_ERROR = 2500;
    public final static int INVALID_VERSION_PUBLISHED_ERROR = 2600;
    public final static int INVALID_VERSION_NOT_VERIFIED_ERROR = 2700;
    public final static int INVALID_VERSION_ERROR = 2800;
    public final static int INVALID_APP_DISABLE_ERROR = 2900;
    public final static int INVALID_USER_NOTFOUND_ERROR = 3000;
    public final static int INVALID_PURCHASE_NOTFOUND_ERROR = 3001;
    public final static int INVALID_SUBSCRIPTION_NOTFOUND_ERROR = 3002;
    public final static int INVALID_ORDER_NOTFOUND_ERROR = 3003;
    public final static int INVALID_PAYMENT_GATEWAY_NOTFOUND_ERROR = 3004;
    public static final int USER_MAX_RETRY_EXCITED = 3011;
    /**
     * The game codes are spread over several ranges, and none lies in 200–599, so each needs its
     * own branch in getHttpError to avoid the unexpected-error fallback.
     */
    public static final int GAME_INVALID_IDENTIFIER_ERROR = 3013;
    public static final int GAME_USER_LIFE_IS_FULL = 1026;
    public static final int GAME_USER_LIFE_IS_EMPTY = 1027;
    public static final int GAME_USER_LIFE_OVERFLOW = 1030;
    public static final int GAME_USER_LIFE_UNDERFLOW = 1031;
    public static final int GAME_TRANSACTION_VALUE_ERROR = 2901;
    public static final int GAME_HAS_NO_STANDING_IN_LEAGUE_OR_SEASON = 3043;
    public static final int GAME_SEASON_NOT_FOUND = 3049;


    /**
     * Resolves a code by a chain of equality tests, and the first match wins: server-specific
     * codes, then exact HTTP statuses, then the 2xx–5xx ranges, then httpResponseUnexpectedError.
     * Exact branches must stay above the range checks or they would be shadowed. For example, 404
     * stops at its exact branch, while 418 fails every exact test and lands in the 400–499 range
     * as httpResponseClientError.
     */
    public static HttpError getHttpError(int code) {

        if (code == INVALID_PUSHALREADYEXISTS)
            return HttpError.invalid_push_already_exists;

        if (code == ASANPARDAKHT_NOT_VERIFIED)
            return HttpError.asanpardakht_not_verified;

        if (code == INVALID_APP_NOTFOUND_ERROR)
            return HttpError.invalid_app_notfound_error;

        if (code == INVALID_APP_ALREADY_EXISTS_ERROR)
            return HttpError.invalid_app_already_exists_error;

        if (code == INVALID_CATEGORY_NOTFOUND_ERROR)
            return HttpError.invalid_category_notfound_error;

        if (code == INVALID_PROXY_ERROR)
            return HttpError.httpResponseProxyError;

        if (code == INVALID_PRODUCT_NOTFOUND_ERROR)
            return HttpError.invalid_product_notfound_error;

        if (code == INVALID_INSTALLATION_NOTFOUND_ERROR)
            return HttpError.invalid_installation_notfound_error;

        if (code == INVALID_DEVELOPER_NOTFOUND_ERROR)
            return HttpError.invalid_developer_notfound_error;

        if (code == INVALID_CLIENT_NOTFOUND_ERROR)
            return HttpError.invalid_client_notfound_error;

        if (code == INVALID_USER_ALREADY_EXISTS_ERROR)
            return HttpError.invalid_user_already_exists_error;

        if (code == INVALID_USER_ROLE_ERROR)
            return HttpError.invalid_user_role_error;

        if (code == INVALID_VERSION_NOT_FOUND_ERROR)
            return HttpError.invalid_version_not_found_error;

        if (code == INVALID_VERSION_DISABLE_ERROR)
            return HttpError.invalid_version_disable_error;

        if (code == INVALID_VERSION_NOT_PUBLISHED_ERROR)
            return HttpError.invalid_version_not_published_error;

        if (code == INVALID_VERSION_ALREADY_EXISTS_ERROR)
            return HttpError.invalid_version_already_exists_error;

        if (code == INVALID_VERSION_REJECTED_ERROR)
            return HttpError.invalid_version_rejected_error;

        if (code == INVALID_VERSION_VERIFIED_ERROR)
            return HttpError.invalid_version_verified_error;

        if (code == INVALID_VERSION_PUBLISHED_ERROR)
            return HttpError.invalid_version_published_error;

        if (code == INVALID_VERSION_NOT_VERIFIED_ERROR)
            return HttpError.invalid_version_not_verified_error;

        if (code == INVALID_VERSION_ERROR)
            return HttpError.invalid_version_error;

        if (code == INVALID_APP_DISABLE_ERROR)
            return HttpError.invalid_app_disable_error;

        if (code == INVALID_USER_NOTFOUND_ERROR)
            return HttpError.invalid_user_notfound_error;

        if (code == INVALID_PURCHASE_NOTFOUND_ERROR)
            return HttpError.invalid_purchase_notfound_error;

        if (code == NO_NEW_VERSION)
            return HttpError.no_new_version;

        // Two distinct server codes share one enum value here.
        if (code == MAX_RETRY_EXCITED || code == USER_MAX_RETRY_EXCITED)
            return HttpError.max_retry_exited;

        if (code == INVALID_SUBSCRIPTION_NOTFOUND_ERROR)
            return HttpError.invalid_subscription_notfound_error;

        if (code == INVALID_ORDER_NOTFOUND_ERROR)
            return HttpError.invalid_order_notfound_error;

        if (code == INVALID_PAYMENT_GATEWAY_NOTFOUND_ERROR)
            return HttpError.invalid_payment_gateway_notfound_error;

        if (code == INVALID_OPERATOR_WHITE_LIST)
            return HttpError.invalid_operator_white_list;

        if (code == INVALID_OPERATOR_DISABLE_PRODUCT)
            return HttpError.invalid_operator_disable_product;

        if (code == DISABLED_PAYMENT)
            return HttpError.disabled_payment;

        if (code == INVALID_DISABLED_PRODUCT)
            return HttpError.invalid_disabled_product;

        if (code == INVALID_INADEQUATE_CREDIT)
            return HttpError.invalid_inadequate_credit;

        if (code == INVALID_USER_UNAUTHORIZED)
            return HttpError.invalid_user_unauthorized;

        if (code == ORDER_ALREADY_EXIST)
            return HttpError.order_already_exist;

        if (code == UNKNOWN_PAYMENT_GATEWAY)
            return HttpError.unknown_payment_gateway;

        if (code == INVALID_SEND_SMS_GATEWAY)
            return HttpError.invalid_send_sms_gateway;

        if (code == INVALID_NUMBER)
            return HttpError.invalid_number;

        if (code == INVALID_MCI_NUMBER)
            return HttpError.invalid_mci_number;

        if (code == INVALID_ACCESS_KEY_EXPIRED)
            return HttpError.access_key_expired;

        if (code == INVALID_ORDER_OWNERSHIP_PROBLEM)
            return HttpError.invalid_order_ownership_problem;

        if (code == INVALID_ACCESS_KEY_IN_HEADER)
            return HttpError.invalid_access_key_in_header;

        if (code == INVALID_PAYMENT_PARAMETERS)
            return HttpError.invalid_payment_parameters;

        if (code == INVALID_NOT_FOUND_OR_CONSUME_PURCHASE)
            return HttpError.invalid_not_found_or_consume_purchase;

        if (code == UNSUPPORTED_PAYMENT_METHOD)
            return HttpError.unsupported_payment_method;

        if (code == INVALID_OTP_PARAM)
            return HttpError.invalid_otp_param;

        if (code == INVALID_OTP_PIN)
            return HttpError.invalid_otp_pin;

        if (code == INVALID_ORDER)
            return HttpError.invalid_order;

        if (code == EXPIRED_ORDER)
            return HttpError.expired_order;

        if (code == INVALID_AUTHORIZATION_PARAMETERS)
            return HttpError.invalid_authorization_parameters;

        if (code == INVALID_CLIENT_TOKEN)
            return HttpError.invalid_client_token;

        if (code == INVALID_USER_TOKEN)
            return HttpError.invalid_user_token;

        if (code == INVALID_VERIFY_REQUEST_SIGNATURES)
            return HttpError.invalid_verify_request_signatures;

        if (code == GAME_INVALID_IDENTIFIER_ERROR)
            return HttpError.invalid_game_identifier_error;

        if (code == GAME_USER_LIFE_IS_FULL)
            return HttpError.game_user_life_is_full;

        if (code == GAME_USER_LIFE_IS_EMPTY)
            return HttpError.game_user_life_is_empty;

        if (code == GAME_USER_LIFE_OVERFLOW)
            return HttpError.game_user_life_overflow;

        if (code == GAME_USER_LIFE_UNDERFLOW)
            return HttpError.game_user_life_underflow;

        if (code == GAME_TRANSACTION_VALUE_ERROR)
            return HttpError.game_transaction_value_error;

        if (code == GAME_HAS_NO_STANDING_IN_LEAGUE_OR_SEASON)
            return HttpError.game_has_no_standing_in_league_or_season;

        if (code == GAME_SEASON_NOT_FOUND)
            return HttpError.game_season_not_found;

        // Exact statuses from HttpURLConnection come before the ranges, so 200 yields
        // httpResponseSuccessOK, not the generic httpResponseSuccess that 201 or 204 get.
        if (code == HttpURLConnection.HTTP_OK)
            return HttpError.httpResponseSuccessOK;

        if (code == HttpURLConnection.HTTP_MOVED_PERM)
            return HttpError.httpResponseRedirectionMovedPermanently;

        if (code == HttpURLConnection.HTTP_NOT_MODIFIED)
            return HttpError.httpResponseRedirectionNotModified;

        if (code == HttpURLConnection.HTTP_BAD_REQUEST)
            return HttpError.httpResponseClientErrorBadRequest;

        if (code == HttpURLConnection.HTTP_UNAUTHORIZED)
            return HttpError.httpResponseClientErrorUnauthorized;

        // Also reached by FORBIDDEN, which has the same value 403.
        if (code == HttpURLConnection.HTTP_FORBIDDEN)
            return HttpError.httpResponseClientErrorForbidden;

        if (code == HttpURLConnection.HTTP_NOT_FOUND)
            return HttpError.httpResponseClientErrorNotFound;

        if (code == HttpURLConnection.HTTP_BAD_METHOD)
            return HttpError.httpResponseClientErrorMethodNotAllowed;

        // 429 Too Many Requests
        if (code == 429)
            return HttpError.httpResponseClientErrorTooMuchTry;

        // 502 gets its own value ahead of the 5xx range; 500, 503 and 504 fall through to
        // httpResponseServerError below.
        if (code == HttpURLConnection.HTTP_BAD_GATEWAY)
            return HttpError.httpResponseNGINXError;

        // Each range is inclusive at the bottom and exclusive at the top. For example, 204 →
        // httpResponseSuccess, 307 → httpResponseRedirection, 599 → httpResponseServerError, and
        // 600 passes every range.
        if (code >= 200 && code < 300)
            return HttpError.httpResponseSuccess;

        if (code >= 300 && code < 400)
            return HttpError.httpResponseRedirection;

        if (code >= 400 && code < 500)
            return HttpError.httpResponseClientError;

        if (code >= 500 && code < 600)
            return HttpError.httpResponseServerError;

        // Reached by zero, negative numbers, 100–199, 600–605 and any server code without a branch
        // above, such as 4003.
        return HttpError.httpResponseUnexpectedError;

    }


    /**
     * Chains getHttpError into getStringResource(HttpError), so every int yields an id. For
     * example, 1400 → invalid_product_notfound_error → R.string.invalid_product_notfound_error,
     * while an unmapped 9999 yields the unexpected-error text.
     */
    public static int getStringResource(int psCode) {
        return getStringResource(getHttpError(psCode));
    }

    /**
     * Builds a new model on each call, with code 403, a null second argument and the key
     * "ResponseClientErrorForbidden", and fills the detail with the localized forbidden text.
     * Unlike mapError, it reads no response and leaves the stored client token alone.
     */
    public static ErrorModel getUserTokenNotFound() {
        ErrorModel errorModel = new ErrorModel(FORBIDDEN, null, "ResponseClientErrorForbidden");
        errorModel.setDetail(Config.getInstance().getContext().getString(ErrorHandler.getStringResource(HttpError.httpResponseClientErrorForbidden)));
        return errorModel;
    }


    /**
     * Used only by mapError(Throwable) to tell a device without a network from a refused
     * connection. It reports offline when the connectivity service is missing, when there is no
     * active network, or when that network is neither connected nor connecting. A network that is
     * still connecting counts as online.
     */
    private static boolean isOffline() {
        boolean isOffline;
        ConnectivityManager connectivityManager = (ConnectivityManager)
                Config.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Guards against getSystemService returning null, which is then treated the same as having
        // no active network.
        NetworkInfo activeNetwork = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        isOffline = activeNetwork == null || !activeNetwork.isConnectedOrConnecting();
        return isOffline;
    }


    /**
     * Builds the model for a cancelled call, with client code 605 and the cancel text. The detail
     * is looked up from HttpError.httpResponsecanceled directly, because getStringResource(605)
     * would go through getHttpError and give the unexpected-error text.
     */
    public static ErrorModel mapCancelError() {
        ErrorModel errorModel = new ErrorModel(INVALID_HTTP_CANCELED, null, "http_cancel");
        errorModel.setDetail(Config.getInstance().getContext().getString(ErrorHandler.getStringResource(HttpError.httpResponsecanceled)));
        return errorModel;
    }


    /**
     * Converts an error response into an ErrorModel. The code comes from the parsed JSON code; if
     * that is missing, from the parsed status string as an int; if that fails, from
     * defaultErrorCode. If nothing parses at all, a new model is built from defaultErrorCode and
     * the raw body text. The detail is always overwritten with the localized text for the final
     * code, so any detail sent by the server is replaced.
     */
    public static ErrorModel mapError(ResponseBody body, int defaultErrorCode) {
        ErrorModel localError = null;
        String errorBody = null;
        try {
            // OkHttp's ResponseBody.string() reads the whole body and closes it, so the caller
            // cannot read it again. A null body throws here, the catch below swallows it, and
            // errorBody stays null.
            errorBody = body.string();
            // An empty body skips parsing. A JSON parse error, or a null result from JsonHelper,
            // leaves localError null and leads to the fallback model below.
            if (errorBody != null && errorBody.length() > 0)
                localError = JsonHelper.fromJson(errorBody, ErrorModel.class);
        } catch (Exception ignore) {
        }
        // A body that parses but has no code falls back to its status string. For example, status
        // "429" gives code 429 and later the too-many-requests text. A null or non-numeric status
        // makes Integer.parseInt throw NumberFormatException, so defaultErrorCode is used and the
        // model is written to the debug log.
        if (localError != null && localError.getCode() == null) {
            try {
                localError.setCode(Integer.parseInt(localError.getStatus()));
            } catch (Exception e) {
                localError.setCode(defaultErrorCode);
                DebugHelper.d(TAG, localError.toString(), e);
            }
        }
        // The fallback pairs defaultErrorCode with the raw text, which is null if the body could
        // not be read. For example, an empty body with default 503 yields code 503 and the
        // server-error text.
        if (localError == null)
            localError = new ErrorModel(defaultErrorCode, errorBody, "response_error");

        // an invalid or expired client token is dropped so a new one is requested
        if (localError.getCode().intValue() == ErrorHandler.INVALID_CLIENT_TOKEN) {
            // Writes null into the repository obtained from the application context, so the next
            // request has no client token to send.
            ClientTokenRepository.get(Config.getInstance().getContext()).setClientToken(null);
        }
        // Clears the token the same way as the 1007 branch above. The two checks are independent,
        // and at most one of them matches a given code.
        if (localError.getCode().intValue() == ErrorHandler.INVALID_ACCESS_KEY_EXPIRED) {
            ClientTokenRepository.get(Config.getInstance().getContext()).setClientToken(null);
        }
        // The enum name is computed only for the developer log line below; the detail lookup two
        // lines down resolves the same code again through getStringResource(int).
        String message = ErrorHandler.getHttpError(localError.getCode().intValue()).name();
        DeveloperLogHelper.e("Zenvadex", "Remote\t message:" + message + "\t code:" + localError.getCode());
        // Replaces the detail with the localized text for the final code. For example, 1012 →
        // invalid_user_unauthorized → R.string.zenvadex_httpResponse_invalid_user_unauthorized.
        localError.setDetail(Config.getInstance().getContext().getString(ErrorHandler.getStringResource(localError.getCode().intValue())));
        return localError;
    }


    /**
     * Builds the generic unexpected-error model with client code 602, the same model the last
     * branch of mapError(Throwable) produces. It takes no input and reads only the Context.
     */
    public static ErrorModel mapExceptionError() {
        ErrorModel errorModel = new ErrorModel(INVALID_HTTP_UNEXPECTED_ERROR, "http unexpected error", "unexpected_error");
        errorModel.setDetail(Config.getInstance().getContext().getString(ErrorHandler.getStringResource(HttpError.httpResponseUnexpectedError)));
        return errorModel;

    }

    /**
     * Maps each HttpError to its string resource id. Every enum constant has a case at present, so
     * the default of -1 is reached only by a constant without a case. Passing that -1 to
     * Context.getString throws Resources.NotFoundException, and a null argument throws
     * NullPointerException from the enum switch.
     */
    public static int getStringResource(HttpError httpError) {
        switch (httpError) {
            case httpResponseSuccessOK:
                return R.string.zenvadex_httpResponseSuccessOK;
            case httpResponseSuccess:
                return R.string.zenvadex_httpResponseSuccess;
            case httpResponseRedirection:
                return R.string.zenvadex_httpResponseRedirection;
            case httpResponseRedirectionMovedPermanently:
                return R.string.zenvadex_httpResponseRedirectionMovedPermanently;
            case httpResponseRedirectionNotModified:
                return R.string.zenvadex_httpResponseRedirectionNotModified;
            case httpResponseUnauthenticated:
                return R.string.zenvadex_httpResponseUnauthenticated;
            case httpResponseClientErrorBadRequest:
                return R.string.zenvadex_httpResponseClientErrorBadRequest;
            case httpResponseClientErrorUnauthorized:
                return R.string.zenvadex_httpResponseClientErrorUnauthorized;
            case httpResponseClientErrorForbidden:
                return R.string.zenvadex_httpResponseClientErrorForbidden;
            case httpResponseClientErrorNotFound:
                return R.string.zenvadex_httpResponseClientErrorNotFound;
            case httpResponseClientErrorMethodNotAllowed:
                return R.string.zenvadex_httpResponseClientErrorMethodNotAllowed;
            case httpResponseClientError:
                return R.string.zenvadex_httpResponseClientError;
            case httpResponseServerError:
                return R.string.zenvadex_httpResponseServerError;
            case httpResponseNetworkError:
                return R.string.zenvadex_httpResponseNetworkError;
            case httpResponseUnexpectedError:
                return R.string.zenvadex_httpResponseUnexpectedError;
            case httpResponseNGINXError:
                return R.string.zenvadex_httpResponseNGINXError;
            case httpResponseFailure:
                return R.string.zenvadex_httpResponseFailure;
            case httpResponseConnectionFailure:
                return R.string.zenvadex_httpResponseConnectionFailure;
            case httpResponseProxyError:
                return R.string.zenvadex_httpResponseProxy;
            case httpResponseTimeOut:
                return R.string.zenvadex_httpResponseTimeOut;
            case httpResponseClientErrorTooMuchTry:
                return R.string.zenvadex_httpResponseClientErrorTooMuchTry;


            // Several resource ids here differ from the enum name or drop the zenvadex_ prefix.
            // For example, invalid_disabled_product → R.string.invalid_disable_product, so a
            // change must follow the id rather than the enum name.
            case invalid_operator_white_list:
                return R.string.invalid_operator_white_list;
            case invalid_operator_disable_product:
                return R.string.invalid_operator_disable_product;
            case invalid_disabled_product:
                return R.string.invalid_disable_product;
            case invalid_inadequate_credit:
                return R.string.invalid_inadequate_credit;
            case invalid_user_unauthorized:
                return R.string.zenvadex_httpResponse_invalid_user_unauthorized;
            case order_already_exist:
                return R.string.zenvadex_httpResponse_order_already_exist;
            case unknown_payment_gateway:
                return R.string.zenvadex_httpResponse_unknown_payment_gateway;
            case invalid_send_sms_gateway:
                return R.string.zenvadex_httpResponse_invalid_send_sms_gateway;
            case invalid_number:
                return R.string.zenvadex_httpResponse_invalid_number;
            case invalid_mci_number:
                return R.string.zenvadex_httpResponse_invalid_mci_number;
            case access_key_expired:
                return R.string.zenvadex_httpResponse_access_key_expired;
            case invalid_access_key_in_header:
                return R.string.zenvadex_httpResponse_invalid_access_key_in_header;
            case invalid_order_ownership_problem:
                return R.string.zenvadex_httpResponse_invalid_order_ownership_problem;
            case invalid_not_found_or_consume_purchase:
                return R.string.zenvadex_httpResponse_invalid_not_found_or_consume_purchase;
            case invalid_payment_parameters:
                return R.string.zenvadex_httpResponse_invalid_payment_parameters;
            case unsupported_payment_method:
                return R.string.zenvadex_httpResponse_unsupported_payment_method;
            case invalid_otp_param:
                return R.string.zenvadex_httpResponse_invalid_otp_param;
            case invalid_otp_pin:
                return R.string.zenvadex_httpResponse_invalid_otp_pin;
            case invalid_order:
                return R.string.zenvadex_httpResponse_invalid_order;
            case expired_order:
                return R.string.zenvadex_httpResponse_expired_order;
            case invalid_authorization_parameters:
                return R.string.zenvadex_httpResponse_invalid_authorization_parameters;
            case invalid_client_token:
                return R.string.zenvadex_httpResponse_invalid_client_token;
            case invalid_user_token:
                return R.string.zenvadex_httpResponse_invalid_user_token;
            case invalid_verify_request_signatures:
                return R.string.zenvadex_httpResponse_invalid_verify_request_signatures;
            // httpResponsecanceled and blockedIP are never returned by getHttpError; they reach
            // this switch only when a builder passes the enum value directly.
            case httpResponsecanceled:
                return R.string.invalid_httpResponsecanceled;
            case max_retry_exited:
                return R.string.zenvadex_max_retry_exited;
            case blockedIP:
                return R.string.blocked_ip;
            case no_new_version:
                return R.string.zenvadex_no_new_version;
            case invalid_app_notfound_error:
                return R.string.invalid_app_notfound_error;
            case invalid_app_already_exists_error:
                return R.string.invalid_app_already_exists_error;
            case invalid_category_notfound_error:
                return R.string.invalid_category_notfound_error;
            case invalid_product_notfound_error:
                return R.string.invalid_product_notfound_error;
            case invalid_installation_notfound_error:
                return R.string.invalid_installation_notfound_error;
            case invalid_developer_notfound_error:
                return R.string.invalid_developer_notfound_error;
            case invalid_client_notfound_error:
                return R.string.invalid_client_notfound_error;
            case invalid_user_already_exists_error:
                return R.string.invalid_user_already_exists_error;
            case invalid_user_role_error:
                return R.string.invalid_user_role_error;
            case invalid_version_not_found_error:
                return R.string.invalid_version_not_found_error;
            case invalid_version_disable_error:
                return R.string.invalid_version_disable_error;
            case invalid_version_not_published_error:
                return R.string.invalid_version_not_published_error;
            case invalid_version_already_exists_error:
                return R.string.invalid_version_already_exists_error;
            case invalid_version_rejected_error:
                return R.string.invalid_version_rejected_error;
            case invalid_version_verified_error:
                return R.string.invalid_version_verified_error;
            case invalid_version_published_error:
                return R.string.invalid_version_published_error;
            case invalid_version_not_verified_error:
                return R.string.invalid_version_not_verified_error;
            case invalid_version_error:
                return R.string.invalid_version_error;
            case invalid_app_disable_error:
                return R.string.invalid_app_disable_error;
            case invalid_user_notfound_error:
                return R.string.invalid_user_notfound_error;
            case invalid_purchase_notfound_error:
                return R.string.invalid_purchase_notfound_error;
            case invalid_subscription_notfound_error:
                return R.string.invalid_subscription_notfound_error;
            case invalid_order_notfound_error:
                return R.string.invalid_order_notfound_error;
            case invalid_payment_gateway_notfound_error:
                return R.string.invalid_payment_gateway_notfound_error;
            case invalid_push_already_exists:
                return R.string.invalid_push_already_exists;
            case disabled_payment:
                return R.string.zenvadex_httpResponse_disabled_payment;
            case invalid_game_identifier_error:
                return R.string.invalid_game_identifier;
            case game_user_life_is_full:
                return R.string.game_user_life_is_full;
            case game_user_life_is_empty:
                return R.string.game_user_life_is_empty;
            case game_user_life_overflow:
                return R.string.game_user_life_overflow;
            case game_user_life_underflow:
                return R.string.game_user_life_underflow;
            case game_transaction_value_error:
                return R.string.game_transaction_value_error;
            case game_has_no_standing_in_league_or_season:
                return R.string.game_has_no_standing_in_league_or_season;
            case game_season_not_found:
                return R.string.game_season_not_found;
            case asanpardakht_not_verified:
                return R.string.asanpardakht_not_verified;
            // Returned for a constant with no case above; callers that hand it to getString would
            // fail, so each new HttpError needs its own case.
            default:
                return -1;


        }
    }


    /**
     * Chooses a client-side code from the exception type. Order matters: SocketTimeoutException
     * and ConnectException are both IOException subclasses, so they must be tested before the
     * general IOException branch or they would be reported as code 601.
     */
    public static ErrorModel mapError(Throwable t) {
        ErrorModel errorModel;
        if (t instanceof SocketTimeoutException) {
            // A timeout gets code 603, with the detail looked up from httpResponseTimeOut
            // directly, because getHttpError(603) would give the unexpected-error text.
            errorModel = new ErrorModel(INVALID_TIME_OUT_ERROR, "time out error", "socket_timeout");
            errorModel.setDetail(Config.getInstance().getContext().getString(ErrorHandler.getStringResource(HttpError.httpResponseTimeOut)));
        } else if (t instanceof ConnectException) {
            // A refused connection is reported as a connection failure (604) when isOffline finds
            // no usable network. Otherwise it is reported as BLOCKED_IP (4003) with the blocked-IP
            // text.
            if (isOffline()) {
                errorModel = new ErrorModel(INVALID_HTTP_CONNECT_ERROR, "http connect error", "connect_error");
                errorModel.setDetail(Config.getInstance().getContext().getString(ErrorHandler.getStringResource(HttpError.httpResponseConnectionFailure)));
            } else {
                errorModel = new ErrorModel(BLOCKED_IP, "ip is blocked", "blocked_ip");
                errorModel.setDetail(Config.getInstance().getContext().getString(ErrorHandler.getStringResource(HttpError.blockedIP)));
            }
        } else if (t instanceof IOException) {
            // Any other IOException gets code 601 but shares the connection-failure text with the
            // offline case, so both show the same message.
            errorModel = new ErrorModel(INVALID_HTTP_IO_EXCEPTION_ERROR, "http IOException error", "network_error");
            errorModel.setDetail(Config.getInstance().getContext().getString(ErrorHandler.getStringResource(HttpError.httpResponseConnectionFailure)));
        } else if (t != null && t.getMessage() != null && t.getMessage().contains("Connection closed by remote host")) {
            errorModel = new ErrorModel(BLOCKED_IP, "ip is blocked", "blocked_ip");
            errorModel.setDetail(Config.getInstance().getContext().getString(ErrorHandler.getStringResource(HttpError.blockedIP)));
        } else {
            // Everything else, including a null throwable or a null message, gets code 602 and the
            // unexpected-error text.
            errorModel = new ErrorModel(INVALID_HTTP_UNEXPECTED_ERROR, "http unexpected error", "unexpected_error");
            errorModel.setDetail(Config.getInstance().getContext().getString(ErrorHandler.getStringResource(HttpError.httpResponseUnexpectedError)));
        }
        return errorModel;
    }

    /**
     * Error kinds that sit between numeric codes and string resources. getHttpError returns most
     * of them. Seven are never returned by it: httpResponseUnauthenticated,
     * httpResponseNetworkError, httpResponseFailure, httpResponseConnectionFailure,
     * httpResponseTimeOut, httpResponsecanceled and blockedIP. These reach getStringResource only
     * when passed in directly. mapError writes the name() of the resolved constant to the
     * developer log.
     */
    public enum HttpError {
        invalid_operator_white_list,
        invalid_operator_disable_product,
        invalid_disabled_product,
        invalid_inadequate_credit,
        invalid_push_already_exists,
        disabled_payment,
        invalid_user_unauthorized,
        order_already_exist,
        unknown_payment_gateway,
        invalid_send_sms_gateway,
        invalid_number,
        invalid_mci_number,
        access_key_expired,
        invalid_access_key_in_header,
        invalid_not_found_or_consume_purchase,
        invalid_order_ownership_problem,
        invalid_payment_parameters,
        unsupported_payment_method,
        invalid_otp_param,
        invalid_otp_pin,
        invalid_order,
        expired_order,
        invalid_authorization_parameters,
        invalid_client_token,
        invalid_user_token,
        invalid_verify_request_signatures,
        /**
         * Generic HTTP kinds, resolved from exact statuses or from the 2xx–5xx ranges in
         * getHttpError.
         */
        httpResponseSuccessOK,
        httpResponseSuccess,
        httpResponseRedirection,
        httpResponseRedirectionMovedPermanently,
        httpResponseRedirectionNotModified,
        httpResponseUnauthenticated,
        httpResponseClientErrorBadRequest,
        httpResponseClientErrorUnauthorized,
        httpResponseClientErrorForbidden,
        httpResponseClientErrorNotFound,
        httpResponseClientErrorMethodNotAllowed,
        httpResponseClientError,
        httpResponseServerError,
        httpResponseNetworkError,
        httpResponseUnexpectedError,
        httpResponseNGINXError,
        httpResponseFailure,
        httpResponseConnectionFailure,
        httpResponseTimeOut,
        httpResponseProxyError,
        httpResponseClientErrorTooMuchTry,


        invalid_app_notfound_error,
        invalid_app_already_exists_error,
        invalid_category_notfound_error,
        invalid_product_notfound_error,
        invalid_installation_notfound_error,
        invalid_developer_notfound_error,
        invalid_client_notfound_error,
        invalid_user_already_exists_error,
        invalid_user_role_error,
        invalid_version_not_found_error,
        invalid_version_disable_error,
        invalid_version_not_published_error,
        invalid_version_already_exists_error,
        invalid_version_rejected_error,
        invalid_version_verified_error,
        invalid_version_published_error,
        invalid_version_not_verified_error,
        invalid_version_error,
        invalid_app_disable_error,
        invalid_user_notfound_error,
        invalid_purchase_notfound_error,
        invalid_subscription_notfound_error,
        invalid_order_notfound_error,
        invalid_payment_gateway_notfound_error,


        /**
         * The first three are set directly by builders or shared by two server codes; the rest
         * each match one server code in getHttpError.
         */
        httpResponsecanceled,
        max_retry_exited,
        blockedIP,
        no_new_version,
        invalid_game_identifier_error,
        game_user_life_is_full,
        game_user_life_is_empty,
        game_user_life_overflow,
        game_user_life_underflow,
        game_transaction_value_error,
        game_has_no_standing_in_league_or_season,
        game_season_not_found,
        asanpardakht_not_verified



    }

}
