/*
 * Exercises the LeLan SDK through the UnityInterface calls the game makes, with the loopback
 * LeLanServer answering its requests and recording each one in LeLanServer.received. Results to
 * the game are read with Unity.await on a ProtoCode, and screens are read from Robolectric's
 * record of started activities. Server behaviour is switched per test through
 * LeLanServer.settings, which reset clears after each test before restarting the servers. The
 * login helper initialises the SDK, registers the account and then logs it in with the listener
 * the login page uses, so most tests start from a logged-in player.
 */
package com.taldalia.game;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import android.content.Intent;
import android.os.Looper;

import com.taldalia.game.api.AccountRequests;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.config.LeLanCode;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.dialog.MaintenanceDialog;
import com.taldalia.game.util.GameExitService;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.ui.activity.AccountLogin;
import com.taldalia.game.ui.activity.ForumActivity;
import com.taldalia.game.ui.activity.SystemmaintenanceActivity;
import com.taldalia.game.ui.activity.UpdateActivity;
import com.taldalia.game.ui.activity.WebPayActivity;
import com.taldalia.game.utils.LoginUtils;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.unitysdk.ProtoCode;
import com.taldalia.unitysdk.UnityInterface;
import com.unity3d.player.UnityPlayer;

import loopback.LeLanServer;

