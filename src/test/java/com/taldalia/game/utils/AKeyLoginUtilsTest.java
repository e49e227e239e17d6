/*
 * Checks the one-key carrier login that the SDK offers when sdk/init names it the first page.
 * Setup sets first_page, launches the app and empties the saved accounts so no automatic login
 * runs. It then completes init and clears Unity's messages, so each test sees only its own login
 * outcome. CtAuth.phoneNumber holds the number the carrier sign-in yields, and reset sets it back
 * to null so a test that sets nothing takes the no-number path.
 */
package com.taldalia.game.utils;

import android.content.Intent;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.ui.activity.AccountLogin;
import com.taldalia.unitysdk.ProtoCode;
import com.taldalia.unitysdk.UnityInterface;
import com.unity3d.player.UnityPlayer;

import cn.com.chinatelecom.account.sdk.CtAuth;
import loopback.LeLanServer;

import net.melvolor.pl.start.AppLauncher;
import net.melvolor.pl.start.Servers;
import net.melvolor.pl.start.Unity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-key carrier login, when sdk/init names it the first page. */
@RunWith(RobolectricTestRunner.class)
public class AKeyLoginUtilsTest {
    private final UnityInterface unity = new UnityInterface();

    @Before
    public void startGame() throws Exception {
        Servers.start();
        // The received log is cleared before launch so the request checks see only this test's
        // calls.
        LeLanServer.received.clear();
        LeLanServer.settings.put("first_page", "one_key_login");
        AppLauncher.launch();
        // a new player, with no saved account to log in automatically
        SharedPreferencesUtils.putSelectBean(UnityPlayer.currentActivity, new ArrayList<SelectPhone>(), "selectphone");
        Unity.clear();
        unity.init();
        // Waiting for the init answer ensures first_page has been read from sdk/init before login
        // is called.
        Unity.await(ProtoCode.initCode);
        Unity.clear();
    }

    @After
    public void reset() {
        LeLanServer.settings.clear();
        CtAuth.phoneNumber = null;
    }

    @Test
    public void theCarriersNumberLogsInAndReachesUnity() throws Exception {
        CtAuth.phoneNumber = "13900000005";
        unity.login();
        JSONObject login = Unity.await(ProtoCode.loginCode);
        // Code 4 is the successful-login answer, the same code the channel login tests expect.
        assertEquals(4, login.getInt("Code"));
        String sent = LeLanServer.received.toString();
        assertTrue(sent, sent.contains("account/OneKeyLogin?") && sent.contains("accessCode=13900000005")
                && sent.contains("onekey_app_id=ct7001"));
        assertEquals("ok13900000005", LeLanSDK.getInstance().getLoginData().getData().getName());
    }

    @Test
    public void withoutACarrierNumberTheAccountLoginOpens() throws Exception {
        unity.login();
        Intent[] next = new Intent[1];
        // Without a number, login starts the account page as an Intent, so the test polls
        // Robolectric's started-activity queue; the one-element array lets the lambda keep the
        // intent it found.
        Unity.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(AccountLogin.class.getName(), next[0].getComponent().getClassName());
        assertFalse(LeLanServer.received.toString().contains("account/OneKeyLogin?"));
        // No login answer reaches Unity while the player is still on the account page.
        assertTrue(UnityPlayer.messages.isEmpty());
    }
}
