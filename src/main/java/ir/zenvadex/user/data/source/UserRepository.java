package ir.zenvadex.user.data.source;

import ir.zenvadex.base.baseprovider.remote.SyncResult;
import ir.zenvadex.user.data.model.UserCheckHasValidOtpModel;
import ir.zenvadex.user.data.model.UserInfoResponseModel;

import static ir.zenvadex.helper.PreconditionsHelper.checkNotNull;

/**
 * Serves as both the local and the remote user source, forwarding each call.
 */
public class UserRepository implements UserDataSource.Local, UserDataSource.Remote, UserDataSource {

    private static UserRepository instance;
    private final Local localSource;
    private final Remote remoteSource;

    private UserRepository(Local localSource, Remote remoteSource) {
        this.localSource = checkNotNull(localSource);
        this.remoteSource = checkNotNull(remoteSource);
    }

    /**
     * Only the first call's sources are kept.
     */
    public static UserRepository getInstance(Local localSource, Remote remoteSource) {
        if (instance == null) {
            instance = new UserRepository(localSource, remoteSource);
        }
        return instance;
    }

    @Override
    public String getUserToken() {
        return localSource.getUserToken();
    }

    @Override
    public void setUserToken(String userToken) {
        localSource.setUserToken(userToken);
    }

    @Override
    public UserInfoResponseModel getUserInfo() {
        return localSource.getUserInfo();
    }

    @Override
    public void saveUserInfo(UserInfoResponseModel userInfo) {
        localSource.saveUserInfo(userInfo);
    }

    @Override
    public void clearLogin() {
        localSource.clearLogin();
    }

    @Override
    public UserCheckHasValidOtpModel getHasValidOtp() {
        return localSource.getHasValidOtp();
    }

    @Override
    public void setHasValidOtp(UserCheckHasValidOtpModel model) {
        localSource.setHasValidOtp(model);
    }

    @Override
    public boolean removeValidOtp() {
        return localSource.removeValidOtp();
    }

    @Override
    public void register(String phoneNumber, String hash, RegisterCallback callback) {
        checkNotNull(phoneNumber);
        remoteSource.register(phoneNumber, hash, callback);
    }

    @Override
    public void confirm(String transactionId, String code, String phoneNumber, VerifyCallback callback) {
        checkNotNull(transactionId);
        checkNotNull(code);
        remoteSource.confirm(transactionId, code, phoneNumber, callback);
    }

    @Override
    public SyncResult<UserInfoResponseModel> getUserInfo(String userToken) {
        checkNotNull(userToken);
        return remoteSource.getUserInfo(userToken);
    }

    @Override
    public void getUserInfo(String userToken, GetUserInfoCallback callback) {
        checkNotNull(userToken);
        remoteSource.getUserInfo(userToken, callback);
    }

    @Override
    public void updateUser(String email, String userToken, UpdateUserCallback callback) {
        checkNotNull(userToken);
        remoteSource.updateUser(email, userToken, callback);
    }

    @Override
    public void loginWithGoogle(String googleToken, LoginWithGoogleDataSource callback) {
        remoteSource.loginWithGoogle(googleToken, callback);
    }
}