import net.melvolor.pl.start.AppLauncher;
import net.melvolor.pl.start.Servers;
import net.melvolor.pl.start.Unity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The LeLan channel's jobs from the game's calls, against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LeLanChannelTest {
    private final UnityInterface unity = new UnityInterface();
    private Activity game;

    @Before
    public void startGame() throws Exception {
        Servers.start();
        game = AppLauncher.launch();
        // a new player: the SDK keeps its saved accounts' preferences for the whole process
        SharedPreferencesUtils.putSelectBean(UnityPlayer.currentActivity, new ArrayList<SelectPhone>(), "selectphone");
        // Empties the recorded results, so await and the empty-message checks see only what this
        // test causes.
        Unity.clear();
    }

    @After
    public void reset() throws Exception {
        // Settings such as maintenance or a forced update would otherwise carry into the next
        // test.
        LeLanServer.settings.clear();
        Servers.start();
    }

    private static void until(BooleanSupplier done) throws Exception {
        // Gives up after ten seconds without failing; the caller's next assertion then reports
        // what didn't happen.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs queued main-thread work on each round, so posted callbacks and started
            // activities appear.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String started(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it pulled; each call consumes one
        // entry from the record.
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Returns only the class name, so callers compare it with Class.getName().
        return next[0].getComponent().getClassName();
    }

    /** Registers an account and logs it in the way the login page does. */
    private Activity login(String name, String password) throws Exception {
        unity.init();
        Unity.await(ProtoCode.initCode);
        // Registration has to finish first, since the login is checked against the server's
        // accounts.
        Map<String, String> account = Logins.existing(name, password);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener from loginToListen carries a successful login on to Unity, where the tests
        // await the loginCode result.
        AccountRequests.login(page, account, 0, LoginUtils.getInstance().loginToListen(page, null, null, false));
        return page;
    }

    @Test
    public void initFetchesTheSignedSettingsAndReportsSuccess() throws Exception {
        unity.init();
        // Code 1 is the success reported for init; the failure case below gets 2.
        assertEquals(1, Unity.await(ProtoCode.initCode).getInt("Code"));
        String init = LeLanServer.received.stream().filter(r -> r.startsWith("sdk/init?")).findFirst().get();
        // The init request carries the app id and a signature; passing init as the message prints
        // the whole request if this fails.
        assertTrue(init, init.startsWith("sdk/init?") && init.contains("app_id=ll2001") && init.contains("sign="));
        // Init stores values from its answer in static config fields that the rest of the SDK
        // reads.
        assertEquals(2001, LeLanCode.SERVER_TYPE);
        assertEquals(1002, LeLanConfig.screen_orientation);
    }

    @Test
    public void initFailsWithoutTheServerAndStopsForMaintenanceOrUpdate() throws Exception {
        // With the server down, init reports code 2 instead of waiting.
        LeLanServer.stop();
        unity.init();
        assertEquals(2, Unity.await(ProtoCode.initCode).getInt("Code"));
        Servers.start();
        // With maintain set to display, the next init opens the maintenance page.
        LeLanServer.settings.put("maintain", "display");
        LeLanServer.settings.put("maintain_brief", "back at 10:00");
        Unity.clear();
        unity.init();
        assertEquals(SystemmaintenanceActivity.class.getName(), started(game));
        // a login during the maintenance shows the maintenance dialog, whose close takes it away
        unity.login();
        until(() -> ShadowDialog.getLatestDialog() instanceof MaintenanceDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("back at 10:00", ((TextView) dialog.findViewById(ResourceUtil.getId(game, "vindicate_time"))).getText().toString());
        dialog.findViewById(ResourceUtil.getId(game, "system_closerl")).performClick();
        assertFalse(dialog.isShowing());
        // With maintenance hidden and is_force_up set, the next init opens the update page.
        LeLanServer.settings.put("maintain", "hidden");
        LeLanServer.settings.put("is_force_up", "1");
        unity.init();
        assertEquals(UpdateActivity.class.getName(), started(game));
        // Since the clear, neither the maintenance init nor the forced-update init has sent the
        // game a message.
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void dataReportsReachTheServerFromStartToRoleTime() throws Exception {
        unity.init();
        Unity.await(ProtoCode.initCode);
        // Event reports go out as gif requests after init; this waits for the first one to arrive.
        until(() -> LeLanServer.received.toString().contains("sdk_event.gif?"));
        String reports = LeLanServer.received.toString();
        assertTrue(reports, reports.contains("sdk_dashboard.gif?") && reports.contains("startApp"));
        unity.extEventFunc("{\"eventType\":\"roleLogin\",\"roleID\":\"r1\"}");
        until(() -> LeLanServer.received.toString().contains("roleLogin"));
        // After the roleLogin event, the next service started on the application is expected to be
        // GameExitService.
        Intent exit = shadowOf(game.getApplication()).getNextStartedService();
        assertEquals(GameExitService.class.getName(), exit.getComponent().getClassName());
        // resolveService finds the service only if the manifest declares it.
        assertNotNull("the manifest declares it", game.getPackageManager().resolveService(exit, 0));
        // the player swipes the game away: its role's time today goes out as a gameTime event
        Robolectric.buildService(GameExitService.class, exit).create().get().onTaskRemoved(exit);
        until(() -> LeLanServer.received.toString().contains("gameTime"));
        assertTrue(LeLanServer.received.toString().contains("gameTime"));
    }

    @Test
    public void loginOpensTheLoginPageAndTheAccountReachesUnity() throws Exception {
        unity.init();
        Unity.await(ProtoCode.initCode);
        unity.login();
        // unity.login opens the account login page; the helper then logs in directly, without that
        // page.
        assertEquals(AccountLogin.class.getName(), started(game));
        login("ann", "secret1");
        JSONObject login = Unity.await(ProtoCode.loginCode);
        // Code 4 is the login result, and its Msg is a JSON string whose sdkUserID equals the
        // account id the SDK stored.
        assertEquals(4, login.getInt("Code"));
        String id = LeLanSDK.getInstance().getLoginData().getData().getAccount_id();
        assertEquals(id, new JSONObject(login.getString("Msg")).getString("sdkUserID"));
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingReachesUnity() throws Exception {
        login("bob", "secret2");
        // Consumes the successful login, so the clear and the empty check cover only the wrong
        // attempt.
        Unity.await(ProtoCode.loginCode);
        Unity.clear();
        Map<String, String> wrong = new HashMap<>();
        wrong.put("name", "bob");
        wrong.put("password", "guess");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        AccountRequests.login(page, wrong, 0, LoginUtils.getInstance().loginToListen(page, null, null, false));
        // A refused login shows the server's message as a toast.
        until(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void payOpensTheWebPayPageWithTheServersPayType() throws Exception {
        login("dan", "secret4");
        Unity.await(ProtoCode.loginCode);
        // The order goes in as JSON; the SDK calls pay/init and then opens WebPayActivity with a
        // signed wap URL in its pay_url extra.
        unity.pay("{\"buyNum\":1,\"coinNum\":60,\"extension\":\"e1\",\"price\":6,\"productId\":\"p6\",\"productName\":\"gems\","
                + "\"productDesc\":\"60 gems\",\"roleId\":\"r1\",\"roleLevel\":3,\"roleName\":\"Ann\",\"serverId\":\"s1\","
                + "\"serverName\":\"One\",\"payNotifyUrl\":\"\",\"currency\":\"CNY\",\"vip\":0,\"extData\":\"\"}");
        Intent[] page = new Intent[1];
        // Other activities may have started first, so this keeps taking intents until one is
        // WebPayActivity.
        until(() -> (page[0] = shadowOf(game).getNextStartedActivity()) != null
                && WebPayActivity.class.getName().equals(page[0].getComponent().getClassName()));
        assertTrue(LeLanServer.received.toString().contains("pay/init?"));
        String url = page[0].getStringExtra("pay_url");
        assertTrue(url, url.contains("/pay/wap?") && url.contains("product_id=p6") && url.contains("sign="));
    }

    @Test
    public void ageQueryRefreshesAnExpiredToken() throws Exception {
        login("eve", "secret5");
        Unity.await(ProtoCode.loginCode);
        String old = LeLanConfig.login_token;
        // After the token is expired, the age query still answers with Age -1, and login_token
        // then holds a new token got through token/refreshToken.
        LeLanServer.expire(old);
        unity.queryAge();
        assertEquals(-1, Unity.await(ProtoCode.queryAgeCode).getInt("Age"));
        assertFalse(old.equals(LeLanConfig.login_token));
        assertTrue(LeLanServer.received.toString().contains("token/refreshToken?"));
    }

    @Test
    public void scanIsVerifiedWithTheLoginAndTheForumOpens() throws Exception {
        login("fay", "secret6");
        Unity.await(ProtoCode.loginCode);
        unity.scanningFunc("qr-42");
        // The scan request carries the scanned code along with the current login token.
        until(() -> LeLanServer.received.toString().contains("qr_code=qr-42"));
        assertTrue(LeLanServer.received.toString().contains("token=" + LeLanConfig.login_token));
        // Drops earlier started activities, so started reads the one that userExtraMethod opens.
        shadowOf(game).clearNextStartedActivities();
        unity.userExtraMethod(6);
        assertEquals(ForumActivity.class.getName(), started(game));
    }
}
