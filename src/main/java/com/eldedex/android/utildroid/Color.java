package com.eldedex.android.utildroid;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.TypedValue;

/**
 * Color helpers, social brand colors and the theme colors of the application.
 */
public abstract class Color extends android.graphics.Color {

    public static final int SOCIAL_TELEGRAM = 0xFF179CDE;
    public static final int SOCIAL_WHATSAPP = 0xff25d366;
    public static final int SOCIAL_INSTAGRAM = 0xFFE4405F;
    public static final int SOCIAL_MEDIUM = 0xff02b875;
    public static final int SOCIAL_HACKERNEWS = 0xFFff6600;
    public static final int SOCIAL_FLICKER = 0xFFff0084;
    public static final int SOCIAL_FLICKR = 0xFFff0084;
    public static final int SOCIAL_YAHOO = 0xFF410093;
    public static final int SOCIAL_DRIBBBLE = 0xFFea4c89;
    public static final int SOCIAL_REDDIT = 0xFFff5700;
    public static final int SOCIAL_STUMBLEUPON = 0xFFeb4924;
    public static final int SOCIAL_BLOGGER = 0xfff57d00;
    public static final int SOCIAL_FACEBOOK = 0xff3b5999;
    public static final int SOCIAL_TWITTER = 0xFF55acee;
    public static final int SOCIAL_GOOGLEPLUS = 0xffdd4b39;
    public static final int SOCIAL_TUMBLR = 0xFF34465D;
    public static final int SOCIAL_RSS = 0xfff26522;
    public static final int SOCIAL_PINTEREST = 0xffbd081c;
    public static final int SOCIAL_LINKEDIN = 0xff0077b5;
    public static final int SOCIAL_SKYPE = 0xFF00aff0;
    public static final int SOCIAL_VK = 0xFF4C75A3;
    public static final int SOCIAL_MESSENGER = 0xFF0084ff;
    public static final int SOCIAL_WORDPRESS = 0xff21759b;
    public static final int SOCIAL_BEHANCE = 0xFF131418;
    public static final int SOCIAL_VINE = 0xff00b489;
    public static final int SOCIAL_PRODUCTHUNT = 0xFFda552f;
    public static final int SOCIAL_FOURSQUARE = 0xFFf94877;
    public static final int SOCIAL_WECHAT = 0xff09b83e;
    public static final int SOCIAL_DROPBOX = 0xFF007ee5;
    public static final int SOCIAL_VIMEO = 0xFF1AB7EA;
    public static final int SOCIAL_QUORA = 0xFFb92b27;
    public static final int SOCIAL_SLIDESHARE = 0xFF0077B5;
    public static final int SOCIAL_GITHUB = 0xFF000000;
    public static final int SOCIAL_LINE = 0xFF00C300;
    public static final int SOCIAL_YELP = 0xFFAF0606;
    public static final int SOCIAL_SPOTIFY = 0xff1ed760;
    public static final int SOCIAL_SOUNDCLOUD = 0xffff3300;
    public static final int SOCIAL_WEIBO = 0xffdf2029;
    public static final int SOCIAL_SNAPCHAT = 0xFFfffc00;
    public static final int SOCIAL_APARAT = 0xFFed145b;
    public static final int SOCIAL_YOUTUBE = 0xFFcd201f;
    public static final int SOCIAL_SLACK = 0xFF3aaf85;
    public static final int SOCIAL_SKYROCK = 0xFF0099ff;


    /**
     * Theme colors are read once when the class loads, so later theme changes are not picked up.
     */
    public static final int PRIMARY;
    public static final int PRIMARY_DARK;
    public static final int ACCENT;

