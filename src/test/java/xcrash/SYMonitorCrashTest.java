/*
 * Starts the loopback servers, launches the app, points the crash monitor at the local crash
 * server with an account id and expand JSON, then crashes a named thread and sends a reported
 * error. After polling until both reach the server, it checks the crash report's account and
 * expand fields, that no crash files remain, and the error's message.
 */
package xcrash;

import android.app.Application;

import com.unity3d.player.UnityPlayer;

import net.melvolor.pl.start.AppLauncher;
import net.melvolor.pl.start.Servers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import loopback.CrashServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SYMonitorCrashTest {
    @After
    public void stopServers() throws Exception {
        Servers.stop();
    }

    @Test
    public void javaCrashAndReportedErrorReachTheServer() throws Exception {
        Servers.start();
        AppLauncher.launch();
        Application app = UnityPlayer.currentActivity.getApplication();
        SYMonitorCrash monitor = SYMonitorCrash.getInstance();
        // Sends the monitor's uploads to the crash server's local port.
        monitor.setDomainName("127.0.0.1:" + CrashServer.PORT);
        monitor.setAccountId("acc-9");
        monitor.setExpandJson("{\"roleLevel\":\"30\"}", 1);
        List<String> infos = new ArrayList<>();
        monitor.init(app, (type, msg, sdkInfo) -> infos.add(sdkInfo));
        // The init callback's first sdkInfo must be JSON with enabled true.
        assertTrue(new JSONObject(infos.get(0)).getBoolean("enabled"));

        // The exception goes uncaught on this thread; the test expects the monitor to turn it into
        // a report whose java stacktrace holds this message.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boss fight broke");
        }, "game-logic");
        crashing.start();
        crashing.join();
        monitor.sendErrorMessage(app, "LuaError", "attempt to index nil", "main");
        // Polls at most 100 times with 50 ms sleeps (about five seconds) until the crash report
        // and at least one error have arrived and the crash files are gone.
        for (int i = 0; i < 100 && (fightCrash() == null || CrashServer.errors.isEmpty() || !CrashFileUtils.listCrashFiles().isEmpty()); i++) {
            Thread.sleep(50);
        }

        // a thread an earlier test left running may have crashed and been reported too
        JSONObject report = fightCrash();
        assertEquals("acc-9", report.getString("accountId"));
        assertTrue(report.getString("expand").contains("30"));
        assertEquals(0, CrashFileUtils.listCrashFiles().size());
        // Takes the first error received as the one sent above.
        JSONObject error = CrashServer.errors.get(0);
        assertEquals("attempt to index nil", error.getString("errorMsg"));
    }

    /**
     * Returns the first report whose crashInfo java stacktrace holds the thrown message, or null
     * until one has arrived; the polling loop relies on that null.
     */
    private static JSONObject fightCrash() {
        synchronized (CrashServer.reports) {
            return CrashServer.reports.stream().filter(r -> r.optJSONObject("crashInfo") != null
                    && r.optJSONObject("crashInfo").optString("java stacktrace").contains("boss fight broke")).findFirst().orElse(null);
        }
    }
}
