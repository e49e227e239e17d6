/*
 * Robolectric tests that drive NeoSDK against the loopback NeoServer and check what reaches the
 * game's callbacks, the server and the screen. Each test starts the servers, launches an activity
 * and then calls the SDK. Callback interfaces are replaced by recorder proxies that write each
 * call into the static calls list, and await polls that list while running the main looper.
 * serverGot reads the requests NeoServer logged, and texts reads the failure dialog. NeoServer's
 * static sets outlive a test, so the @After method puts back the review, whitelist and game
 * entries that tests change.
 */
package com.fenlevo.neosdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.facebook.appevents.AppEventsLogger;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.callback.InfoCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoApplication;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixsazo.check.NeoCheckAct;

import net.melvolor.pl.start.AppLauncher;
import net.melvolor.pl.start.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.account.AppConfig;
import loopback.NeoServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = NeoApplication.class)
public class NeoSDKTest {
    /**
     * NeoServersTest imports this list, so both classes record into it. Callbacks may arrive on
     * other threads, so the code here locks the list around reads and writes. Each entry is a
     * method name followed by its arguments, for example onSuccess[hello there].
     */
    static final List<String> calls = new ArrayList<>();
    Activity activity;

    @Before
    public void startApp() throws Exception {
        Servers.start();
        // Cleared before the launch so that callbacks recorded by an earlier test cannot satisfy
        // this test's await.
        synchronized (calls) {
            calls.clear();
        }
        // Emptied for the same reason, so serverGot sees only requests made in this test.
        NeoServer.received.clear();
        activity = AppLauncher.launch();
    }

    @After
    public void stopServers() throws Exception {
        // NeoServer's state is static. Review versions and whitelisted devices are emptied, and
        // the game key "1:1" that initForAGameTheServerDoesNotKnowFails removes is added back
        // before the servers stop.
        NeoServer.reviewVersions.clear();
        NeoServer.whitelist.clear();
        NeoServer.games.add("1:1");
        Servers.stop();
    }

