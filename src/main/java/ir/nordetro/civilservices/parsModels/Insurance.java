package ir.nordetro.civilservices.parsModels;

import com.parse.ParseClassName;

/**
 * An insurance card of the user: insurance number and mobile number.
 */
@ParseClassName("Insurance")
public class Insurance extends UserCard {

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
