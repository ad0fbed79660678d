package ir.nordetro.civilservices.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The size in pixels of an activity's screen, and parts of it in percent.
 */
public class ScreenDimens {

    private final int width;
    private final int height;

    private ScreenDimens(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    /**
     * Measured afresh on each call, so a turned screen gives its new size.
     */
    public static ScreenDimens getInstance(Activity activity) {
        return new ScreenDimens(activity);
    }

    public int getWidth() {
        return width;
    }

    public int getPercentWidth(int percent) {
        return width * percent / 100;
    }

    public int getPercentHeight(int percent) {
        return height * percent / 100;
    }
}
