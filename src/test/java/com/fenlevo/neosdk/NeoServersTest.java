/*
 * Robolectric tests of NeoSDK's calls against the loopback NeoServer: server lists and role data,
 * gift codes, VIP level, translation, maintenance, notice, questionnaire and common JSON. The
 * class reuses NeoSDKTest's static calls list and its recorder, await and serverGot helpers, so
 * callbacks of both classes land in one list, which @Before clears. Most tests run init() first.
 * Tests that need an account use logIn, which registers the account on the server and signs in
 * through LoginManager without the login view. Tests change NeoServer's static fields and
 * process-wide singletons, so they reset the ones that later tests would trip over.
 */
package com.fenlevo.neosdk;

import android.app.Activity;

import com.fenlevo.neosdk.callback.CommonJsonCallBack;
import com.fenlevo.neosdk.callback.EnterServersCallBack;
import com.fenlevo.neosdk.callback.InMaintainCallBack;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.callback.OperateCallBack;
import com.fenlevo.neosdk.callback.ServersCallBack;
import com.fenlevo.neosdk.callback.TranslationCallBack;
import com.fenlevo.neosdk.callback.VIPLevelCallBack;
import com.fenlevo.neosdk.callback.proxy.NeoServerCallBack;
import com.fenlevo.neosdk.module.NeoApplication;
import com.fenlevo.neosdk.module.login.LoginManager;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.callback.NoticeCallBack;

import net.melvolor.pl.start.AppLauncher;
import net.melvolor.pl.start.Screen;
import net.melvolor.pl.start.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;

import loopback.NeoServer;

import static com.fenlevo.neosdk.NeoSDKTest.await;
import static com.fenlevo.neosdk.NeoSDKTest.calls;
import static com.fenlevo.neosdk.NeoSDKTest.recorder;
import static com.fenlevo.neosdk.NeoSDKTest.serverGot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = NeoApplication.class)
public class NeoServersTest {
    Activity activity;

    @Before
    public void startApp() throws Exception {
        Servers.start();
        synchronized (calls) {
            calls.clear();
        }
        NeoServer.received.clear();
        activity = AppLauncher.launch();
    }

    /**
     * Every server call here needs a finished init, so this waits for onInitSuccess, which await
     * gives up on after about 15 s.
     */
    void init() throws Exception {
        NeoSDK.getInstance().initSDK(activity, "false", "1.0.8", recorder(InitCallBack.class));
        await("onInitSuccess");
    }

    @After
    public void stopServers() throws Exception {
        // Restores maintenance, notice and common JSON to empty defaults. A maintainUntil left in
        // the future would put later tests' game in maintenance.
        NeoServer.maintainUntil = 0;
        NeoServer.notice = "";
        NeoServer.commonJson = "";
        Servers.stop();
    }

    /**
     * Puts the account on the server with a fixed password and opens login. It then verifies the
     * credentials through LoginManager directly instead of typing them, and waits for
     * onLoginSuccess.
     */
    static void logIn(String account) throws Exception {
        NeoServer.accounts.put(account, "pw123456");
        NeoSDK.getInstance().login();
        LoginManager.getInstance().loginVerfiy(true, account, "pw123456", 0, "", "");
        await("onLoginSuccess");
    }

    @Test
    public void serverListsAndTheAccountsOwnServers() throws Exception {
        init();
        NeoSDK.getInstance().getRecommendServers(recorder(ServersCallBack.class));
        // The await prefix onServers also matches other callbacks, hence the startsWith check.
        // Server 2 must be listed and flagged as recommended.
        String recommended = await("onServers");
        assertTrue(recommended, recommended.startsWith("onServersListSuccess") && recommended.contains("\"server_id\":\"2\"") && recommended.contains("\"isRecommend\":\"1\""));
        logIn("ann@example.com");
        // Role r1 is placed on server 2, S2. Entering it makes the SDK add the server to the
        // account's own list, and the test waits up to 5 s for that request.
        NeoSDK.getInstance().setRoleData("r1", "Ann", "30", "2", "S2");
        NeoSDK.getInstance().enterServer("r1", "", recorder(EnterServersCallBack.class));
        for (int i = 0; i < 50 && !serverGot("/v3/servers/add-my-servers"); i++) {
            Thread.sleep(100);
        }
        // Emptying the log means the next wait ends only on the add-my-servers request sent by
        // levelUp. That request carries the role name as escaped JSON nested in its body.
        NeoServer.received.clear();
        NeoSDK.getInstance().levelUp("0", "r1", "31", "", recorder(ServersCallBack.class));
        for (int i = 0; i < 50 && !serverGot("/v3/servers/add-my-servers"); i++) {
            Thread.sleep(100);
        }
        assertTrue(NeoServer.received.toString(), NeoServer.received.toString().contains("\\\"roleName\\\":\\\"Ann\\\""));
        // Cleared so that the later await of onSuccess cannot pick up an older callback.
        calls.clear();
        NeoSDK.getInstance().getMyServerList("1", recorder(ServersCallBack.class));
        String mine = await("onMyServers");
        // Only server 2 is in Ann's list. operateServerData then removes it, leaving the server's
        // list for the account empty.
        assertTrue(mine, mine.contains("\"server_id\":\"2\"") && !mine.contains("\"server_id\":\"1\""));
        NeoSDK.getInstance().operateServerData("ann@example.com", "2", "r1", recorder(OperateCallBack.class));
        await("onSuccess");
        assertTrue(NeoServer.myServers.get("ann@example.com").isEmpty());
    }

