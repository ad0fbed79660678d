/*
 * Receives a register result: the session token for confirming, or an error code and message.
 */
package ir.zenvadex.user;

public interface MiddleInjection$RegisterCallBack {
        void oSuccess(String sessionToken);
        void onError(int errorCode, String errorMessage);
    }
