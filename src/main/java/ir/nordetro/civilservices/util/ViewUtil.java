package ir.nordetro.civilservices.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.nordetro.civilservices.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers for views: the top bar of a screen, pictures from the gallery and drawables by name.
 */
public class ViewUtil {

    private static final String TAG = ViewUtil.class.getSimpleName();

    /**
     * Fills the top bar found in view, by the ids the screens' top bars have (txt_top, img_top,
     * img_back): its title, its icon and what its back button does. Parts the layout lacks are
     * left out.
     */
    public static void setTopBarForView(View view, String title, int icon, View.OnClickListener onBack) {
        TextView titleView = view.findViewById(R.id.txt_top);
        ImageView iconView = view.findViewById(R.id.img_top);
        View back = view.findViewById(R.id.img_back);
        if (titleView != null) titleView.setText(title);
        if (iconView != null) iconView.setImageResource(icon);
        if (back != null) back.setOnClickListener(onBack);
    }

    /**
     * Shows the picture at uri (e.g. one picked from the gallery), decoded at a size near the
     * view's; an unreadable picture leaves the view as it was.
     */
    public static void loadImage(Uri uri, ImageView imageView, Activity activity) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int target = Math.max(imageView.getWidth(), activity.getResources().getDisplayMetrics().widthPixels / 2);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= target && options.outHeight / (sample * 2) >= target) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "loadImage: " + e.getMessage());
        }
    }

    /**
     * The drawable named name (e.g. a bank logo of banks.json), or 0 when there is none.
     */
    public static int getImageId(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }
}
