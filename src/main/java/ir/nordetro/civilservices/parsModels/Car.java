package ir.nordetro.civilservices.parsModels;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * A car card of the user: plate and postal barcode.
 */
@ParseClassName("Car")
public class Car extends ParseObject {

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

    public String getPlate() {
        return getString("plate");
    }

    public void setPlate(String plate) {
        put("plate", plate);
    }

    public String getBarcode() {
        return getString("barcode");
    }

    public void setBarcode(String barcode) {
        put("barcode", barcode);
    }
}
