/*
 * Exercises the play limits for visitors and minors: the hint pages shown at login, and the timer
 * that counts time in play. Server settings put before Logins.login decide which limits the server
 * reports. After each test the settings and Unity's messages are cleared and the SDK's onSwitch is
 * called with null. The timer runs on real time, so the waits sleep 200 ms at a time for up to 20
 * or 25 s. The day's stored play is read through DBUtils by account id, and uploads are found as
 * account/setDuration requests in the server's received log.
 */
package com.taldalia.game.utils;

import android.content.Intent;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.Logins;
import com.taldalia.game.config.LeLanConfig;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Visitor and minor limits at login, and the online-time timer with its upload when the game is swiped away. */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {
    @Before
    public void startGame() throws Exception {
        Servers.start();
        AppLauncher.launch();
        Unity.clear();
        LeLanServer.settings.put("card_auth_name", "display");
    }

    @After
    public void reset() {
        LeLanServer.settings.clear();
        Unity.clear();
        LeLanSDK.getInstance().onSwitch(null);
    }

    private static String top() {
        return Screen.top().getClass().getSimpleName();
    }

    private static String shown() {
        return ((TextView) Screen.find("exercise_show")).getText().toString();
    }

    /**
     * Waits until the named activity is on top, following newly started screens on each poll.
     */
    private static void until(String screen) throws Exception {
        Unity.until(() -> {
            Screen.follow();
            return screen.equals(top());
        });
    }

    private static void visitor() {
        LeLanServer.settings.put("visitor", "display");
        // A one-minute visitor limit, so a single upload of an hour's play uses all of it.
        LeLanServer.settings.put("visitor_duration", "1");
    }

    @Test
    public void aVisitorsTimeIsCountedCheckedAgainstTheLimitAndUploadedWhenTheGameIsSwipedAway() throws Exception {
        visitor();
        Logins.login("aa-ann", "secret1");
        until("RealNameHint");
        // The first login shows the full one minute left.
        assertEquals("您当前为游客模式，剩余游戏时长1分钟，请尽快完成实名认证", shown());
        Screen.tap("enter_game");
        // an hour played earlier today, uploaded as the exit does: the next login finds the time used up
        String account = LeLanSDK.getInstance().getLoginData().getData().getAccount_id();
        // Records 3600 s of type 1 play for this account the way the exit path would, so the
        // server holds an hour for today.
        SDKTimesUtils.getInstance().setSDKOnlineTimes("1", LeLanConfig.login_token, "3600", account);
        // The upload runs asynchronously, so the second login must wait until the request has
        // arrived, or the server could still report time left.
        Unity.until(() -> LeLanServer.received.toString().contains("duration=3600"));
        Logins.login("aa-ann", "secret1");
        until("RealNameHint");
        // An hour played against a one-minute limit now shows 0 minutes left.
        assertEquals("您当前为游客模式，剩余游戏时长0分钟，请尽快完成实名认证", shown());
        Screen.tap("enter_game");
        // Entering the game starts CheckExitService; the test later builds that service from this
        // intent.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CheckExitService.class.getName(), service.getComponent().getClassName());
        // the timer adds each 15 s of play to the day's store and, past the limit, asks card/info and prompts again
        long end = System.currentTimeMillis() + 20000;
        // The loop ends as soon as the first 15 s slice is stored for today, or after 20 s.
        while (DBUtils.getInstance().getThisData(account) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        until("RealNameHint");
        assertTrue(LeLanServer.received.toString().contains("card/info?"));
        // Calls onTaskRemoved on the service built from the started intent, as Android does when
        // the game is swiped away from recents.
        Robolectric.buildService(CheckExitService.class, service).create().get().onTaskRemoved(null);
        Unity.until(() -> LeLanServer.received.get(LeLanServer.received.size() - 1).startsWith("account/setDuration?"));
        String upload = LeLanServer.received.get(LeLanServer.received.size() - 1);
        // Only the single 15 s slice counted in this session is uploaded, with type 1 like the
        // visitor upload above.
        assertTrue(upload, upload.contains("duration=15") && upload.contains("type=1"));
    }

    @Test
    public void aVisitorsTimeIsCountedWhenTheServerSetsNoVisitorLimit() throws Exception {
        LeLanServer.settings.put("visitor", "display");
        // An empty visitor limit; the timer is still expected to store play time.
        LeLanServer.settings.put("visitor_duration", "");
        Logins.login("aa-ann", "secret1");
        String account = LeLanSDK.getInstance().getLoginData().getData().getAccount_id();
        long end = System.currentTimeMillis() + 20000;
        while (DBUtils.getInstance().getThisData(account) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        // Any stored value above zero shows the counter ran even with no limit to check against.
        assertTrue(DBUtils.getInstance().getThisData(account) > 0);
    }

    @Test
    public void aMinorOutsideTheAllowedHoursCannotEnter() throws Exception {
        LeLanServer.settings.put("adult", "display");
        // A 90-minute daily allowance for minors; the window set below covers a single whole day.
        LeLanServer.settings.put("nonage_duration", "90");
        LeLanServer.settings.put("nonage_time_st", "2026-01-01 00:00:00");
        LeLanServer.settings.put("nonage_time_end", "2026-01-01 23:59:59");
        Logins.login("aa-cid", "secret3");
        Screen.type("realname_ed", "王五");
        Screen.type("identitynumber_ed", "110101201501011234");
        Screen.tap("affirm");
        // in play: the timer's network time fails here, the device's time is in the window
        long end = System.currentTimeMillis() + 25000;
        while (!"NoGrowUpCanNotEnter".equals(top()) && System.currentTimeMillis() < end) {
            until("NoGrowUpCanNotEnter");
        }
        assertEquals("NoGrowUpCanNotEnter", top());
        Screen.tap("enter_game");
        // at the next login
        Logins.login("aa-cid", "secret3");
        // The next login is refused at once, without waiting for the timer.
        assertEquals("NoGrowUpCanNotEnter", top());
        // The refusal text names the allowed hours.
        assertTrue(shown(), shown().contains("20时至21时"));
    }
}
