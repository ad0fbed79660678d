/*
 * Keeps one shared loading dialog: a spinning arc loader with fixed text, two theme colors and
 * cancelling turned off. initArcDialog must run before show or dismiss, since both act on the
 * dialog it creates; each later call replaces that dialog with one bound to the new context.
 */
package ir.nordetro.civilservices.views;

import android.content.Context;
import android.graphics.Typeface;

import com.leo.simplearcloader.ArcConfiguration;
import com.leo.simplearcloader.SimpleArcDialog;
import com.leo.simplearcloader.SimpleArcLoader;

import ir.nordetro.civilservices.R;

public class CustomDialog {

    private static CustomDialog ourInstance;
    private SimpleArcDialog dialog;
    private Typeface typeface;


    public static CustomDialog getInstance() {
        if (ourInstance == null) {
            ourInstance = new CustomDialog();
        }
        return ourInstance;
    }

    public void initArcDialog(Context context) {
        dialog = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
        configuration.setText("در حال دریافت اطلاعات ...");
        configuration.setTextSize(14);
        configuration.setColors(new int[]{
                context.getResources().getColor(R.color.colormAccent),
                context.getResources().getColor(R.color.colorPrimary)
        });

        configuration.setAnimationSpeed(7);
        dialog.setConfiguration(configuration);
        // Back press or an outside tap won't close it; only dismiss() does.
        dialog.setCancelable(false);

    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
