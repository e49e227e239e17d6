/*
 * Covers user center flows for a guest account. Each test starts the servers, clears the recorded
 * requests, logs in as a guest and keeps the account name. The tests use that name to seed and
 * query NeoServer's per-account state, such as messages, e-mails, phones and deletions. Routes are
 * opened through NeoSDK, driven with Screen, and checked against both the UI and the requests the
 * server got. The flows are the main centre and its subpages, the inbox, e-mail and phone binding,
 * a bind reward claim and account deletion.
 */
package com.ixsazo.neo_user.ui;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.callback.NeoMsgCountCallback;
import com.fenlevo.neosdk.module.NeoApplication;
import com.fenlevo.neosdk.module.deluser.DelUserWebActivity;

import net.melvolor.pl.start.AppLauncher;
import net.melvolor.pl.start.Screen;
import net.melvolor.pl.start.Servers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.account.DialogManager;
import loopback.NeoServer;

import static com.fenlevo.neosdk.module.login.NeoLoginTest.await;
import static com.fenlevo.neosdk.module.login.NeoLoginTest.initAndOpenLogin;
import static com.fenlevo.neosdk.module.login.NeoLoginTest.calls;
import static com.fenlevo.neosdk.module.login.NeoLoginTest.recorder;
import static com.fenlevo.neosdk.module.login.NeoLoginTest.serverGot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = NeoApplication.class)
public class NeoUserCenterTest {
    /**
     * Set by startAndLogIn; getMsgCount needs it as its activity.
     */
    Activity activity;
    /**
     * The logged-in guest's account. PhoneRebindTest reads it after running startAndLogIn on its
     * own instance.
     */
    String account;

    /** Starts the app and logs in as a guest through the login view, as NeoLoginTest does. */
    @Before
    public void startAndLogIn() throws Exception {
        Servers.start();
        // Clears the requests earlier tests left in NeoServer.received, so lookups here only see
        // this test's traffic.
        NeoServer.received.clear();
        DialogManager.instance = null;
        activity = AppLauncher.launch();
        initAndOpenLogin(activity);
        Screen.tap("Login guest(9s)");
        await("onLoginSuccess");
        account = NeoSDK.getInstance().getUserInfo().getString("account");
        Thread.sleep(1100);
    }

    @After
    public void stopServers() throws Exception {
        Servers.stop();
    }

