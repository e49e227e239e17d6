/*
 * Drives the real-name form that follows a login, against the loopback LeLan server. Setup starts
 * the servers, launches the app and turns on card_auth_name so each login here lands on
 * RealNameActivity. Teardown clears the server settings and Unity's received messages so nothing
 * carries into the next test. The test types into views by id and taps them by id, and the until
 * helper follows newly opened screens before it checks a condition.
 */
package com.taldalia.game.ui.activity;

import android.widget.TextView;

import com.taldalia.game.Logins;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.unitysdk.ProtoCode;

import loopback.LeLanServer;

import net.melvolor.pl.start.AppLauncher;
import net.melvolor.pl.start.Screen;
import net.melvolor.pl.start.Servers;
import net.melvolor.pl.start.Unity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Real name from the login routing: card/real, the age to Unity, the failure page and the prompts. */
@RunWith(RobolectricTestRunner.class)
public class RealNameActivityTest {
    @Before
    public void startGame() throws Exception {
        Servers.start();
        AppLauncher.launch();
        Unity.clear();
        // With card_auth_name set to display, each login in these tests is expected to stop on the
        // real-name form rather than enter the game.
        LeLanServer.settings.put("card_auth_name", "display");
    }

    @After
    public void reset() {
        LeLanServer.settings.clear();
        Unity.clear();
    }

    /**
     * Polls through Unity.until and calls Screen.follow on each pass, so any activity started
     * since the last pass becomes the top screen before the condition is checked.
     */
    static void until(BooleanSupplier done) throws Exception {
        Unity.until(() -> {
            Screen.follow();
            return done.getAsBoolean();
        });
    }

    private static String top() {
        return Screen.top().getClass().getSimpleName();
    }

    @Test
    public void aRealNameReachesUnityWithTheAge() throws Exception {
        Logins.login("rn-ann", "secret1");
        assertEquals("RealNameActivity", top());
        Screen.type("realname_ed", "张三");
        Screen.type("identitynumber_ed", "110101200001011234");
        // The token is expired just before the tap, so the card submission must go through the
        // refresh request, which the received-request checks below confirm.
        LeLanServer.expire(LeLanConfig.login_token);
        Screen.tap("affirm");
        // the expired token is refreshed and the card sent again; born 1 January 2000
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 2000, Unity.await(ProtoCode.realNameCode).getInt("Age"));
        assertTrue(LeLanServer.received.toString().contains("token/refreshToken?"));
        assertTrue(LeLanServer.received.toString().contains("card_id=110101200001011234"));
        // The form closes only after the result arrives, so the test waits for another screen on
        // top before it reads the config flags.
        until(() -> !"RealNameActivity".equals(top()));
        assertTrue(LeLanConfig.is_real && LeLanConfig.IS_GROW_UP);
    }

    @Test
    public void aWrongCardShowsTheTriesLeftAndAnEmptyFieldIsRefused() throws Exception {
        Logins.login("rn-bob", "secret2");
        // Both fields are still empty here, so the only expected effect is the toast.
        Screen.tap("affirm");
        assertEquals("Fill in every field", ShadowToast.getTextOfLatestToast());
        Screen.type("realname_ed", "李四");
        Screen.type("identitynumber_ed", "12345");
        Screen.tap("affirm");
        // A 5-digit card number is used, and the failure page only opens once the answer is back,
        // so the test waits for it instead of asserting at once.
        until(() -> "RealNameFailureActivity".equals(top()));
        assertEquals("（还剩余2次认证机会）", ((TextView) Screen.find("show_remain_time")).getText().toString());
        // The goback button on the failure page returns to the form and does not leave real-name.
        Screen.tap("goback");
        assertEquals("RealNameActivity", top());
    }
}