    @Test
    public void giftCodesVipLevelTranslationAndMaintenanceComeFromTheServer() throws Exception {
        init();
        // Bob's VIP level on the server is 3, which the later check expects to read as isVip 1.
        NeoServer.vipLevels.put("bob@example.com", 3);
        logIn("bob@example.com");
        NeoSDK.getInstance().setRoleData("r1", "Bob", "3", "1", "S1");
        // WELCOME starts with no redeemers, and redeeming it adds the account to its set.
        NeoServer.giftCodes.put("WELCOME", new HashSet<>());
        NeoSDK.getInstance().checkGiftCode("WELCOME");
        await("onGiftSuccess");
        assertTrue(NeoServer.giftCodes.get("WELCOME").contains("bob@example.com"));
        // The unknown code must not produce a second onGiftSuccess. The test waits up to 5 s until
        // the request is logged, then 300 ms more plus an idle, so any late callback is recorded
        // before the count.
        NeoSDK.getInstance().checkGiftCode("NOPE");
        for (int i = 0; i < 50 && !NeoServer.received.toString().contains("NOPE"); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, calls.stream().filter(c -> c.startsWith("onGiftSuccess")).count());
        app.account.VipLevelChecker.getInstance().reset(); // an earlier test's account is cached for 5 s
        // No recorded call began with onSuccess before this one, so await here can only return the
        // VIP answer.
        NeoSDK.getInstance().getVIPLevel(recorder(VIPLevelCallBack.class));
        String vip = await("onSuccess");
        assertTrue(vip, vip.contains("\"isVip\":1"));
        // Cleared so the translation's onSuccess cannot be mistaken for the VIP one. The loopback
        // server gives the text back unchanged, which is recorded as onSuccess[hello there].
        calls.clear();
        NeoSDK.getInstance().getTranslation("hello there", "fr", recorder(TranslationCallBack.class));
        assertEquals("onSuccess[hello there]", await("onSuccess"));
        calls.clear();
        // Ten minutes of maintenance must be reported as true together with the end time in Unix
        // seconds.
        NeoServer.maintainUntil = System.currentTimeMillis() / 1000 + 600;
        NeoSDK.getInstance().isInMaintain(recorder(InMaintainCallBack.class));
        assertEquals("onSuccess[true, " + NeoServer.maintainUntil + "]", await("onSuccess"));
    }

