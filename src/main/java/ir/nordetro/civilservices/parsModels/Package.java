package ir.nordetro.civilservices.parsModels;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

/**
 * A subscription package shown in the shop: title, description, button colour (#RRGGBB) and type image.
 */
@ParseClassName("Package")
public class Package extends ParseObject {

    public String getTitle() {
        return getString("title");
    }

    public String getDescription() {
        return getString("description");
    }

    public String getColorButton() {
        return getString("colorButton");
    }

    public ParseFile getPackageType() {
        return getParseFile("packageType");
    }
}