    /**
     * Builds a dynamic proxy of the callback interface. Every method of the proxy appends its name
     * and arguments to calls and returns null. A call with no arguments reaches the handler with a
     * null array, so it is recorded by name alone, e.g. onLogoutSuccess. A call
     * onServersListSuccess("x") is recorded as onServersListSuccess[x].
     */
    @SuppressWarnings("unchecked")
    static <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            synchronized (calls) {
                calls.add(m.getName() + (a == null ? "" : java.util.Arrays.toString(a)));
            }
            return null;
        });
    }

    /**
     * Polls up to 150 times, idling and then sleeping 100 ms each round, so it gives up after
     * about 15 s. It returns the first recorded call whose text starts with method, so the prefix
     * onServers also matches onServersListSuccess. When a fresh call is wanted, older calls with
     * the same prefix must be cleared first.
     */
    static String await(String method) throws Exception {
        for (int i = 0; i < 150; i++) {
            // Runs the tasks posted to the main looper, so callbacks delivered on the UI thread
            // reach the recorder between sleeps.
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (calls) {
                for (String c : calls) {
                    if (c.startsWith(method)) {
                        return c;
                    }
                }
            }
            Thread.sleep(100);
        }
        // The failure message lists every call recorded so far, to show what came instead.
        throw new AssertionError(method + " never came; calls: " + calls);
    }

    /** The texts of the init failure dialog, if it is showing. */
    static String texts() {
        // Reads the failure dialog held by AppConfig. The result is an empty string when no dialog
        // is set or it is not showing, so callers can poll on its contents.
        Dialog dialog = AppConfig.getInstance().failDialog;
        StringBuilder out = new StringBuilder();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    /**
     * Walks the view tree depth first and appends the text of each TextView, followed by '|'.
     * Buttons and edit fields extend TextView, so their texts are included too. A dialog showing
     * CODE:1901011 and game not found yields both texts, each followed by '|'.
     */
    static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * A logged request matches only when its text starts with the path followed by a space. So
     * "/v3/sdk/init" does not match a record of "/v3/sdk/init-x ...".
     */
    static boolean serverGot(String path) {
        synchronized (NeoServer.received) {
            return NeoServer.received.stream().anyMatch(r -> r.startsWith(path + " "));
        }
    }

    @Test
    public void appStartLoadsTheNeoConfig() {
        // No initSDK call comes first. The game and operator ids, both 1 here, and ContextUtil's
        // context must already be set when the app starts under NeoApplication.
        assertEquals("1", NeoData.getInstance().getGameId());
        assertEquals("1", NeoData.getInstance().getOpId());
        assertEquals(activity.getApplicationContext(), ContextUtil.context.getApplicationContext());
    }

    @Test
    public void initReachesTheServerAndTheGame() throws Exception {
        NeoSDK.getInstance().initSDK(activity, "false", "1.0.8", recorder(InitCallBack.class));
        // The success payload must carry the version passed to initSDK. Both the update check and
        // an init request containing 1.0.8 must have reached the server.
        String success = await("onInitSuccess");
        assertTrue(success, success.contains("\"gameVersion\":\"1.0.8\""));
        assertTrue(serverGot("/v3/sdk/check-update"));
        synchronized (NeoServer.received) {
            assertTrue(NeoServer.received.stream().anyMatch(r -> r.startsWith("/v3/sdk/init ") && r.contains("1.0.8")));
        }
    }

    /** A device whose default agent is not plain ASCII (a model name in its own script) still reaches the server. */
    @Test
    public void initSucceedsOnADeviceWhoseAgentIsNotAscii() throws Exception {
        // The real agent is kept so the finally block can restore it. ShadowWebSettings holds the
        // agent statically, so the non-ASCII value would otherwise carry into later tests.
        String agent = android.webkit.WebSettings.getDefaultUserAgent(activity);
        org.robolectric.shadows.ShadowWebSettings.setDefaultUserAgent("Mozilla/5.0 (Linux; Android 15; Téléphone 小米)");
        try {
            NeoSDK.getInstance().initSDK(activity, "false", "1.0.8", recorder(InitCallBack.class));
            await("onInitSuccess");
        } finally {
            org.robolectric.shadows.ShadowWebSettings.setDefaultUserAgent(agent);
        }
    }

    @Test
    public void initForAGameTheServerDoesNotKnowFails() throws Exception {
        // Without its "1:1" entry the loopback server does not know game 1, so init must fail.
        NeoServer.games.remove("1:1");
        NeoSDK.getInstance().initSDK(activity, "false", "1.0.8", recorder(InitCallBack.class));
        // Polls up to 10 s for the dialog to show an error code. The looper is idled each round so
        // the dialog can be built on the UI thread.
        for (int i = 0; i < 100 && !texts().contains("CODE:"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        String shown = texts();
        // The dialog must show the server's code and message, and the game must never have been
        // told that init succeeded.
        assertTrue(shown, shown.contains("CODE:1901011") && shown.contains("game not found"));
        synchronized (calls) {
            assertTrue(calls.toString(), calls.stream().noneMatch(c -> c.startsWith("onInitSuccess")));
        }
    }

    @Test
    public void aVersionUnderReviewIsReportedAsReview() throws Exception {
        // With 1.0.8 marked as under review, init must report isreview "1" in its payload and
        // isReview() must be true. The /client/check-status request must also be logged.
        NeoServer.reviewVersions.add("1.0.8");
        NeoSDK.getInstance().initSDK(activity, "false", "1.0.8", recorder(InitCallBack.class));
        String success = await("onInitSuccess");
        assertTrue(success, success.contains("\"isreview\":\"1\""));
        assertTrue(NeoSDK.getInstance().isReview());
        assertTrue(serverGot("/client/check-status"));
    }

    @Test
    public void anExpiredTestServerBuildStopsBeforeTheUpdateCheck() throws Exception {
        // A "{}" server JSON with a time of 1 sets up the expired test-server build that this test
        // expects to stop before any request.
        NeoData.getInstance().setServerJson("{}");
        NeoData.getInstance().setTime(1);
        try {
            NeoSDK.getInstance().initSDK(activity, "false", "1.0.8", recorder(InitCallBack.class));
            // No callback marks the stop, so the test idles for a fixed 2 s (20 × 100 ms) and then
            // checks that nothing happened.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertTrue(NeoServer.received.toString(), !serverGot("/v3/sdk/check-update") && !serverGot("/v3/sdk/init"));
            synchronized (calls) {
                assertTrue(calls.toString(), calls.stream().noneMatch(c -> c.startsWith("onInitSuccess")));
            }
        } finally {
            // Empties the server JSON again so later tests in the process do not start with it.
            NeoData.getInstance().setServerJson("");
        }
    }

    @Test
    public void timeAndClientIpComeFromTheServer() throws Exception {
        NeoData.getInstance().routerMap.clear(); // an earlier test class may have resolved the host
        NeoSDK.getInstance().initSDK(activity, "false", "1.0.8", recorder(InitCallBack.class));
        await("onInitSuccess");
        // getTime reports the server's clock. Only the digits of the recorded call are kept and
        // read as Unix seconds, and they must be within 60 s of this machine's clock.
        NeoSDK.getInstance().getTime(recorder(InfoCallBack.class));
        String time = await("onTimeSucces");
        long now = System.currentTimeMillis() / 1000;
        long got = Long.parseLong(time.replaceAll("\\D", ""));
        assertTrue(time, Math.abs(now - got) < 60);
        NeoSDK.getInstance().getClientIp(recorder(InfoCallBack.class));
        String ip = await("onIPSucces");
        assertTrue(ip, ip.contains("\"client_ip\":\"127.0.0.1\""));
        for (int i = 0; i < 50 && NeoData.getInstance().findDns("127.0.0.1:18460") == null; i++) {
            Thread.sleep(100);
        }
        assertEquals("127.0.0.1", NeoData.getInstance().findDns("127.0.0.1:18460").get(0).getName());
        assertTrue(serverGot("/dns-query"));
    }

    @Test
    public void setLanguagePicksItsStringsAndAnUnknownOneFallsBackToEnglish() {
        NeoSDK.getInstance().setContext(activity);
        // Under cn, Neo_sure comes from the cn strings while Neo_no_market is still expected in
        // English. An unknown code such as xx is turned into en, which getLanguage then returns.
        NeoSDK.getInstance().setLanguage("cn");
        assertEquals("cn", NeoSDK.getInstance().getLanguage());
        assertEquals("\u786e\u5b9a", NeoLanguageData.getInstance().getString("Neo_sure"));
        assertEquals("No market", NeoLanguageData.getInstance().getString("Neo_no_market"));
        NeoSDK.getInstance().setLanguage("xx");
        assertEquals("en", NeoSDK.getInstance().getLanguage());
        assertEquals("Sure", NeoLanguageData.getInstance().getString("Neo_sure"));
    }

    @Test
    public void aGameEventReachesTheTrackers() throws Exception {
        NeoSDK.getInstance().setContext(activity);
        // The tracker classes keep their events in static lists, which are cleared so the asserts
        // see only this event.
        Adjust.tracked.clear();
        FirebaseAnalytics.events.clear();
        AppEventsLogger.events.clear();
        NeoSDK.getInstance().baLogEvent(activity, "dc_sdk_log", "login", 1, java.util.Collections.singletonMap("level", "3"));
        assertEquals("neoadjust", Adjust.config.appToken);
        // The Adjust event arrives asynchronously, so the test waits up to 5 s for exactly one.
        for (int i = 0; i < 50 && Adjust.tracked.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, Adjust.tracked.size());
        // The Adjust event uses the token neosdklog and carries the map as JSON in its data
        // parameter. Firebase and the Facebook logger record the event name dc_sdk_log followed by
        // a space.
        assertEquals("neosdklog", Adjust.tracked.get(0).eventToken);
        assertTrue(Adjust.tracked.get(0).callbackParameters.get("data").contains("\"level\":\"3\""));
        assertTrue(FirebaseAnalytics.events.toString(), FirebaseAnalytics.events.get(0).startsWith("dc_sdk_log "));
        assertTrue(AppEventsLogger.events.toString(), AppEventsLogger.events.get(0).startsWith("dc_sdk_log "));
        // getAdid must give the same id that the Adjust class returns.
        assertEquals(Adjust.getAdid(), NeoSDK.getInstance().getAdid());
    }

    @Test
    public void theCheckButtonOfTheWhitelistNoticeOpensTheCheckRows() throws Exception {
        // Whitelisting this device's id makes init open a notice dialog in AppConfig.dialog. After
        // init succeeds, the test polls for that dialog for up to 5 s.
        NeoServer.whitelist.add(NeoSDK.getInstance().getDeviceId(activity));
        NeoSDK.getInstance().initSDK(activity, "false", "1.0.8", recorder(InitCallBack.class));
        await("onInitSuccess");
        for (int i = 0; i < 50 && AppConfig.getInstance().dialog == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = AppConfig.getInstance().dialog;
        ArrayList<View> buttons = new ArrayList<>();
        // The CHECK button is found by its text. Clicking it must start NeoCheckAct, which is
        // built from that intent so its rows can be checked. There must be 12 items, the first
        // texts must be packagename: and the app's package, and the notice must be closed.
        dialog.getWindow().getDecorView().findViewsWithText(buttons, "CHECK", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NeoCheckAct.class.getName(), intent.getComponent().getClassName());
        NeoCheckAct check = Robolectric.buildActivity(NeoCheckAct.class, intent).setup().get();
        assertEquals(12, check.adapter.getItemCount());
        StringBuilder rows = new StringBuilder();
        collect(check.getWindow().getDecorView(), rows);
        assertTrue(rows.toString(), rows.toString().startsWith("packagename:|" + check.getPackageName() + "|"));
        assertTrue(!dialog.isShowing());
    }
}
