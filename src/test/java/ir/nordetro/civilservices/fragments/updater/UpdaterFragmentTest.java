package ir.nordetro.civilservices.fragments.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.Robo;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.model.Notification;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdaterFragmentTest {

    private static UpdaterFragment open(String data, Runnable later) throws Exception {
        Fragments.showUpdater(new Notification(new JSONObject("{\"title\":\"نسخه جدید\",\"description\":\"<p>تازه‌ها</p>\",\"data\":" + data + "}")), later);
        return Robo.awaitOnTop(UpdaterFragment.class, 5000);
    }

    @Test
    public void anApkIsDownloadedAndInstalled() throws Exception {
        // As on a device, the public downloads lie in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        MainActivity activity = Robo.startToHome();
        UpdaterFragment updater = open("{\"url\":\"http://app-server.example/media/app.apk\"}", null);
        updater.getView().findViewById(R.id.btnUpdate).performClick();
        assertTrue(updater.isDownloading());
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Intent install = Robo.await(() -> shadowOf(activity).getNextStartedActivity(), 10000);
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("com.vada.karpardaz.provider", install.getData().getAuthority());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPackageOpensTheStoreAnyOtherLinkOpensAndLaterGoesOn() throws Exception {
        MainActivity activity = Robo.startToHome();
        boolean[] later = {false};
        UpdaterFragment updater = open("{\"package\":\"ir.nordetro.civilservices\"}", () -> later[0] = true);
        updater.getView().findViewById(R.id.btnUpdate).performClick();
        assertEquals("market://details?id=ir.nordetro.civilservices", shadowOf(activity).getNextStartedActivity().getDataString());
        updater.getView().findViewById(R.id.btnLater).performClick();
        assertTrue(later[0]);
        updater = open("{\"url\":\"https://app-site.example/update\",\"force\":true}", null);
        updater.getView().findViewById(R.id.btnUpdate).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://app-site.example/update", view.getDataString());
        // nothing is downloaded, so the screen stays as it is
        assertFalse(updater.isDownloading());
        assertEquals(android.view.View.GONE, updater.getView().findViewById(R.id.btnLater).getVisibility());
    }
}
