/*
 * Swaps app-wide fonts by writing fonts loaded from assets into static fields of Typeface through
 * reflection, and loads asset fonts directly for single views. replaceFont and overrideFont do the
 * same swap. On exactly the Lollipop API level they replace the whole sSystemFontMap with a
 * one-entry map; on other levels they overwrite the named static field, such as DEFAULT. The swap
 * reaches only code that reads these fields afterwards. getSSystemFontMap reads the same map back
 * for logging.
 */
package ir.zenvadex.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TypefaceHelper {


    public static final String TAG = "TypefaceUtil";

    /**
     * @param defaultFontTextView the name of font to replace, like :DEFAULT, DEFAULT_BOLD, SERIF..
     * @param calledFont the typeface to put in place of the default font.
     */
    protected static void replaceFont(String defaultFontTextView, Typeface calledFont) {

        // On this level only, the font name argument is ignored and the old map is discarded, so
        // sans-serif is the only family left in it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            Map<String, Typeface> sSystemFontMap = new HashMap();
            sSystemFontMap.put("sans-serif", calledFont);

            try {
                Field field = Typeface.class.getDeclaredField("sSystemFontMap");
                field.setAccessible(true);
                // The field is static, so null is passed as the target.
                field.set(null, sSystemFontMap);
            } catch (NoSuchFieldException e) {
               DebugHelper.e(TAG, e);
            } catch (IllegalAccessException e) {
                DebugHelper.e(TAG, e);
            }
        } else {
            try {

                Field field = Typeface.class.getDeclaredField(defaultFontTextView);
                field.setAccessible(true);
                field.set(null, calledFont);
            } catch (NoSuchFieldException e) {
                DebugHelper.e(TAG, e);
            } catch (IllegalAccessException e) {
                DebugHelper.e(TAG, e);
            }
        }
    }

    /**
     * Failures from loading the asset propagate to the caller; replaceFont catches only missing or
     * inaccessible fields.
     */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {

        Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);

        replaceFont(staticTypefaceFieldName, regular);

    }

    public static Typeface getTypeFaceFromFile(Context context ,String fontAssetName){
        Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        return regular;
    }

    public static void setTextViewTypeFace(Context context , String fontAssetName ,TextView textView ){

        // Creates a new Typeface from the asset on each call.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fontAssetName));

    }

    /**
     * Returns null if the field cannot be read; otherwise it logs every entry and returns the map
     * object held by the field.
     */
    public static Map<String, Typeface> getSSystemFontMap() {

        Map<String, Typeface> sSystemFontMap = null;

        try {
            Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

            Field field = Typeface.class.getDeclaredField("sSystemFontMap");
            field.setAccessible(true);
            // The typeface argument is ignored for a static field; null would work the same.
            sSystemFontMap = (Map<String, Typeface>) field.get(typeface);


            for (Map.Entry<String, Typeface> entry : sSystemFontMap.entrySet()) {
                DebugHelper.d(TAG, entry.getKey() + " ---> " + entry.getValue() + "\n");
            }

        } catch (Exception e) {
            DebugHelper.e(TAG, e);
        }
        return sSystemFontMap;
    }

    /**
     * Collects every key mapped to a Typeface equal to value, in the map's iteration order, or
     * returns an empty list when none match.
     */
    private static List<String> getKeyWithValue(Map<String, Typeface> sSystemFontMap, Typeface value) {
        Set<Map.Entry<String, Typeface>> entries = sSystemFontMap.entrySet();
        List<String> strings = new ArrayList<>();
        for (Map.Entry<String, Typeface> me :
                entries) {
            if (me.getValue().equals(value))
                strings.add(me.getKey());
        }
        return strings;
    }

    /**
     * Replaces a static Typeface field (or, on Lollipop, the system font map) with a font
     * loaded from assets.
     *
     * @param context
     * @param staticTypefaceFieldName the name of the Typeface field to replace, like DEFAULT
     * @param customFontFileNameInAssets the font file in assets
     */
    public static void overrideFont(Context context, String staticTypefaceFieldName,
                                    String customFontFileNameInAssets) {
        // Unlike setDefaultFont, this method places the asset load and the field write inside this
        // outer try. Any failure, including a missing asset or an unknown field name, is logged
        // here, and the fonts stay unchanged.
        try {
            final Typeface customFontTypeface = Typeface.createFromAsset(
                    context.getAssets(), customFontFileNameInAssets);

            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                Map<String, Typeface> sSystemFontMap = new HashMap<>();
                sSystemFontMap.put("sans-serif", customFontTypeface);

                try {
                    Field sSystemFontMapField = Typeface.class.getDeclaredField("sSystemFontMap");
                    sSystemFontMapField.setAccessible(true);
                    sSystemFontMapField.set(null, sSystemFontMap);
                } catch (NoSuchFieldException e) {
                    DebugHelper.e(TAG, e);

                } catch (IllegalAccessException e) {
                    DebugHelper.e(TAG, e);
                }
            } else {

                final Field defaultFontTypefaceField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
                defaultFontTypefaceField.setAccessible(true);
                defaultFontTypefaceField.set(null, customFontTypeface);
            }

        } catch (Exception e) {
            DebugHelper.d(TAG, "Can not set custom font " + customFontFileNameInAssets + " instead of " + staticTypefaceFieldName);
            DebugHelper.e(TAG, e);
        }
    }

}
