package ir.nordetro.civilservices.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.PictureDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.caverock.androidsvg.SVG;
import com.eldedex.android.utildroid.Cache;

import ir.nordetro.civilservices.App;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.WebBrowseFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Static helpers shared by the screens: sizes of this screen, fonts, digits, intents and assets.
 */
public class Utility {

    /**
     * Cache key of the user's text scale in percent (100 = as designed).
     */
    public static final String KEY_FONT_SCALE = "KEY_FONT_SCALE";

    private static final String PERSIAN_DIGITS = "۰۱۲۳۴۵۶۷۸۹";
    private static final String ARABIC_DIGITS = "٠١٢٣٤٥٦٧٨٩";
    private static final Map<TextView, Integer> TEXT_VIEWS_TO_UPDATE = new WeakHashMap<>();
    private static Typeface regular, bold, numbers;

    private static Context getContext() {
        return App.getInstance();
    }

    private static DisplayMetrics getDisplayMetrics() {
        return getContext().getResources().getDisplayMetrics();
    }

    /**
     * @return the given density-independent pixels in pixels of this screen
     */
    public static int dp(int dp) {
        return Math.round(dp * getScreenDensity());
    }

    public static float getScreenDensity() {
        return getDisplayMetrics().density;
    }

    public static int getScreenWidthInPixel() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * Pixels of this screen per unit of a design 360 units wide; sizes in that design's units are
     * multiplied by it.
     */
    public static float getDisplayRatio() {
        return getScreenWidthInPixel() / 360f;
    }

    /**
     * The height in pixels of a box as wide as the screen whose width is ratio times its height.
     */
    public static float getHeightByRatioInPixel(float ratio) {
        return getScreenWidthInPixel() / ratio;
    }

    /**
     * The screen's width in pixels divided by ratio.
     */
    public static float getWidthByRatioInPixel(float ratio) {
        return getScreenWidthInPixel() / ratio;
    }

    /**
     * Sets the app's font on every TextView (buttons and fields too) among views: type 2 the bold
     * face, type 3 the face for numbers and titles, any other the regular face.
     */
    public static void setFont(int type, View... views) {
        if (regular == null) {
            regular = Typeface.createFromAsset(getContext().getAssets(), "fonts/IRANSansMobile.ttf");
            bold = Typeface.create(regular, Typeface.BOLD);
            numbers = Typeface.createFromAsset(getContext().getAssets(), "fonts/BYekan.ttf");
        }
        Typeface typeface = type == 2 ? bold : type == 3 ? numbers : regular;
        for (View view : views) {
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(typeface);
            }
        }
    }

    /**
     * The text size in sp for a view designed at size sp, scaled by the user's text scale.
     */
    public static float getFontSize(int size) {
        return size * Cache.get(KEY_FONT_SCALE, 100) / 100f;
    }

    /**
     * Remembers a text view and its designed size, so that a change of the text scale can resize
     * it; the view is forgotten when it is collected.
     */
    public static void addTextViewToUpdate(TextView textView, int size) {
        TEXT_VIEWS_TO_UPDATE.put(textView, size);
    }

    public static String toPersianNumeracy(String text) {
        return replaceDigits(text, PERSIAN_DIGITS);
    }

    public static String decimalToArabic(String text) {
        return replaceDigits(text, ARABIC_DIGITS);
    }

    private static String replaceDigits(String text, String digits) {
        if (text == null) {
            return null;
        }
        StringBuilder result = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            result.append(c >= '0' && c <= '9' ? digits.charAt(c - '0') : c);
        }
        return result.toString();
    }

    /**
     * Persian and Arabic digits to 0-9; other characters stay.
     */
    public static String toEnglishNumeracy(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder result = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            int digit = PERSIAN_DIGITS.indexOf(c);
            if (digit < 0) {
                digit = ARABIC_DIGITS.indexOf(c);
            }
            result.append(digit < 0 ? c : (char) ('0' + digit));
        }
        return result.toString();
    }

    /**
     * Groups the digits by thousands, e.g. 1234567 gives "1,234,567"; fractions are rounded off.
     */
    public static String putComma(double number) {
        return new DecimalFormat("#,##0").format(number);
    }

    public static String putComma(long number) {
        return new DecimalFormat("#,##0").format(number);
    }

    /**
     * A text that is not a number is returned as it is.
     */
    public static String putComma(String number) {
        try {
            return putComma(Long.parseLong(number.trim()));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * @return the MD5 digest of the text in 32 lower-case hex digits
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isPackageExisted(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isVPNConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : cm.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    /**
     * Opens the address in the app's web page screen.
     */
    public static void goToUrl(String url) {
        WebBrowseFragment webBrowseFragment = new WebBrowseFragment();
        webBrowseFragment.setUrl(url);
        webBrowseFragment.setActionBarVisible(true);
        webBrowseFragment.addToBackStack(true);
        webBrowseFragment.setRenderType(1);
        webBrowseFragment.show();
    }

    /**
     * Opens a bill payment page with its bill and payment ids filled in.
     */
    public static void goToUrl(String url, String paymentId, String billId) {
        WebBrowseFragment webBrowseFragment = new WebBrowseFragment();
        webBrowseFragment.setUrl(url);
        webBrowseFragment.setkhalafipayinfo(billId, paymentId);
        webBrowseFragment.setActionBarVisible(true);
        webBrowseFragment.addToBackStack(true);
        webBrowseFragment.setRenderType(1);
        webBrowseFragment.show();
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.default_share_text, activity.getString(R.string.app_name)));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_title)));
    }

    /**
     * Opens the Telegram channel or account id in the Telegram app, or in the browser without it.
     */
    public static void openTelegram(Activity activity, String id) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/" + id)));
        }
    }

    /**
     * Draws an SVG file into the image view, tinted with color unless color is -1. A file that is
     * not SVG leaves the view as it was.
     */
    public static void setImageSVG(ImageView imageView, File file, int color) {
        try (InputStream in = new FileInputStream(file)) {
            SVG svg = SVG.getFromInputStream(in);
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            imageView.setImageDrawable(new PictureDrawable(svg.renderToPicture()));
            if (color != -1) {
                imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            } else {
                imageView.clearColorFilter();
            }
        } catch (Exception e) {
            Analytics.exception("Utility.setImageSVG, Error: " + e.getMessage());
        }
    }

    /**
     * The text of the asset name + ".json", or "" when there is no such asset.
     */
    public static String getJsonFromAssets(String name) {
        try (InputStream in = getContext().getAssets().open(name + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
