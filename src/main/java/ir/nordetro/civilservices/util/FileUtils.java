package ir.nordetro.civilservices.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Picture files for uploads: a picked image decoded at a reduced size and written to a new JPEG
 * in the app's cache folder.
 */
public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * Longest side, in pixels, that decodeScaleBitmap keeps at least.
     */
    private static final int MAX_SIDE = 1024;

    /**
     * Decodes the image at the largest power-of-two reduction that keeps both sides at least
     * MAX_SIDE (or the image's own size); null when the file is not an image.
     */
    public static Bitmap decodeScaleBitmap(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= MAX_SIDE && options.outHeight / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * A file name not used yet in the cache folder; the file itself is not created.
     */
    public static File getNewFile(Context context) {
        return new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Writes the bitmap as a JPEG of quality 90; a failure is logged and leaves no file.
     */
    public static void writeBitmap(File file, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "writeBitmap: " + e.getMessage());
            file.delete();
        }
    }

    /**
     * A null or missing file is ignored.
     */
    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
