/*
 * Drives the login view's phone tab end to end against the local NeoServer. Each test opens the
 * view, asks for an SMS code, then polls NeoServer.codes until the server has stored the code it
 * issued for that number. The first test submits a wrong code, checks the toast and that no
 * success was reported, then submits the issued code and checks what the server received. The
 * second test lets the resend countdown run out and checks that a resend first asks for the image
 * code, and that only after it is entered does a new SMS code replace the first.
 */
package com.fenlevo.neosdk.module.login;

import android.os.Looper;
import android.view.View;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.module.NeoApplication;

import net.melvolor.pl.start.Screen;
import net.melvolor.pl.start.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.account.DialogManager;
import app.account.PhoneLoginForm;
import loopback.NeoServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login view's phone tab: the dialing code, the SMS code NeoServer sends, login type 12. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NeoApplication.class)
public class PhoneLoginTest {
    @Before
    public void startApp() throws Exception {
        // Cleared before startup so the containsKey polls below see only codes issued during this
        // test, not ones left over from an earlier one.
        NeoServer.codes.clear();
        // Reuses NeoLoginTest's setup on a fresh instance, so both classes start the servers, app
        // and SDK the same way.
        new NeoLoginTest().startApp();
    }

    @After
    public void stopServers() throws Exception {
        Servers.stop();
    }

    @Test
    public void aPhoneLogsInWithTheTextedCodeAndNotAWrongOne() throws Exception {
        NeoSDK.getInstance().login();
        Screen.follow();
        Screen.tap("Phone login");
        // Switching the dialing code to 44 is what makes the success payload carry "447700900123":
        // the code prefixed to the typed number.
        Screen.tap(" +86");
        Screen.tap("United Kingdom(44)");
        Screen.type("Phone code", "7700900123");
        Screen.tap("  Getbindcode");
        // Up to 100 polls of 100 ms, about 10 s; the server keys the code by the bare typed
        // number, without the dialing code.
        for (int i = 0; i < 100 && !NeoServer.codes.containsKey("7700900123"); i++) {
            Thread.sleep(100);
        }
        Screen.type("Code", "000000");
        Screen.tap("Log in");
        // Screen.follow runs each round so the toast can be posted; the loop stops early only on
        // an exact "wrong code", while the assertion below only needs the prefix.
        for (int i = 0; i < 100 && !"wrong code".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("wrong code"));
        assertFalse(NeoLoginTest.calls.toString().contains("onLoginSuccess"));
        // Waits past the SDK's one-second tap window so the second "Log in" tap is not dropped.
        Thread.sleep(1600);
        PhoneLoginForm.instance.verifyCodeInput.setText(NeoServer.codes.get("7700900123"));
        Screen.tap("Log in");
        String success = NeoLoginTest.await("onLoginSuccess");
        assertTrue(success, success.contains("\"447700900123\""));
        assertTrue(NeoServer.received.toString(), NeoLoginTest.serverGot("/v3/sdk/send-message", "7700900123"));
        // The Java literal matches \"type\":12 with the backslashes, so the type is looked for
        // inside a JSON string embedded in the sign-up body.
        assertTrue(NeoLoginTest.serverGot("/v3/sdk/sign-up", "\\\"type\\\":12"));
    }

    @Test
    public void aResendPassesTheImageCodeFirst() throws Exception {
        NeoSDK.getInstance().login();
        Screen.follow();
        Screen.tap("Phone login");
        Screen.type("Phone code", "13800000001");
        Screen.tap("  Getbindcode");
        for (int i = 0; i < 100 && !NeoServer.codes.containsKey("13800000001"); i++) {
            Thread.sleep(100);
        }
        // Kept to prove the first resend sends nothing new and the second does.
        String first = NeoServer.codes.get("13800000001");
        // the player's touch on the panel stops the guest countdown (GuestButtonTouchListener) before the wait
        DialogManager.instance.timer.cancel();
        // Advances 121 s of main-looper time so the form's countdown finishes without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        Thread.sleep(1600);
        Screen.tap("Refreshcode");
        for (int i = 0; i < 100 && PhoneLoginForm.instance.hiddenVerifyInput.getVisibility() != View.VISIBLE; i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        assertEquals(View.VISIBLE, PhoneLoginForm.instance.imgCodeView.getVisibility());
        // The first Refreshcode only revealed the image-code input; no new SMS code was issued.
        assertEquals(first, NeoServer.codes.get("13800000001"));
        // The server stores the image code under "img:" plus the number.
        PhoneLoginForm.instance.hiddenVerifyInput.setText(NeoServer.codes.get("img:13800000001"));
        Thread.sleep(1600);
        Screen.tap("Refreshcode");
        for (int i = 0; i < 100 && first.equals(NeoServer.codes.get("13800000001")); i++) {
            Thread.sleep(100);
        }
        assertNotEquals(first, NeoServer.codes.get("13800000001"));
        // Once the resend succeeds, the image code entry is gone from the server's map.
        assertFalse(NeoServer.codes.containsKey("img:13800000001"));
    }
}
