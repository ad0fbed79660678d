package ir.nordetro.civilservices.parsModels;

import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * What every saved card of the user has: a title, the favourite mark and its owner.
 */
public abstract class UserCard extends ParseObject {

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
}
