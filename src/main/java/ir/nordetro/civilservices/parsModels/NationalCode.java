package ir.nordetro.civilservices.parsModels;

import com.parse.ParseClassName;
import com.parse.ParseFile;

/**
 * A national code card of the user, with an optional picture of the card.
 */
@ParseClassName("NationalCode")
public class NationalCode extends UserCard {

    public String getCode() {
        return getString("code");
    }

    public void setCode(String code) {
        put("code", code);
    }

    public ParseFile getPic() {
        return getParseFile("pic");
    }

    public void setPic(ParseFile pic) {
        put("pic", pic);
    }
}
