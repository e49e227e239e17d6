package com.taldalia.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.taldalia.game.api.AccountRequests;
import com.taldalia.game.bean.LeLanPayParams;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.GetAgeListener;
import com.taldalia.game.listener.ILeLanSDKListener;
import com.taldalia.game.listener.Registerlistener;
import com.taldalia.game.bean.RegisterInfo;
import com.taldalia.game.ui.activity.AccountLogin;
import com.taldalia.game.ui.activity.ForumActivity;
import com.taldalia.game.ui.activity.SystemmaintenanceActivity;
import com.taldalia.game.ui.activity.WebPayActivity;
import com.taldalia.game.utils.LoginUtils;

import loopback.LeLanServer;

import net.melvolor.pl.start.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The channel SDK's jobs from LeLanSDK, with a listener standing where the framework's transfer goes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LeLanSDKTest {
    private final List<String> calls = new ArrayList<>();
    private final ILeLanSDKListener listener = (ILeLanSDKListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{ILeLanSDKListener.class}, (proxy, method, args) -> {
                calls.add(method.getName() + Arrays.toString(args));
                return null;
            });
    private Activity activity;

    @Before
    public void init() throws Exception {
        Servers.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void reset() {
        LeLanServer.settings.clear();
    }

    private String await(String prefix) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String call : new ArrayList<>(calls)) {
                if (call.startsWith(prefix)) {
                    return call;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + prefix + " in " + calls);
    }

    private void initialised() throws Exception {
        LeLanSDK.getInstance().initData(activity, 2002, 1002, listener);
        await("onInitSuccess");
    }

    /** Registers an account on the server and logs it in the way the login screens do. */
    private void loggedIn(String name, String password) throws Exception {
        initialised();
        Map<String, String> account = new HashMap<>();
        account.put("name", name);
        account.put("password", password);
        final boolean[] done = {false};
        AccountRequests.register(account, new Registerlistener() {
            @Override
            public void onRegistersuccess(RegisterInfo info) {
                done[0] = true;
            }

            @Override
            public void onRegisterFailed() {
                done[0] = true;
            }
        });
        while (!done[0]) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        AccountRequests.login(activity, account, 0, LoginUtils.getInstance().loginToListen(activity, null, null, false));
    }

    @Test
    public void initFetchesTheSignedSettings() throws Exception {
        initialised();
        assertEquals(2002, com.taldalia.game.config.LeLanCode.SERVER_TYPE);
        assertEquals(1002, LeLanConfig.screen_orientation);
        String init = LeLanServer.received.get(LeLanServer.received.size() - 1);
        assertTrue(init, init.startsWith("sdk/init?") && init.contains("app_id=ll2001") && init.contains("sign="));
        assertTrue(LeLanSDK.getInstance().getLeLanInitInfo().isResult());
    }

    @Test
    public void initFailsWithoutTheServerAndStopsForMaintenance() throws Exception {
        LeLanServer.stop();
        LeLanSDK.getInstance().initData(activity, 2001, 1001, listener);
        assertTrue(await("onResult").startsWith("onResult[2, "));
        Servers.start();
        LeLanServer.settings.put("maintain", "display");
        calls.clear();
        LeLanSDK.getInstance().initData(activity, 2001, 1001, listener);
        long end = System.currentTimeMillis() + 3000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(SystemmaintenanceActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(calls.toString().contains("onInitSuccess"));
    }

    @Test
    public void loginOpensTheLoginPageAndHandsTheAccountOn() throws Exception {
        loggedIn("ann", "secret1");
        shadowOf(activity).clearNextStartedActivities();
        LeLanSDK.getInstance().login(activity);
        assertEquals(AccountLogin.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String login = await("onLoginSuccess");
        String id = LeLanSDK.getInstance().getLoginData().getData().getAccount_id();
        assertTrue(login, login.startsWith("onLoginSuccess[0, ok, " + id + ", " + LeLanConfig.login_token + ", ann, "));
        assertTrue(await("onRegisterSuccess").contains(id));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        loggedIn("bob", "secret2");
        await("onLoginSuccess");
        calls.clear();
        Map<String, String> wrong = new HashMap<>();
        wrong.put("name", "bob");
        wrong.put("password", "guess");
        AccountRequests.login(activity, wrong, 0, LoginUtils.getInstance().loginToListen(activity, null, null, false));
        long end = System.currentTimeMillis() + 3000;
        while (!"wrong account or password".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        assertFalse(calls.toString().contains("onLoginSuccess"));
    }

    @Test
    public void switchClearsTheLoginAndExitAsksFirst() throws Exception {
        loggedIn("cat", "secret3");
        await("onLoginSuccess");
        LeLanSDK.getInstance().onSwitch(activity);
        assertTrue(calls.contains("onSwitch[]") || calls.contains("onSwitchnull"));
        assertEquals("", LeLanConfig.login_token);
        LeLanSDK.getInstance().exit(activity, listener);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(calls.toString().contains("exit"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await("exit").startsWith("exit[0"));
    }

    @Test
    public void payOpensTheWebPayPageAndReportsThePaidOrder() throws Exception {
        loggedIn("dan", "secret4");
        await("onLoginSuccess");
        LeLanPayParams params = new LeLanPayParams();
        params.setProductId("p6");
        params.setProductName("gems");
        params.setPrice(600);
        params.setServerId("s1");
        params.setRoleId("r1");
        params.setPayNotifyUrl("n1");
        params.setExtension("TL1");
        LeLanSDK.getInstance().pay(activity, params);
        long end = System.currentTimeMillis() + 5000;
        Intent next = null;
        while (System.currentTimeMillis() < end && (next == null || !WebPayActivity.class.getName().equals(next.getComponent().getClassName()))) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertTrue(LeLanServer.received.toString().contains("pay/init?"));
        assertTrue(next.getStringExtra("pay_url"), next.getStringExtra("pay_url").contains("pay/wap?") && next.getStringExtra("pay_url").contains("product_id=p6"));
        LeLanSDK.getInstance().payCallBack("TL1", 600, "p6", "gems");
        assertTrue(calls.contains("onPaySuccess[TL1, 600, p6, gems]"));
    }

    @Test
    public void ageQueryRefreshesAnExpiredToken() throws Exception {
        loggedIn("eve", "secret5");
        await("onLoginSuccess");
        final int[] age = {-1};
        GetAgeListener ageListener = a -> age[0] = a;
        LeLanServer.expire(LeLanConfig.login_token);
        String old = LeLanConfig.login_token;
        LeLanSDK.getInstance().getAgeInfo(ageListener);
        long end = System.currentTimeMillis() + 5000;
        while (age[0] < 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, age[0]);
        assertFalse(old.equals(LeLanConfig.login_token));
        assertTrue(LeLanServer.received.toString().contains("token/refreshToken?"));
    }

    @Test
    public void scanIsVerifiedWithTheLoginAndForumOpens() throws Exception {
        loggedIn("fay", "secret6");
        await("onLoginSuccess");
        LeLanSDK.getInstance().scan(activity, "qr-42");
        long end = System.currentTimeMillis() + 5000;
        while (!LeLanServer.received.toString().contains("qr_code=qr-42") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(LeLanServer.received.toString().contains("token=" + LeLanConfig.login_token));
        shadowOf(activity).clearNextStartedActivities();
        LeLanSDK.getInstance().openForum();
        assertEquals(ForumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
