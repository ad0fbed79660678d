package ir.zenvadex.helper;

import android.content.Context;
import android.content.res.Resources;

/**
 * Reads the application's string and string-array resources by name; a missing one gives null.
 */
public class ConfigResourceValueReader {

    private final Resources resources;
    private final String packageName;

    public ConfigResourceValueReader(Context context) {
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    public String getString(String name) {
        int id = resources.getIdentifier(name, "string", packageName);
        return id == 0 ? null : resources.getString(id);
    }

    public String[] getStringArray(String name) {
        int id = resources.getIdentifier(name, "array", packageName);
        return id == 0 ? null : resources.getStringArray(id);
    }
}
