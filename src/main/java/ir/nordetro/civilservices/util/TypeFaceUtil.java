package ir.nordetro.civilservices.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets the app's font (IRANSansMobile) on a view and every text view inside it, keeping each
 * one's bold or italic style.
 */
public class TypeFaceUtil {

    private static Typeface typeface;

    public static void setTypeFace(View view, Activity activity) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/IRANSansMobile.ttf");
        }
        apply(view);
    }

    private static void apply(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Typeface current = textView.getTypeface();
            textView.setTypeface(typeface, current == null ? Typeface.NORMAL : current.getStyle());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i));
            }
        }
    }
}
