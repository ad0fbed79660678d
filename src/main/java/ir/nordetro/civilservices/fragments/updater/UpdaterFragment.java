/*
 * Shows an update prompt built from a Notification and, when the user accepts, either opens a
 * store or web page or downloads an APK and then starts its installer. onCreateView fills the
 * screen from the notification, and the Update button calls updateApp. Only the APK branch returns
 * true, and only then does onUpdateClicked run its GIF and resize animations. A Timer thread polls
 * the isDownloaded flag, which the download-complete receiver sets. Once the flag is seen,
 * onDownloadCompleted moves to the UI thread, starts the installer intent and finishes the host
 * activity. setNotification must be called before the view is created, because onCreateView reads
 * the notification at once.
 */
package ir.nordetro.civilservices.fragments.updater;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.model.Notification;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class UpdaterFragment extends BaseFragment {

    public static final String TAG = "UPDATER";

    /**
     * Source of title, description and the data object read for force, package and url;
     * onCreateView dereferences it without a null check.
     */
    private Notification notification;
    private View contentContainer, headContainer;
    private GifImageView gifView;
    private TextView updateText;
    /**
     * Run when the user taps Later; it may stay null, in which case the tap only logs the
     * analytics event.
     */
    private Runnable callback;
    private File destinationFile;
    private String destinationPath;
    /**
     * Created only on the APK download path; onDownloadCompleted bails out while it is null, and
     * onDestroy unregisters it.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Written by the receiver on the main thread and read by the Timer's background thread on each
     * tick.
     */
    private boolean isDownloaded;
    /**
     * Drives the repeating loading animation; cancelLoading sets it to null after cancelling, so
     * it can be scheduled only once per fragment.
     */
    private Timer timer = new Timer();
    /**
     * Becomes true when the download animation begins and is not cleared anywhere in this class.
     */
    private boolean isDownloading;

    /**
     * Builds the prompt view, sizes the content area, hides Later for forced updates and wires
     * both buttons.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setScreenName(getString(R.string.update));
        setStatusBarColor(com.eldedex.android.utildroid.Color.darken(
                ResourcesCompat.getColor(getResources(), R.color.update_part1, getContext().getTheme()), .1f));
        setActionBarVisible(false);

        View view = inflater.inflate(R.layout.fragment_updater, container, false);
        TextView title = view.findViewById(R.id.title);
        TextView desc = view.findViewById(R.id.description);
        AppCompatButton btnUpdate = view.findViewById(R.id.btnUpdate);
        AppCompatButton btnLater = view.findViewById(R.id.btnLater);
        contentContainer = view.findViewById(R.id.contentContainer);
        headContainer = view.findViewById(R.id.headContainer);
        updateText = view.findViewById(R.id.updateText);
        gifView = view.findViewById(R.id.gif);
        // The first GIF plays once instead of looping.
        GifDrawable drawable = (GifDrawable) gifView.getDrawable();
        drawable.setLoopCount(1);

        // The content area gets a fixed pixel height from Utility for ratio 1.7;
        // animateHeadToFullScreen later animates from this value down to 0.
        contentContainer.getLayoutParams().height = (int) Utility.getWidthByRatioInPixel(1.7f);
        contentContainer.requestLayout();
        title.setText(notification.getTitle());
        // From API 24 onward the two-argument fromHtml is used with flag 0, the legacy mode; older
        // systems only have the one-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            desc.setText(Html.fromHtml(notification.getDescription(), 0), TextView.BufferType.SPANNABLE);
        } else {
            desc.setText(Html.fromHtml(notification.getDescription()), TextView.BufferType.SPANNABLE);
        }
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.event("Updater", "Update");
                // The animated download sequence starts only when updateApp reports that an APK
                // download was enqueued.
                if (updateApp(getActivity(), notification)) {
                    onUpdateClicked();
                }
            }
        });

        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.event("Updater", "Later");

                if (callback != null)
                    callback.run();
            }
        });

        // A missing force key counts as false; when it is true, Later is hidden so the prompt
        // cannot be dismissed.
        boolean force = notification.getData().optBoolean("force", false);
        if (force) {
            btnLater.setVisibility(View.GONE);
        }

        Utility.setFont(3, new View[]{title, updateText});
        Utility.setFont(1, new View[]{desc, btnUpdate, btnLater});

        return view;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;

    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    /**
     * Chooses a branch from the notification data: a package opens its store page, a URL ending in
     * .apk is downloaded, and any other URL is opened in a viewer. Returns true only after a
     * download has been enqueued, because that is the only case that needs the progress animation.
     */
    public boolean updateApp(Activity activity, Notification notification) {
        String packageName = notification.getData().optString("package");
        String url = notification.getData().optString("url");
        if (packageName != null && !packageName.isEmpty()) {
            try {
                // The market scheme needs a store app installed; if launching it throws, the web
                // store page for the same package is opened instead.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)));
            } catch (Exception e) {
                activity.startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + packageName)));
            }
            // A store page was opened, so no in-app download animation is needed.
            return false;
        } else if (url != null && !url.isEmpty() && url.toLowerCase().endsWith(".apk")) {

            // Offline, the user sees a toast and nothing is enqueued.
            if (!Utility.isNetworkConnected(getContext())) {
                Toast.makeText(activity, activity.getString(R.string.connection_error),
                        Toast.LENGTH_LONG).show();
                return false;
            }

            // Any earlier file at the fixed destination is removed first, so the new download is
            // written to the same path that the installer later reads.
            if (getDestinationFile().exists()) {
                getDestinationFile().delete();
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setDescription(activity.getString(R.string.update));
            request.setTitle(getString(R.string.app_name));

            request.setDestinationUri(Uri.fromFile(getDestinationFile()));
            // get download service and enqueue file
            DownloadManager manager = (DownloadManager) activity
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            // Sets the flag on each download-complete broadcast it receives; the timer then
            // notices the change on its next tick.
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    isDownloaded = true;
                }
            };
            activity.registerReceiver(broadcastReceiver, new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            return true;
        } else if (url != null && !url.isEmpty()) {
            if (!Utility.isNetworkConnected(getContext())) {
                Toast.makeText(activity, activity.getString(R.string.connection_error),
                        Toast.LENGTH_LONG).show();
                return false;
            }
            // Failures to open the URL are reported to analytics and do not reach the user; this
            // branch also returns false.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
                Analytics.exception("@Utility.updateApp, url: " + url + ", error: " + e.getMessage());
            }
        }

        return false;
    }

    /**
     * Resolved once and cached, as app_name plus .apk in the public Downloads folder. The first
     * call needs an attached activity.
     */
    private File getDestinationFile() {
        if (destinationFile == null)
            destinationFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    getActivity().getString(R.string.app_name) + ".apk");

        return destinationFile;
    }

    /**
     * Plays the transition: part2 at once, then part3 after 370 ms, replayed every 970 ms until
     * the download is seen to be complete.
     */
    private void onUpdateClicked() {
        isDownloading = true;
        gifView.setImageResource(R.drawable.update_part2);
        GifDrawable drawable = (GifDrawable) gifView.getDrawable();
        drawable.setLoopCount(1);
        drawable.start();
        animateHeadToFullScreen();
        // The 370 ms delay gives the part2 GIF and the start of the head animation time to show
        // before part3 replaces them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gifView.setImageResource(R.drawable.update_part3);

                GifDrawable gifDrawable = (GifDrawable) gifView.getDrawable();
                gifDrawable.setLoopCount(1);
                int color = ResourcesCompat.getColor(getResources(), R.color.update_part3, getContext().getTheme());
                headContainer.setBackgroundColor(color);
                setStatusBarColor(com.eldedex.android.utildroid.Color.darken(color, .1f));

                // replay the loading animation until the download has finished
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer thread: onDownloadCompleted posts its UI work to the
                        // main thread, then the timer stops itself.
                        if (isDownloaded) {
                            onDownloadCompleted();
                            cancelLoading();
                        } else {
                            // Rewinds to frame 0 because the loop count is 1, so each tick
                            // restarts one playback.
                            gifDrawable.seekToFrameAndGet(0);
                            gifDrawable.start();
                        }
                    }
                }, 0, 970);
            }
        }, 370);
    }

    /**
     * Swaps in the part4 GIF and colour, then launches the installer 1.5 s later and finishes the
     * host activity. It returns early if no receiver was ever registered.
     */
    private void onDownloadCompleted() {
        if (broadcastReceiver == null)
            return;


        // Called from the Timer thread, so all view changes are posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateText.animate().setDuration(200).alpha(0).start();
                gifView.setImageResource(R.drawable.update_part4);

                int color = ResourcesCompat.getColor(getResources(), R.color.update_part4, getContext().getTheme());
                headContainer.setBackgroundColor(color);
                setStatusBarColor(com.eldedex.android.utildroid.Color.darken(color, .1f));

                GifDrawable drawable = (GifDrawable) gifView.getDrawable();
                drawable.setLoopCount(1);
                drawable.start();


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent intent;
                        // From API 24 a file URI cannot be handed to another app, so a
                        // FileProvider content URI with a read grant is used; older systems take
                        // the plain file URI with the APK MIME type.
                        if (Build.VERSION.SDK_INT >= 24) {
                            Uri apkUri =
                                    FileProvider.getUriForFile(getActivity(),
                                            "com.vada.karpardaz.provider", getDestinationFile());
                            intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                            intent.setData(apkUri);
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            Uri apkUri = Uri.fromFile(getDestinationFile());
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        }
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }
                }, 1500);
            }
        });
    }

    /**
     * Safe to call repeatedly: once the timer is null, later calls do nothing.
     */
    private void cancelLoading() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Fades the content out over 500 ms while shrinking its height to 0 over 1000 ms, then fades
     * updateText in once the shrink ends.
     */
    private void animateHeadToFullScreen() {
        contentContainer.animate().alpha(0).setDuration(500).start();
        int startHeight = contentContainer.getLayoutParams().height;
        int endHeight = 0;
        long duration = 1000L;
        ValueAnimator anim = ValueAnimator.ofInt(startHeight, endHeight);
        anim.setDuration(duration);
        // An ease-out curve: f(v) = 1 − (1 − v)². At v = 0.5 it returns 0.75, so a start height of
        // 1000 px has already dropped to 250 px halfway through.
        anim.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                v = 1 - v;
                return 1 - (v * v);
            }
        });

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                contentContainer.getLayoutParams().height = val;
                contentContainer.requestLayout();
            }
        });
        anim.start();

        updateText.animate().setStartDelay(duration).setDuration(300).alpha(1).start();
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    @Override
    public void onResume() {
        // The navigation drawer is locked closed while this screen is showing; onDestroy unlocks
        // it.
        MainActivity.instance.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        MainActivity.instance.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // Any exception from unregistering, such as for a receiver that was never registered, is
        // swallowed so teardown continues.
        try {
            if (broadcastReceiver != null)
                getActivity().unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
        cancelLoading();
        super.onDestroy();
    }
}
