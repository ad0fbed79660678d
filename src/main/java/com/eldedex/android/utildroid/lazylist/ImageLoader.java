package com.eldedex.android.utildroid.lazylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the network into ImageViews off the main thread. Each image is kept in a file
 * of the cache folder, so it is fetched once. The placeholder shows until the image is there.
 */
public class ImageLoader {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final File aCacheDir;
    private final Handler aHandler = new Handler(Looper.getMainLooper());
    private int aPlaceholder;
    private boolean aAnimationEnable = true;

    public ImageLoader(Context context) {
        aCacheDir = new File(context.getCacheDir(), "lazylist");
        aCacheDir.mkdirs();
    }

    public ImageLoader setAnimationEnable(boolean animationEnable) {
        aAnimationEnable = animationEnable;
        return this;
    }

    public ImageLoader setPlaceholder(int placeholder) {
        aPlaceholder = placeholder;
        return this;
    }

    public void displayImage(final String url, final ImageView imageView) {
        if (aPlaceholder != 0) {
            imageView.setImageResource(aPlaceholder);
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        imageView.setTag(url);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                if (bitmap == null) {
                    return;
                }
                aHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been given another image meanwhile.
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                            if (aAnimationEnable) {
                                AlphaAnimation animation = new AlphaAnimation(0, 1);
                                animation.setDuration(300);
                                imageView.startAnimation(animation);
                            }
                        }
                    }
                });
            }
        });
    }

    private Bitmap load(String url) {
        File file = new File(aCacheDir, String.valueOf(url.hashCode()));
        try {
            if (!file.exists()) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setInstanceFollowRedirects(true);
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
            }
            return BitmapFactory.decodeFile(file.getPath());
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }
}
