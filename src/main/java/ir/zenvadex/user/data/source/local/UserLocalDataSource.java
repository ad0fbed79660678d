package ir.zenvadex.user.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;

import ir.zenvadex.helper.JsonHelper;
import ir.zenvadex.user.data.model.UserCheckHasValidOtpModel;
import ir.zenvadex.user.data.model.UserInfoResponseModel;
import ir.zenvadex.user.data.source.UserDataSource;

/**
 * The user's store: preferences "zenvadex_user" with the token, the profile and the OTP record as
 * JSON.
 */
public class UserLocalDataSource implements UserDataSource.Local {

    private static final String USER_TOKEN = "user_token";
    private static final String USER_INFO = "user_info";
    private static final String VALID_OTP = "valid_otp";

    private static UserLocalDataSource instance;
    private final SharedPreferences preferences;

    private UserLocalDataSource(Context context) {
        preferences = context.getSharedPreferences("zenvadex_user", Context.MODE_PRIVATE);
    }

    public static UserLocalDataSource getInstance(Context context) {
        if (instance == null) {
            instance = new UserLocalDataSource(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public String getUserToken() {
        return preferences.getString(USER_TOKEN, null);
    }

    @Override
    public void setUserToken(String userToken) {
        preferences.edit().putString(USER_TOKEN, userToken).apply();
    }

    @Override
    public UserInfoResponseModel getUserInfo() {
        String json = preferences.getString(USER_INFO, null);
        return json == null ? null : JsonHelper.fromJson(json, UserInfoResponseModel.class);
    }

    @Override
    public void saveUserInfo(UserInfoResponseModel userInfo) {
        preferences.edit().putString(USER_INFO, JsonHelper.toJson(userInfo)).apply();
    }

    @Override
    public void clearLogin() {
        preferences.edit().remove(USER_TOKEN).remove(USER_INFO).apply();
    }

    @Override
    public UserCheckHasValidOtpModel getHasValidOtp() {
        String json = preferences.getString(VALID_OTP, null);
        return json == null ? null : JsonHelper.fromJson(json, UserCheckHasValidOtpModel.class);
    }

    @Override
    public void setHasValidOtp(UserCheckHasValidOtpModel model) {
        preferences.edit().putString(VALID_OTP, JsonHelper.toJson(model)).apply();
    }

    /**
     * True when there was a record to remove.
     */
    @Override
    public boolean removeValidOtp() {
        boolean had = preferences.contains(VALID_OTP);
        preferences.edit().remove(VALID_OTP).apply();
        return had;
    }
}
