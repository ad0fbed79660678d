package ir.nordetro.civilservices.parsModels;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * A document card of the user: description and picture.
 */
@ParseClassName("Doc")
public class Doc extends ParseObject {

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
