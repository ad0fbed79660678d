package ir.zenvadex.user.data.source;

import ir.zenvadex.base.baseprovider.model.ErrorModel;
import ir.zenvadex.base.baseprovider.remote.SyncResult;
import ir.zenvadex.user.data.model.UserCheckHasValidOtpModel;
import ir.zenvadex.user.data.model.UserInfoResponseModel;

/**
 * Groups the user's local store, the sign-in API and the callbacks that the API calls report
 * through.
 */
public interface UserDataSource {

    /**
     * The signed-in user: token ("Bearer ..."), profile and the one OTP record.
     */
    interface Local {
        String getUserToken();

        void setUserToken(String userToken);

        UserInfoResponseModel getUserInfo();

        void saveUserInfo(UserInfoResponseModel userInfo);

        void clearLogin();

        UserCheckHasValidOtpModel getHasValidOtp();

        void setHasValidOtp(UserCheckHasValidOtpModel model);

        boolean removeValidOtp();
    }

    interface Remote {
        /**
         * Asks for a sign-in code by SMS; the answer is the transaction id that confirm needs.
         * hash is the application's SMS retriever hash, or null.
         */
        void register(String phoneNumber, String hash, RegisterCallback callback);

        /**
         * Confirms the code of a transaction; the answer is the user token.
         */
        void confirm(String transactionId, String code, String phoneNumber, VerifyCallback callback);

        SyncResult<UserInfoResponseModel> getUserInfo(String userToken);

        void getUserInfo(String userToken, GetUserInfoCallback callback);

        void updateUser(String email, String userToken, UpdateUserCallback callback);

        /**
         * Trades a Google id token for a user token.
         */
        void loginWithGoogle(String googleToken, LoginWithGoogleDataSource callback);
    }

    interface RegisterCallback {
        void callBack(String transactionId);

        void onFailure(ErrorModel errorModel);
    }

    interface VerifyCallback {
        void callBack(String token);

        void onFailure(ErrorModel errorModel);
    }

    interface GetUserInfoCallback {
        void callBack(UserInfoResponseModel userInfo);

        void onFailure(ErrorModel errorModel);
    }

    interface UpdateUserCallback {
        void callBack();

        void onFailure(ErrorModel errorModel);
    }
}
