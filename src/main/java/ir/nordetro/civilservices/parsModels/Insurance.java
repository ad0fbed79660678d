package ir.nordetro.civilservices.parsModels;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * An insurance card of the user: insurance number and mobile number.
 */
@ParseClassName("Insurance")
public class Insurance extends ParseObject {

    public String getTitle() {
        return getString("title");
    }

    public void setTitle(String title) {
        put("title", title);
    }

    public boolean isFavorite() {
        return getBoolean("favorite");
    }

    public void setFavorite(boolean favorite) {
        put("favorite", favorite);
    }

    /** The owner: ParseQueryManager's getUser* queries look cards up by it. */
    public void setUserId(ParseUser user) {
        put("userId", user);
    }

    public String getNumber() {
        return getString("number");
    }

    public void setNumber(String number) {
        put("number", number);
    }

    public String getPhoneNumber() {
        return getString("phoneNumber");
    }

    public void setPhoneNumber(String phoneNumber) {
        put("phoneNumber", phoneNumber);
    }
}