    @Test
    public void theQuestionnaireOpensItsSignedPageInTheSdkWebView() throws Exception {
        init();
        logIn("eve@example.com");
        NeoSDK.getInstance().setRoleData("r1", "Eve", "3", "1", "S1");
        // The page is looked for among activities started on the application, polled for up to 5 s
        // with the looper idled each round.
        NeoSDK.getInstance().callQuestionnaire();
        android.content.Intent page = null;
        for (int i = 0; i < 50 && page == null; i++) {
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            page = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(com.ixsazo.neo_user.ui.NeoWebViewAct.class.getName(), page.getComponent().getClassName());
        // The URL must point at the loopback questionnaire path and carry both sign and data
        // parameters.
        String url = page.getStringExtra("url");
        assertTrue(url, url.startsWith("http://127.0.0.1:18460/questionnaire?") && url.contains("sign=") && url.contains("data="));
    }

    @Test
    public void theCommonJsonComesFromTheStaticHost() throws Exception {
        init();
        // The callback must receive the body exactly as served from the static path for game 1.
        NeoServer.commonJson = "{\"events\":[1]}";
        NeoSDK.getInstance().getCommonJson(recorder(CommonJsonCallBack.class));
        assertEquals("onSuccess[{\"events\":[1]}]", await("onSuccess"));
        assertTrue(serverGot("/static/accounts/games/1/1.json"));
    }

    @Test
    public void theNoticeShowsAfterInitAndItsConfirmLetsInitEnd() throws Exception {
        // A closable, unread notice whose end time lies far in the future.
        NeoServer.notice = "{\"title\":\"News\",\"content\":\"Server 3 opens today\",\"is_read\":false,\"isCanClose\":true,"
                + "\"begin_time\":0,\"end_time\":4102444800,\"intervalTime\":0}";
        NeoSDK.getInstance().initSDK(activity, "false", "1.0.8", recorder(InitCallBack.class));
        // Init is held by the notice. The test polls up to 5 s for a dialog on top, then checks
        // its text and that no success was reported. Tapping the confirm label from the language
        // strings then lets onInitSuccess come.
        for (int i = 0; i < 50 && !(Screen.top() instanceof android.app.Dialog); i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        assertTrue(Screen.print(), Screen.print().contains("Server 3 opens today"));
        assertFalse(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("onInitSuccess")));
        Screen.tap(NeoLanguageData.getInstance().getString("Neo_confirm"));
        await("onInitSuccess");
        // getNoticeData must return the same notice afterwards.
        NeoSDK.getInstance().getNoticeData(recorder(NoticeCallBack.class));
        assertTrue(await("onSuccess").contains("Server 3 opens today"));
    }

    @Test
    public void theServerViewShowsTheServersAndReportsTheOneTapped() throws Exception {
        init();
        // The view loads the list from the server. Screen.print shows texts in quotes, so waiting
        // for "S1" with its quotes matches that whole text only.
        NeoSDK.getInstance().showServerView(activity, "S1", recorder(NeoServerCallBack.class));
        for (int i = 0; i < 50 && !Screen.print().contains("\"S1\""); i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        assertTrue(serverGot("/v3/servers/list"));
        // Tapping S1 must report server 1 to the callback and close the dialog.
        Screen.tap("S1");
        assertTrue(await("onServersListSuccess").contains("\"server_id\":\"1\""));
        assertFalse(Screen.top() instanceof android.app.Dialog);
    }

    @Test
    public void aGameInMaintenanceAnswersOneServerWithAnEmptyList() throws Exception {
        init();
        // With the game in maintenance, asking for one server id answers success with data as an
        // empty string, not a list.
        NeoServer.maintainUntil = System.currentTimeMillis() / 1000 + 600;
        // one server's list is asked at most once in 5 s, and another test of this run may just have asked
        app.account.ServersManager.lastServerListTime = 0;
        NeoSDK.getInstance().getServersList("1", "all", "server_id|server_name", "1", "10", "3", recorder(ServersCallBack.class));
        String answer = await("onServers");
        assertTrue(answer, answer.startsWith("onServersListSuccess") && answer.contains("\"data\":\"\""));
    }

    @Test
    public void aRegionWithoutServersIsEmptyAndAServerInMaintenanceShowsTheMaintenanceDialog() throws Exception {
        init();
        // An empty server id in region 5, where no server exists, must give an empty data array.
        NeoSDK.getInstance().getServersList("", "5", "server_id|server_name", "1", "10", "3", recorder(ServersCallBack.class));
        assertTrue(await("onServersListSuccess").contains("\"data\":[]"));
        calls.clear();
        // Server 9 has status 4 and opens in ten minutes. Asking for it alone answers an empty
        // data string and opens the maintenance dialog, recognised by its left button text.
        NeoServer.servers.add(new org.json.JSONObject(java.util.Map.of("server_id", "9", "server_name", "S9", "status", 4,
                "first_opentime", System.currentTimeMillis() / 1000 + 600, "utc_identifier", "8")));
        try {
            NeoSDK.getInstance().getServersList("9", "8", "server_id|server_name", "1", "10", "3", recorder(ServersCallBack.class));
            assertTrue(await("onServersListSuccess").contains("\"data\":\"\""));
            Screen.follow();
            assertTrue(Screen.print(), Screen.print().contains(NeoLanguageData.getInstance().getString("Neo_Server_Left_Btn")));
        } finally {
            NeoServer.servers.removeIf(server -> "9".equals(server.optString("server_id")));
            // the dialog is one for the whole process: a later test's maintenance would find it still open
            app.account.ServerMaintenanceDialog.getInstance().dialog.dismiss();
        }
    }
}
