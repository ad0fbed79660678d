package ir.nordetro.civilservices.parsModels;

import com.parse.ParseClassName;
import com.parse.ParseFile;

/**
 * A document card of the user: description and picture.
 */
@ParseClassName("Doc")
public class Doc extends UserCard {

    public String getDescription() {
        return getString("description");
    }

    public void setDescription(String description) {
        put("description", description);
    }

    public ParseFile getPic() {
        return getParseFile("pic");
    }

    public void setPic(ParseFile pic) {
        put("pic", pic);
    }
}
