/*
 * Receives a user info lookup result as SonUserInfo, or an error code and message.
 */
package ir.zenvadex.user;

import ir.zenvadex.user.domain.model.SonUserInfo;

public interface MiddleInjection$GetUserInfoCallBack {
        void oSuccess(SonUserInfo sonUserInfo);
        void onError(int errorCode, String errorMessage);
    }
