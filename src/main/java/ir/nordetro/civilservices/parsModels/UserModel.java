package ir.nordetro.civilservices.parsModels;

import com.parse.ParseFile;
import com.parse.ParseUser;

/**
 * The signed-in Parse user's profile: forum user name, full name, phone number and avatar. The
 * setters change the user only locally; getUser().saveInBackground() stores them.
 */
public class UserModel {

    private final ParseUser user = ParseUser.getCurrentUser();

    /** The Parse user signed in with the app (BaasLogin), or null. */
    public ParseUser getUser() {
        return user;
    }

    public String getUserName() {
        return user.getString("userName");
    }

    public void setUserName(String userName) {
        user.put("userName", userName);
    }

    public String getFullName() {
        return user.getString("fullName");
    }

    public void setFullName(String fullName) {
        user.put("fullName", fullName);
    }

    public String getPhoneNumber() {
        return user.getString("phoneNumber");
    }

    public void setPhoneNumber(String phoneNumber) {
        user.put("phoneNumber", phoneNumber);
    }

    public boolean hasAvatar() {
        return user.getParseFile("avatar") != null;
    }

    public ParseFile getAvatar() {
        return user.getParseFile("avatar");
    }

    public void setAvatar(ParseFile avatar) {
        user.put("avatar", avatar);
    }
}
