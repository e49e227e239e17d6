/*
 * Checks that ScreenRecording, once initialised and given the player's info, writes JSON info
 * files and a PNG into the cache's snapshots folder, with the role name and the init config inside
 * the JSON.
 */
package com.taldalia.screenrecording;

import android.app.Activity;

import net.melvolor.pl.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecordingTest {
    @Test
    public void snapshotsTheScreenWithThePlayersInfo() throws Exception {
        Activity activity = AppLauncher.launch();
        ScreenRecording.init("{\"fps\":1}");
        ScreenRecording.updateGameInfo("acc-1", "30", "Hero", "r-9", "S1", "ext");

        File[] infos = new File(activity.getCacheDir(), "snapshots").listFiles((dir, name) -> name.endsWith(".json"));
        // Two JSON files are expected; the test reads them together because listFiles returns them
        // in no fixed order.
        assertEquals(2, infos.length);
        String both = new String(Files.readAllBytes(infos[0].toPath())) + new String(Files.readAllBytes(infos[1].toPath()));
        // The config is stored as the init string itself, so its quotes appear escaped inside the
        // JSON.
        assertTrue(both.contains("\"roleName\":\"Hero\"") && both.contains("\"config\":\"{\\\"fps\\\":1}\""));
        // The PNG that shares the first JSON's name must not be empty.
        assertTrue(new File(infos[0].getPath().replace(".json", ".png")).length() > 0);
    }
}