    /** Runs the looper until the screen shows text, or fails with what it shows. */
    static void awaitText(String text) throws Exception {
        // Polls up to 100 times, about ten seconds; on timeout the assertion message is the whole
        // printed screen.
        for (int i = 0; i < 100 && !Screen.print().contains(text); i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        assertTrue(Screen.print(), Screen.print().contains(text));
    }

    @Test
    public void theUserCentreShowsTheAccountTheSecurityScoreAndTheDevices() throws Exception {
        NeoSDK.getInstance().userCenter();
        Screen.follow();
        // the avatar the server names comes through Glide into the head
        android.widget.ImageView head = (android.widget.ImageView) Screen.find("iv_head");
        // Idles the main looper itself, up to 100 times at 50 ms, until image loading has set a
        // BitmapDrawable on the head view.
        for (int i = 0; i < 100 && !(head.getDrawable() instanceof android.graphics.drawable.BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertTrue(serverGot("/img/userIcon-48.png", "") && head.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        Screen.tap("Uc user info");
        awaitText(account);
        assertTrue(Screen.top() instanceof UserInfoAct);
        assertTrue(serverGot("/v3/sdk/get-user-info", account));
        Screen.back();
        Screen.tap("Uc game info");
        awaitText("More games");
        Screen.back();
        // Adds an unbound channel before the bind list opens, so the list has a row with a bind
        // button to tap.
        NeoServer.bindChannels.add(new JSONObject().put("name", "facebook").put("showName", "Facebook").put("userType", 1).put("isBind", false));
        Screen.tap("Uc bind info");
        awaitText("Facebook");
        assertTrue(serverGot("/v3/sdk/get-account-bind-list", account));
        // the channel the init switches on binds through its provider's sign-in
        System.setProperty("signin.account", "bob@fb.example");
        Screen.tap("iv_bind");
        // Polls until a third-party bind request naming the account arrives, then checks that it
        // also carries the signed-in address.
        for (int i = 0; i < 50 && !serverGot("/v3/sdk/new-bind-third", account); i++) {
            Thread.sleep(100);
            Screen.follow();
        }
        assertTrue(serverGot("/v3/sdk/new-bind-third", "bob@fb.example"));
        Screen.back();
        NeoSDK.getInstance().openUserCenter("UserCenter.Security");
        Screen.follow();
        // The quoted 40 must appear as a whole text, the score the security page shows for this
        // account.
        awaitText("\"40\"");
        assertTrue(serverGot("/v3/sdk/show-safety-score", account));
        Screen.tap("Uc login his");
        awaitText("127.0.0.1");
        assertTrue(Screen.top() instanceof DeviceListAct);
        assertTrue(serverGot("/v3/sdk/get-device-history", account));
        assertTrue(serverGot("/v3/sdk/get-user-game-info", account));
    }

    @Test
    public void theInboxCountsReadsDeletesAndClearsTheNotices() throws Exception {
        // computeIfAbsent returns the same list the server serves, so later size checks see the
        // server's deletions directly.
        List<JSONObject> inbox = NeoServer.messages.computeIfAbsent(account, a -> new ArrayList<>());
        inbox.add(new JSONObject().put("id", "m1").put("title", "Welcome").put("content", "Hello there").put("create_time", "1700000000"));
        // Only the second notice carries a deep link into the local server, which is opened later.
        inbox.add(new JSONObject().put("id", "m2").put("title", "Update").put("content", "New season").put("create_time", "1700000100")
                .put("deep_link_url", "http://127.0.0.1:" + NeoServer.PORT + "/notice"));
        NeoSDK.getInstance().getMsgCount(activity, recorder(NeoMsgCountCallback.class));
        // The recorded callback text must start with the count, 2 for the two notices seeded
        // above.
        assertTrue(await("msgCountCallback"), await("msgCountCallback").startsWith("msgCountCallback[2,"));
        NeoSDK.getInstance().openUserCenter("UserCenter.Message");
        Screen.follow();
        Screen.tap("Uc system notice");
        awaitText("New season");
        // Opening the first notice marks it read on the server, which sets is_reade to "1" on m1.
        Screen.tap("Hello there");
        awaitText("Welcome");
        assertTrue(serverGot("/v3/sdk/update-message-list", "m1"));
        assertEquals("1", inbox.get(0).getString("is_reade"));
        // Deleting from the detail removes m1, so polling ends when the list shrinks and m2 is
        // left at index 0.
        Screen.tap("iv_msg_delete");
        for (int i = 0; i < 50 && inbox.size() == 2; i++) {
            Thread.sleep(100);
        }
        assertEquals("m2", inbox.get(0).getString("id"));
        // the second notice's link opens in the SDK's web page
        Screen.tap("New season");
        awaitText("Update");
        Screen.tap("Sure");
        // The top dialog's context wraps the web activity, so unwrapping its base context reaches
        // NeoWebViewAct and its WebView.
        NeoWebViewAct web = (NeoWebViewAct) ((android.content.ContextWrapper) ((android.app.Dialog) Screen.top()).getContext()).getBaseContext();
        assertEquals("http://127.0.0.1:" + NeoServer.PORT + "/notice", shadowOf(web.webView).getLastLoadedUrl());
        // Robolectric's WebView never finishes a load by itself, so the page-finished callback is
        // invoked by hand.
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, web.webView.getUrl());
        Screen.back();
        assertTrue(Screen.top() instanceof NeoMsgActivity);
        Screen.tap("Clear all");
        // Clear all must empty the server's list. The m1 delete request checked afterward comes
        // from the earlier single delete.
        for (int i = 0; i < 50 && !inbox.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(inbox.isEmpty());
        assertTrue(serverGot("/v3/sdk/del-message", "m1"));
    }

    @Test
    public void anEmailIsBoundWithTheCodeTheServerSent() throws Exception {
        NeoSDK.getInstance().openUserCenter("UserCenter.Security.EmailBind");
        awaitText("Uc not bind email");
        Screen.type("edit_email", "ann@mail.example");
        Screen.tap("countdown_code");
        for (int i = 0; i < 50 && !NeoServer.codes.containsKey("ann@mail.example"); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(1100);
        // Types a code that differs from the one sent: 111111 if the server's code is 000000,
        // otherwise 000000.
        Screen.type("edit_code", "000000".equals(NeoServer.codes.get("ann@mail.example")) ? "111111" : "000000");
        Screen.tap("Bind");
        for (int i = 0; i < 50 && !String.valueOf(ShadowToast.getTextOfLatestToast()).contains("wrong code"); i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), ShadowToast.getTextOfLatestToast().contains("wrong code"));
        Thread.sleep(1100);
        Screen.type("edit_code", NeoServer.codes.get("ann@mail.example"));
        Screen.tap("Bind");
        awaitText("Change bind");
        assertEquals("ann@mail.example", NeoServer.emails.get(account));
        assertTrue(serverGot("/v3/sdk/bind-email", "ann@mail.example"));
    }

    @Test
    public void theBoundEmailsRewardIsClaimedOnceForTheRole() throws Exception {
        // bindReward is static, so the finally block turns it off and unbinds the e-mail for the
        // tests that follow.
        NeoServer.bindReward = true;
        try {
            NeoServer.emails.put(account, "ann@mail.example");
            // Role data is set first because the claim request must carry roleId r7.
            NeoSDK.getInstance().setRoleData("r7", "Ann", "3", "s2", "Two");
            NeoSDK.getInstance().openUserCenter("UserCenter.Security.EmailBind");
            awaitText("Claim reward");
            Screen.tap("Claim reward");
            // the dialog's title reads as its claim button does: the button is the one that claims
            java.util.Deque<android.view.View> views = new java.util.ArrayDeque<>(List.of(((android.app.Dialog) Screen.top()).getWindow().getDecorView()));
            while (!(views.peek() instanceof android.widget.Button && "Rewardtext5".contentEquals(((android.widget.Button) views.peek()).getText()))) {
                android.view.View v = views.poll();
                for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
            views.peek().performClick();
            await("onclaimRewardSuccess");
            assertTrue(serverGot("/v3/sdk/bind-exchange", "\\\"roleId\\\":\\\"r7\\\""));
            // rewarded holds one "account:kind" entry per claim, here the account joined with
            // email.
            assertTrue(NeoServer.rewarded.contains(account + ":email"));
        } finally {
            NeoServer.bindReward = false;
            NeoServer.emails.remove(account);
        }
    }

    @Test
    public void anEmptyCodeIsRefusedBeforeAnyRequest() throws Exception {
        NeoSDK.getInstance().openUserCenter("UserCenter.Security.EmailBind");
        awaitText("Uc not bind email");
        Screen.type("edit_email", "bob@mail.example");
        Screen.tap("Bind");
        // With the code left empty, the refusal is a local toast reading Code null, and no bind
        // request goes out.
        assertEquals("Code null", ShadowToast.getTextOfLatestToast());
        assertTrue(!serverGot("/v3/sdk/bind-email", "bob@mail.example"));
    }

    @Test
    public void theAccountIsDeletedAfterTheReasonTheChecksAndTheCountDown() throws Exception {
        // One reason with id 3 and option A. The screen shows it as A.No time to play, and the
        // commit request must carry questionnaireId 3.
        NeoServer.delReasons.add(new JSONObject().put("id", 3).put("option", "A").put("title", "No time to play").put("subtitle", ""));
        NeoSDK.getInstance().delAccount();
        awaitText("No time to play");
        Screen.tap("A.No time to play");
        Screen.tap("btn_next");
        awaitText("Delete account check4");
        Screen.tap("btn_next");
        // the deletion notice page loads (Robolectric's WebView loads nothing by itself)
        DelUserWebActivity web = (DelUserWebActivity) ((android.content.ContextWrapper) ((android.app.Dialog) Screen.top()).getContext()).getBaseContext();
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, web.webView.getUrl());
        // Advances the main looper clock by eleven seconds so the final step's countdown runs out
        // before btn_next is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Screen.tap("btn_next");
        await("onLogoutSuccess");
        assertTrue(NeoServer.deletions.containsKey(account));
        // the success page names the application, which the player can copy
        awaitText(NeoServer.deletions.get(account));
        assertTrue(serverGot("/v3/sdk/del-user-commit", "\\\"questionnaireId\\\":3"));
    }

    @Test
    public void aPhoneIsBoundWithTheTextedCode() throws Exception {
        NeoSDK.getInstance().openUserCenter("UserCenter.Security.PhoneBind");
        awaitText("Uc not bind mobile");
        Screen.type("edit_phone", "13900000007");
        Screen.tap("countdown_code");
        // Waits until the server has stored a code for the number, then types that exact code.
        for (int i = 0; i < 50 && !NeoServer.codes.containsKey("13900000007"); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(1100);
        Screen.type("edit_code", NeoServer.codes.get("13900000007"));
        Screen.tap("Bind");
        awaitText("Change bind");
        assertEquals("13900000007", NeoServer.phones.get(account));
        assertTrue(serverGot("/v3/sdk/bind-mobile", "13900000007"));
    }
}
