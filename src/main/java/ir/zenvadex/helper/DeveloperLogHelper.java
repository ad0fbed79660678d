package ir.zenvadex.helper;

import android.util.Log;

import ir.zenvadex.Config;

/**
 * Log lines for the SDK's developers: written only in developer debug mode (a developer key is set).
 */
public class DeveloperLogHelper {

    public static void e(String tag, String message) {
        if (Config.getInstance().isDeveloperDebugMode()) {
            Log.e(tag, String.valueOf(message));
        }
    }
}
