/*
 * Robolectric tests of the upgrade flow against a MockWebServer. The activity asks for upgrade
 * info at start and shows a dialog when ret is 0; after confirmation and the storage permission it
 * starts DownloadService, whose broadcasts update the activity's AppInfo. Responses are queued in
 * the order the code requests them: the upgrade answer first, then the APK.
 */
package com.lanrenia.hgame.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;

import com.amlzq.android.util.StorageUtil;
import com.lanrenia.hgame.data.RemoteAPI;
import com.lanrenia.hgame.service.DownloadService;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // A new process each time, as on a device: no receivers left from an earlier test's activity.
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        // Clears the singleton by reflection, so this depends on that private field keeping its
        // name.
        instance.setAccessible(true);
        instance.set(null, null);
        server.start();
        // Runs after the application's onCreate has set this field, so it overrides the settings
        // value.
        RemoteAPI.UPGRADE_APP = server.url("/upgrade").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void answerUpgrade(int ret, boolean force) {
        // The body has ObjectBean's ret/msg/data shape with UpgradeInfo as data, and downloadUrl
        // points back at this server so the APK request gets the next queued response.
        server.enqueue(new MockResponse().setBody("{\"ret\":" + ret + ",\"msg\":\"m\",\"data\":{\"upgradeContent\":\"new levels\","
                + "\"forceUpdate\":" + force + ",\"fileName\":\"files/game.apk\",\"downloadUrl\":\"" + server.url("/game.apk") + "\"}}"));
    }

    /** Starts MainActivity and waits for the upgrade check's answer on the main thread. */
    private MainActivity startAndCheck() throws Exception {
        MainActivity activity = MainActivityTest.start(false);
        // takeRequest blocks until the activity's upgrade call arrives.
        RecordedRequest request = server.takeRequest();
        assertEquals("h5mhssl_zc01", request.getRequestUrl().queryParameter("file_name"));
        // Polls up to 100 times at 20 ms, idling the main looper so the posted answer is handled;
        // with no dialog it returns after about two seconds.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** Runs the download service that MainActivity started, as the system would, until it reports status. */
    private void runDownload(MainActivity activity, int status) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records startService, so the test builds and runs the service itself.
        Intent service = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        // As the system does before it hands a service its intent.
        service.setExtrasClassLoader(DownloadService.class.getClassLoader());
        // startCommand returns once the download thread is spawned; the loop below waits for the
        // broadcast status.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        for (int i = 0; i < 100 && activity.mAppInfo.getStatus() != status; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(status, activity.mAppInfo.getStatus());
    }

    @Test
    public void forcedUpgradeShowsADialogWithoutCancel() throws Exception {
        answerUpgrade(0, true);
        startAndCheck();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A forced update hides the cancel button, so the upgrade dialog cannot be dismissed that
        // way.
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void failedAnswerShowsNoDialog() throws Exception {
        answerUpgrade(1, false);
        startAndCheck();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void downloadedApkWithTheSameSignatureIsInstalled() throws Exception {
        answerUpgrade(0, false);
        server.enqueue(new MockResponse().setBody("APK bytes"));
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = startAndCheck();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no permission granted yet, clicking update requests it with code 5; the test then
        // delivers a granted result by hand.
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(5, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        File apk = new File(StorageUtil.getDownload(), "game.apk");
        Signature[] signatures = {new Signature("0102")};
        PackageInfo archive = new PackageInfo();
        archive.signatures = signatures;
        // Gives the downloaded archive and the installed app the same signature before the
        // download finishes.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = signatures;

        runDownload(activity, DownloadService.STATUS_COMPLETE);
        // The saved name is fileName's last segment, so files/game.apk becomes game.apk.
        assertEquals("APK bytes", new String(java.nio.file.Files.readAllBytes(apk.toPath())));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void failedDownloadReachesTheErrorStatus() throws Exception {
        answerUpgrade(0, false);
        server.enqueue(new MockResponse().setResponseCode(404));
        // Granting the permission up front lets the click start the download without a permission
        // request.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = startAndCheck();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runDownload(activity, DownloadService.STATUS_DOWNLOAD_ERROR);
        // A 404 for the APK leads to no install intent.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
