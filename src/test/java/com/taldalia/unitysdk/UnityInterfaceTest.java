/*
 * Drives the SDK through UnityInterface, the bridge the game calls, against the loopback TaldaLia
 * server, and checks the answer each call sends to Unity under its ProtoCode. Setup launches the
 * app, empties the saved accounts and requires init to answer Code 1 before any test runs.
 * channelLogin hands a login result straight to GeneralUtils.sendMessageToCallback and skips the
 * UI; loginIsAuthenticatedByTheServer instead taps through the register pages. The codes asserted
 * are 4 for a login, 5 for a refused login, 10 for paid, 9 for no order, 12 for a missing
 * parameter and 1011 for an unsupported function.
 */
package com.taldalia.unitysdk;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.AuthenticationInfo;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.utils.GeneralUtils;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.sdk.PayParams;
import com.taldalia.sdk.platform.TaldaLiaPlatform;
import com.taldalia.sdk.plugin.TaldaLiaUser;
import com.unity3d.player.UnityPlayer;

import loopback.TaldaLiaServer;

import net.melvolor.pl.start.AppLauncher;
import net.melvolor.pl.start.Screen;
import net.melvolor.pl.start.Servers;
import net.melvolor.pl.start.Unity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UnityInterfaceTest {
    private final UnityInterface unity = new UnityInterface();

    @Before
    public void startGame() throws Exception {
        Servers.start();
        AppLauncher.launch();
        // a new player: the SDK keeps its saved accounts' preferences for the whole process
        SharedPreferencesUtils.putSelectBean(UnityPlayer.currentActivity, new ArrayList<SelectPhone>(), "selectphone");
        Unity.clear();
        unity.init();
        assertEquals(1, Unity.await(ProtoCode.initCode).getInt("Code"));
    }

    /** The channel's login screen reports its account, as GeneralUtils does for it. */
    private static void channelLogin(String account, String token) {
        // Callback type 4 carries a LoginData. The account id and token are spliced into the JSON
        // unescaped, so they must not contain quotes.
        GeneralUtils.sendMessageToCallback(4, new Gson().fromJson("{\"code\":0,\"message\":\"ok\",\"data\":{\"account_id\":\""
                + account + "\",\"token\":\"" + token + "\",\"name\":\"Ann\",\"ts\":\"1700000000\"}}", LoginData.class));
    }

    @Test
    public void initLoadsTheChannelPluginsAndActivates() throws Exception {
        assertTrue(TaldaLiaUser.getInstance().isSupport("exit"));
        // Activation is sent after init, so the test waits for that request to arrive.
        Unity.until(() -> TaldaLiaServer.received.toString().contains("/upload/active"));
        assertTrue(TaldaLiaServer.received.toString().contains("/upload/active"));
    }

    @Test
    public void loginIsAuthenticatedByTheServer() throws Exception {
        unity.login();
        Screen.follow();
        // The sleeps give each new page time to appear before its button is tapped.
        Thread.sleep(500);
        Screen.tap("Register");
        Thread.sleep(500);
        Screen.tap("Account register");
        Screen.tap("Register now");
        JSONObject login = Unity.await(ProtoCode.loginCode);
        assertEquals(4, login.getInt("Code"));
        String account = LeLanSDK.getInstance().getLoginData().getData().getAccount_id();
        // Msg is itself a JSON string; its sdkUserID is the account the SDK logged in with.
        assertEquals(account, new JSONObject(login.getString("Msg")).getString("sdkUserID"));
        // The UID is the channel id, "1" as getCurrChannel shows below, joined to the account id
        // with an underscore.
        assertEquals("1_" + account, unity.getUID());
        assertTrue(TaldaLiaServer.received.toString().contains(account));
    }

    @Test
    public void aLoginTheServerRefusesIsCode5() throws Exception {
        channelLogin("acc-refused", "");
        assertEquals(5, Unity.await(ProtoCode.loginCode).getInt("Code"));
    }

    @Test
    public void payGetsAnOrderAndReportsTheChannelResult() throws Exception {
        channelLogin("acc-pay", "tick-2");
        Unity.await(ProtoCode.loginCode);
        unity.pay("{\"buyNum\":1,\"coinNum\":60,\"extension\":\"e1\",\"price\":6,\"productId\":\"p6\",\"productName\":\"gems\","
                + "\"productDesc\":\"60 gems\",\"roleId\":\"r1\",\"roleLevel\":3,\"roleName\":\"Ann\",\"serverId\":\"s1\","
                + "\"serverName\":\"One\",\"payNotifyUrl\":\"\",\"currency\":\"CNY\",\"vip\":0,\"extData\":\"\"}");
        // Waiting for the order request means payCallBack only runs after an order has been asked
        // for.
        Unity.until(() -> TaldaLiaServer.received.toString().contains("productID=p6"));
        assertTrue(TaldaLiaServer.received.toString().contains("/pay/getOrderID"));
        // the channel's pay page reports the paid order
        LeLanSDK.getInstance().payCallBack("TL1", 6, "p6", "gems");
        JSONObject paid = Unity.await(ProtoCode.payCode);
        assertEquals(10, paid.getInt("Code"));
        JSONObject result = new JSONObject(paid.getString("Msg"));
        assertEquals("TL1", result.getString("orderId"));
        // extra is JSON again and carries the product id of the paid item.
        assertEquals("p6", new JSONObject(result.getString("extra")).getString("productId"));
    }

    @Test
    public void payRefusedByTheOrderServerIsCode9() throws Exception {
        PayParams params = new PayParams();
        params.setProductId("p1");
        params.setProductName("gem");
        params.setServerId("s1");
        params.setServerName("One");
        params.setRoleId("r1");
        params.setRoleName("Ann");
        params.setPayNotifyUrl("");
        params.setCurrency("CNY");
        params.setExtension("e");
        // price 0: the server gives no order
        TaldaLiaPlatform.getInstance().pay(UnityPlayer.currentActivity, params);
        // Code 9 answers a pay for which the server gave no order.
        assertEquals(9, Unity.await(ProtoCode.payCode).getInt("Code"));
        // Cleared so the next await sees only the second answer.
        Unity.clear();
        // With currency null the answer is code 12, and its message names the missing field.
        params.setCurrency(null);
        TaldaLiaPlatform.getInstance().pay(UnityPlayer.currentActivity, params);
        JSONObject missing = Unity.await(ProtoCode.payCode);
        assertEquals(12, missing.getInt("Code"));
        assertTrue(missing.getString("Msg").contains("currency"));
    }

    @Test
    public void switchLogoutAndExitReachUnity() throws Exception {
        unity.switchAccount();
        // The switch answer is expected to carry no Data field.
        assertFalse(Unity.await(ProtoCode.switchAccountCode).has("Data"));
        // Logout is raised through the listener the SDK holds, as a channel would raise it.
        LeLanSDK.getInstance().getListener().onLogout(0, "logout");
        Unity.await(ProtoCode.logoutCode);
        unity.exitSDK();
        // Cleared so only the exit answer is awaited.
        Unity.clear();
        // Exit first shows an AlertDialog, and only pressing its positive button sends the exit
        // code.
        Unity.until(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Unity.await(ProtoCode.exitCode);
    }

    @Test
    public void aRealNameResultReachesUnityWithTheAge() throws Exception {
        // Callback type 12 carries an AuthenticationInfo, and its age reaches Unity as Age.
        GeneralUtils.sendMessageToCallback(12, new Gson().fromJson("{\"code\":0,\"message\":\"ok\",\"data\":{\"age\":20}}",
                AuthenticationInfo.class));
        assertEquals(20, Unity.await(ProtoCode.realNameCode).getInt("Age"));
    }

    @Test
    public void unsupportedExtendedFunctionsAnswer1011() throws Exception {
        unity.showCommunityCenter();
        JSONObject answer = Unity.await(ProtoCode.extendedFunctionInterfaceCode);
        assertEquals(1011, answer.getInt("Code"));
        assertFalse(answer.getBoolean("Result"));
        assertEquals("1", unity.getCurrChannel());
    }
}