    static {

        TypedValue typedValue = new TypedValue();

        // Loading this class needs UtildroidApplication.onCreate to have run, because
        // getInstance() is null before that and this block would fail.
        TypedArray a = UtildroidApplication.getInstance().obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorPrimary});
        // The literal is used when the attribute yields no color.
        PRIMARY = a.getColor(0, 0xff005e99);
        // Each TypedArray is recycled before the variable is reused, and it must not be read after
        // recycle().
        a.recycle();

        a = UtildroidApplication.getInstance().obtainStyledAttributes(typedValue.data, new int[]{R.attr. colorPrimaryDark});
        PRIMARY_DARK = a.getColor(0, 0xff00568c);
        a.recycle();

        a = UtildroidApplication.getInstance().obtainStyledAttributes(typedValue.data, new int[]{R.attr. colorAccent});
        ACCENT = a.getColor(0, 0xffff8616);
        a.recycle();

    }

    /**
     * API 23 added the theme-aware overload, and older versions only have the deprecated one.
     */
    public static int getColor(int id, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getResources().getColor(id, context.getTheme());
        } else {

            //noinspection deprecation
            return context.getResources().getColor(id);
        }
    }

    /**
     * Scales each RGB channel by 1 - fraction, with fraction clamped to [0, 1], and truncates the
     * result. For example, 0xFF808080 with 0.25 gives 128 * 0.75 = 96 per channel, which is
     * 0xFF606060.
     */
    public static int darken(int color, float fraction) {
        if (fraction > 1.0f) {
            fraction = 1.0f;
        } else if (fraction < 0.0f) {
            fraction = 0.0f;
        }

        fraction = 1.0f - fraction;

        // The signed shift turns an opaque alpha into -1 rather than 255. argb shifts it left by
        // 24 again, so the top byte comes back unchanged.
        int alpha = (color & 0xff000000) >> 24;

        int red = (int) (((color & 0x00ff0000) >> 16) * fraction);
        int green = (int) (((color & 0x0000ff00) >> 8) * fraction);
        int blue = (int) ((color & 0x000000ff) * fraction);


        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Scales each channel by 1 + fraction, with fraction clamped to [0, 1]. A zero channel stays
     * zero, so black never lightens. For example, 200 with 0.5 gives 300, which is capped to 255.
     */
    public static int lighten(int color, float fraction) {
        if (fraction > 1.0f) {
            fraction = 1.0f;
        } else if (fraction < 0.0f) {
            fraction = 0.0f;
        }

        fraction = 1.0f + fraction;

        // This has the same sign-extended alpha as darken.
        int alpha = (color & 0xff000000) >> 24;

        // channels are capped at 255 so they don't spill into the neighbouring ones
        int red = Math.min(255, (int) (((color & 0x00ff0000) >> 16) * fraction));
        int green = Math.min(255, (int) (((color & 0x0000ff00) >> 8) * fraction));
        int blue = Math.min(255, (int) ((color & 0x000000ff) * fraction));


        return Color.argb(alpha, red, green, blue);
    }

    public static float luminance(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        return luminance(r, g, b);
    }

    /**
     * Weighted sum with the Rec. 709 coefficients, applied directly to 0..255 channel values. The
     * weights add up to 1, so the result stays in 0..255, with white at 255.
     */
    public static float luminance(int r, int g, int b) {

        float luminance = 0.2126f * (float) r + 0.7152f * (float) g + 0.0722f * (float) b;

        return luminance;
    }

    /**
     * Returns the color unchanged when its luminance is below lum. Otherwise all channels are
     * scaled by lum / L, so white (L = 255) with lum 127.5 gives 0xFF7F7F7F. The scaled result is
     * always opaque.
     */
    public static int maxLuminance(float lum, int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);


        float L = luminance(r, g, b);

        int result;

        if (L < lum) {
            result = color;
        } else {
            float factor = lum / L;
            result = Color.rgb((int) ((float) r * factor), (int) ((float) g * factor), (int) ((float) b * factor));
        }

        return result;
    }

    /**
     * Colors brighter than lum are returned unchanged, and darker ones are scaled up by lum / L.
     * For black, L is 0 and each channel becomes 0 * infinity = NaN, which casts to 0, so black
     * stays black.
     */
    public static int minLuminance(float lum, int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        float L = luminance(r, g, b);

        int result;

        if (L > lum) {
            result = color;
        } else {
            float factor = lum / L;
            result = Color.rgb((int) ((float) r * factor), (int) ((float) g * factor), (int) ((float) b * factor));
        }

        return result;
    }

    /**
     * Scales toward lum, clamped to [0, 255], and caps channels at 255, so saturated colors fall
     * short of the target. Pure red (L about 54.2) with lum 100 stays 255, 0, 0. The result is
     * always opaque.
     */
    public static int setLuminance(float lum, int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        float L = luminance(r, g, b);

        if (lum < 0) lum = 0;
        else if (lum > 255) lum = 255;

        float factor = lum / L;

        int r_b = (int) ((float) r * factor);
        int g_b = (int) ((float) g * factor);
        int b_b = (int) ((float) b * factor);

        r_b = r_b > 255 ? 255 : r_b;
        g_b = g_b > 255 ? 255 : g_b;
        b_b = b_b > 255 ? 255 : b_b;

        int result = Color.rgb(r_b, g_b, b_b);

        return result;
    }
}
