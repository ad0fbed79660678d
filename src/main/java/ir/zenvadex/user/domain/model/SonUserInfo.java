package ir.zenvadex.user.domain.model;

/**
 * Result of GetUserInfo: the user and their token ("Bearer ...").
 */
public class SonUserInfo extends SonSuccess {

    private UserInfo userInfo;
    private String userToken;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
