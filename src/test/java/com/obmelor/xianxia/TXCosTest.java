/*
 * Drives the storage client singleton end to end under Robolectric: init configures it and writes
 * an eight-byte save file into the launched activity's cache directory, and each test then
 * uploads, lists, downloads and deletes that object. The blocking calls return status strings that
 * are checked by prefix. The Sync variants report back through UnityPlayer.messages instead, and
 * awaitResult polls that list for the COSClientProxy SyncOperaResult message and removes it, so a
 * later wait can't match the same result again.
 */
package com.obmelor.xianxia;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import net.melvolor.pl.start.AppLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TXCosTest {
    static final String BUCKET = "saves-1250000000";
    File local;

    @Before
    public void init() throws Exception {
        Activity activity = AppLauncher.launch();
        // Relies on the launch above having set UnityPlayer.currentActivity, so the launch must
        // come first.
        TXCos.getInstance().InitConfig(UnityPlayer.currentActivity, "1250000000", "ap-guangzhou", "id", "key");
        local = new File(activity.getCacheDir(), "slot1.dat");
        // The content is eight bytes long, which is the size the listing below expects after the
        // key.
        Files.write(local.toPath(), "level=12".getBytes());
    }

    @Test
    public void uploadListDownloadDelete() throws Exception {
        TXCos cos = TXCos.getInstance();
        assertTrue(cos.UploadFile(BUCKET, "player/slot1.dat", local.getPath()).startsWith("200 OK"));
        // A listing is the status, a dollar sign, then each object as key, size and further
        // comma-separated fields; here the key player/slot1.dat with size 8.
        assertTrue(cos.GetFileList(BUCKET, "player/").startsWith("200 OK$player/slot1.dat,8,"));

        cos.DownloadFile(BUCKET, "player/slot1.dat", local.getParent(), "back.dat");
        assertEquals("level=12", new String(Files.readAllBytes(new File(local.getParent(), "back.dat").toPath())));

        assertTrue(cos.DeleteFile(BUCKET, "player/slot1.dat").startsWith("204"));
        // After the delete the prefix holds no objects, so the reply is the bare status with
        // nothing after it.
        assertEquals("200 OK", cos.GetFileList(BUCKET, "player/"));
        // Downloading a removed key doesn't throw; the failure comes back as a string that starts
        // with the exception's name.
        assertTrue(cos.DownloadFile(BUCKET, "player/slot1.dat", local.getParent(), "x").startsWith("QCloudServiceException"));
    }

    @Test
    public void syncFormsReportToUnityAndAFailedUpload() throws Exception {
        TXCos cos = TXCos.getInstance();
        cos.UploadFileSync(BUCKET, "player/slot1.dat", local.getPath());
        // Sync results read kind$success$local path$status, for example
        // upload$true$<cache>/slot1.dat$200 OK.
        assertTrue(awaitResult("upload$").startsWith("upload$true$" + local.getPath() + "$200 OK"));
        cos.DownloadFileSync(BUCKET, "player/slot1.dat", local.getParent(), "sync.dat");
        assertTrue(awaitResult("download$").startsWith("download$true$sync.dat$200 OK"));
        cos.UploadFileSync(BUCKET, "player/slot2.dat", local.getParent() + "/missing.dat");
        // A missing local file fails the upload, which reports false together with the path it was
        // given.
        assertTrue(awaitResult("upload$").startsWith("upload$false$" + local.getParent() + "/missing.dat$"));
    }

    /** The next SyncOperaResult that starts so, taken off the list. */
    static String awaitResult(String start) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds in all, before failing.
        for (int i = 0; i < 100; i++) {
            // The list is locked while scanning, and the remove is followed at once by a return,
            // so the loop never advances after changing the list.
            synchronized (UnityPlayer.messages) {
                for (String[] m : UnityPlayer.messages) {
                    if (m[0].equals("COSClientProxy") && m[1].equals("SyncOperaResult") && m[2].startsWith(start)) {
                        UnityPlayer.messages.remove(m);
                        return m[2];
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + start + " result reached Unity");
    }
}
