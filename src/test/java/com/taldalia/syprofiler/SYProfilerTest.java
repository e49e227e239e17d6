/*
 * Runs the profiler against a loopback ProfilerServer. Setup starts the servers, turns collecting
 * on, drops the DataMakeTools and TagManager singletons, and points SYProfiler at the loopback
 * port. Results are checked two ways: as APMProfiler messages sent to Unity, read by awaitMessage,
 * and as the reports, sessions and extend data the server records. Each test calls init before
 * start and ends with stop.
 */
package com.taldalia.syprofiler;

import com.unity3d.player.UnityPlayer;

import app.perf.DataMakeTools;
import app.perf.TagManager;

import net.melvolor.pl.start.AppLauncher;
import net.melvolor.pl.start.Servers;
import net.melvolor.pl.start.Unity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import loopback.ProfilerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SYProfilerTest {
    @Before
    public void startApp() throws Exception {
        Servers.start();
        ProfilerServer.collecting = true;
        // Nulling the shared instances keeps tags and samples from an earlier test out of this
        // one.
        DataMakeTools.instance = null;
        TagManager.instance = null;
        AppLauncher.launch();
        Unity.clear();
        SYProfiler.setDomainName("127.0.0.1:" + ProfilerServer.PORT);
    }

    @After
    public void stopServers() throws Exception {
        Servers.stop();
    }

    /**
     * Scans Unity's messages every 50 ms for up to 100 passes, about 5 s, and returns the first
     * APMProfiler message whose JSON type matches. Each scan holds the list's lock. If nothing
     * matches in time, it fails with an AssertionError.
     */
    static JSONObject awaitMessage(String type) throws Exception {
        for (int i = 0; i < 100; i++) {
            synchronized (UnityPlayer.messages) {
                for (String[] m : UnityPlayer.messages) {
                    if (m[0].equals("APMProfiler") && new JSONObject(m[2]).getString("type").equals(type)) {
                        return new JSONObject(m[2]);
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type + " message reached Unity");
    }

    @Test
    public void sessionReportsSamplesTagsAndGameInfo() throws Exception {
        SYProfiler.init("game-7", "key", "ch");
        JSONObject init = awaitMessage("init");
        assertEquals("init", init.getString("type"));
        assertTrue(init.getBoolean("status"));

        SYProfiler.start();
        SYProfiler.beginTag("boss");
        SYProfiler.setUserId("u-1");
        SYProfiler.setExpand("{\"vip\":3}");
        SYProfiler.postNetworkLatency(42);
        SYProfiler.insertGameInfo("[{\"scene\":\"cave\"}]");
        // Waits up to about 5 s for the first report to arrive.
        for (int i = 0; i < 100 && ProfilerServer.reports.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Only the newest report and its first perfData entry are checked.
        JSONObject report = ProfilerServer.reports.get(ProfilerServer.reports.size() - 1);
        JSONObject data = report.getJSONArray("perfData").getJSONObject(0);
        assertEquals("u-1", report.getString("userId"));
        assertEquals(42, data.getJSONObject("networkDelayInfo").getInt("networkLatency"));
        // Extend data is kept by session id, apart from the report itself.
        assertEquals("{\"vip\":3}", ProfilerServer.extendData.get(report.getString("sessionId")));
        assertEquals("boss", data.getJSONArray("tagsInfo").getString(0));
        assertEquals("cave", data.getJSONArray("gameInfo").getJSONObject(0).getString("scene"));
        assertEquals("game-7", ProfilerServer.sessions.get(report.getString("sessionId")).getString("extraAppId"));
        SYProfiler.stop();
    }

    @Test
    public void killSwitchStopsCollectingAndTellsUnity() throws Exception {
        SYProfiler.init("game-7", "key", "ch");
        assertTrue(awaitMessage("init").getBoolean("status"));
        SYProfiler.start();
        // Collecting is turned off after start, and the inserts below keep the client busy for
        // about half a second afterwards.
        ProfilerServer.collecting = false;
        for (int i = 0; i < 5; i++) {
            SYProfiler.insertGameInfo("[]");
            Thread.sleep(100);
        }
        JSONObject stop = awaitMessage("stop");
        assertEquals("stop", stop.getString("type"));
        // A stop message with status false tells Unity the profiler has stopped collecting.
        assertEquals(false, stop.getBoolean("status"));
        SYProfiler.stop();
    }
}
