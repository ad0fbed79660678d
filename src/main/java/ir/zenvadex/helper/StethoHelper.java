package ir.zenvadex.helper;

import android.content.Context;

/**
 * Stetho (network and database inspection) for debug builds. Stetho is an optional module, found
 * by name like the SDK's other modules: without it on the class path this throws.
 */
public class StethoHelper {

    public static void initializeWithDefaults(Context context) throws Exception {
        Class.forName("com.facebook.stetho.Stetho").getMethod("initializeWithDefaults", Context.class).invoke(null, context);
    }
}
