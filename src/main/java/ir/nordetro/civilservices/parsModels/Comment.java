package ir.nordetro.civilservices.parsModels;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

/**
 * A user's comment shown in the shop, with a rating image.
 */
@ParseClassName("Comment")
public class Comment extends ParseObject {

    public String getUsername() {
        return getString("username");
    }

    public String getComment() {
        return getString("comment");
    }

    public ParseFile getRatingPic() {
        return getParseFile("ratingPic");
    }
}
