package ir.nordetro.civilservices.helpers.cache;

import android.os.Handler;
import android.os.Looper;

import ir.nordetro.civilservices.App;
import ir.nordetro.civilservices.helpers.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file once and keeps it in the app's cache folder (downloads/, named by the md5 of
 * its address); later requests for the same address get the kept file. Listeners are called on
 * the main thread.
 */
public class Downloader {

    public interface Listener {
        /**
         * additionalData is the address that was asked for.
         */
        void taskCompleted(File file, Object additionalData);

        void onProgressUpdate(int percent);

        void onError();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void get(final String url, final Listener listener) {
        final File file = new File(new File(App.getInstance().getCacheDir(), "downloads"), Utility.md5(url));
        if (file.exists()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.taskCompleted(file, url);
                }
            });
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, file, listener);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.taskCompleted(file, url);
                        }
                    });
                } catch (IOException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Writes to a .part file first, so an interrupted download is never taken for a kept one.
     */
    private static void download(String url, File file, final Listener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            file.getParentFile().mkdirs();
            File part = new File(file.getPath() + ".part");
            long length = connection.getContentLengthLong();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    final int percent = length > 0 ? (int) (done * 100 / length) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgressUpdate(percent);
                            }
                        });
                    }
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot keep " + file);
            }
        } finally {
            connection.disconnect();
        }
    }
}
