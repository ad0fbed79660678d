package ir.zenvadex.user.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as the server describes them; also kept as the stored profile.
 */
public class UserInfoResponseModel {

    @SerializedName("identifier")
    private String identifier;

    @SerializedName("phone_number")
    private String phone_number;

    @SerializedName("email")
    private String email;

    public String getIdentifier() {
        return identifier;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
