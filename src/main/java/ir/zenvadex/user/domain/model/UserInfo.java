package ir.zenvadex.user.domain.model;

import java.io.Serializable;

import ir.zenvadex.user.data.model.UserInfoResponseModel;

/**
 * The signed-in user as the SDK hands them to the application.
 */
public class UserInfo implements Serializable {

    private final String identifier;
    private final String phoneNumber;
    private final String email;

    public UserInfo(UserInfoResponseModel model) {
        identifier = model.getIdentifier();
        phoneNumber = model.getPhone_number();
        email = model.getEmail();
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }
}
