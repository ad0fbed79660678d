package ir.zenvadex.user;

import ir.zenvadex.user.domain.model.SonUserInfo;

/**
 * Ends a Google sign-in: once the user's info is loaded, tells the manager's
 * LoginWithGoogleCallbackListener, on the manager's handler.
 */
class LoginWithGoogleUserInfoCallBack implements MiddleInjection$GetUserInfoCallBack {

    private final UserManager userManager;

    LoginWithGoogleUserInfoCallBack(UserManager userManager) {
        this.userManager = userManager;
    }

    @Override
    public void oSuccess(SonUserInfo sonUserInfo) {
        userManager.handler.post(() -> userManager.loginWithGoogleCallbackListener.onSuccess());
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        userManager.handler.post(() -> userManager.loginWithGoogleCallbackListener.onError(errorCode, errorMessage));
    }
}
