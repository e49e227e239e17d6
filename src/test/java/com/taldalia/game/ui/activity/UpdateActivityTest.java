/*
 * Checks what the SDK does with the maintenance and forced-update switches in its init reply,
 * which are set through LeLanServer.settings. Each test calls unity.init, then follows started
 * activities until the expected page is on top and reads its texts. The update test puts the APK's
 * first 1000 bytes on external storage and walks the progress page through the unknown-sources
 * settings request by hand. It then checks the install intent, the ranged download request and the
 * finished file.
 */
package com.taldalia.game.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import com.taldalia.unitysdk.UnityInterface;
import com.unity3d.player.UnityPlayer;

import loopback.LeLanServer;

import net.melvolor.pl.start.AppLauncher;
import net.melvolor.pl.start.Screen;
import net.melvolor.pl.start.Servers;
import net.melvolor.pl.start.Unity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** sdk/init's maintenance and forced-update switches: the maintenance page, and the update downloaded on from a part. */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {
    private final UnityInterface unity = new UnityInterface();

    @Before
    public void startGame() throws Exception {
        // Unity is cleared after launch, so the messages checked below come only from this test's
        // init.
        Servers.start();
        AppLauncher.launch();
        Unity.clear();
    }

    @After
    public void reset() {
        // The settings are cleared so the next test's init gets the server's defaults.
        LeLanServer.settings.clear();
        Unity.clear();
    }

    private static String top() {
        return Screen.top().getClass().getSimpleName();
    }

    private static String text(String id) {
        return ((TextView) Screen.find(id)).getText().toString();
    }

    @Test
    public void maintenanceShowsTheBriefAndTheGameGetsNoInit() throws Exception {
        LeLanServer.settings.put("maintain", "display");
        LeLanServer.settings.put("maintain_brief", "12月14日 02:00-06:00 停服维护");
        unity.init();
        // The page opens only after the init reply comes back, so each poll runs follow to launch
        // started activities before it checks the top.
        Unity.until(() -> {
            Screen.follow();
            return "SystemmaintenanceActivity".equals(top());
        });
        assertEquals("12月14日 02:00-06:00 停服维护", text("vindicate_time"));
        // Under maintenance the game gets no message at all, not even the init reply.
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void aForcedUpdateDownloadsOnFromThePartOnDiskAndInstallsOnceThePlayerAllowsIt() throws Exception {
        LeLanServer.settings.put("is_force_up", "1");
        LeLanServer.settings.put("up_memo", "1.0.9 新版本");
        LeLanServer.settings.put("download_url", "http://127.0.0.1:18830/download/game.apk");
        Application app = RuntimeEnvironment.getApplication();
        // Android's network state, and the player's yes to storage
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The update file lives at sy-download/game.apk under external storage. Only its first
        // 1000 bytes are written, so the download has to go on from byte 1000.
        File apk = new File(Environment.getExternalStorageDirectory(), "sy-download/game.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream part = new FileOutputStream(apk)) {
            part.write(LeLanServer.APK, 0, 1000);
        }
        unity.init();
        Unity.until(() -> {
            Screen.follow();
            return "UpdateActivity".equals(top());
        });
        assertEquals("1.0.9 新版本", text("update_content"));
        // the progress page is opened here rather than by Screen, which would take the install intent away
        Screen.find("right_now_update").performClick();
        Intent progress = shadowOf(app).getNextStartedActivity();
        assertEquals(UprdateProgressActivity.class.getName(), progress.getComponent().getClassName());
        // The progress page is built by hand from its intent, so the test keeps it and can later
        // hand it the settings result itself.
        Activity downloading = Robolectric.buildActivity(UprdateProgressActivity.class, progress).setup().get();
        Intent[] settings = new Intent[1];
        // A one-slot array carries the intent out of the lambda, which can only capture
        // effectively final locals; the wait ends on the first activity the progress page starts.
        Unity.until(() -> (settings[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings[0].getAction());
        // While installs are not allowed, the progress page stays open and waits for the settings
        // page's answer.
        assertFalse(downloading.isFinishing());
        // the player allows installs there and goes back, which the settings page answers with RESULT_CANCELED
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(downloading).receiveResult(settings[0], Activity.RESULT_CANCELED, null);
        // Once installs are allowed, that result alone leads to the installer intent and to the
        // page finishing.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // handed to the installer through the app's FileProvider, as a file:// URI may not leave the app
        assertEquals("content://net.melvolor.pl.fileprovider/external/sy-download/game.apk", install.getData().toString());
        assertTrue(downloading.isFinishing());
        // The resumed request asks from byte 1000, right after the 1000 bytes already on disk.
        assertTrue(LeLanServer.received.contains("download/game.apk?range=bytes=1000-"));
        // The resumed bytes, appended to the part on disk, must give back the whole APK.
        assertArrayEquals(LeLanServer.APK, Files.readAllBytes(apk.toPath()));
    }
}
