/*
 * Receives a confirm result: the user token, or an error code and message.
 */
package ir.zenvadex.user;

public interface MiddleInjection$ConfirmCallBack {
        void oSuccess(String userToken);

        void onError(int errorCode, String message);
    }
