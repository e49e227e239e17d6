/*
 * Checks each third-party provider button on the login view. Setup starts the servers, clears the
 * recorded callbacks and requests, launches the app, inits the SDK and opens the login view. Tests
 * set the "signin.account" system property, which the provider sign-in reads, tap through buttons
 * with pauses, then await the recorded callback and look for the matching request on the Neo
 * server. Provider-specific results such as Play services, an activity result or Discord's
 * authorization come from GameResults. The property values "cancel" and "error" lead to failure
 * toasts, which toastSays polls for.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.module.NeoApplication;

import net.melvolor.pl.start.AppLauncher;
import net.melvolor.pl.start.Screen;
import net.melvolor.pl.start.Servers;
import net.melvolor.pl.start.neo.GameResults;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.account.DialogManager;
import loopback.NeoServer;

import static com.fenlevo.neosdk.module.login.NeoLoginTest.await;
import static com.fenlevo.neosdk.module.login.NeoLoginTest.calls;
import static com.fenlevo.neosdk.module.login.NeoLoginTest.serverGot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each provider's button on the login view signs in through its sign-in stand-in and the Neo server's login-common. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NeoApplication.class)
public class ThirdLoginTest {
    /**
     * The launched game activity, used for initSDK, package manager shadows, GameResults calls and
     * the top-of-stack check after VK.
     */
    Activity activity;

    @Before
    public void openTheLoginView() throws Exception {
        Servers.start();
        synchronized (calls) {
            // Cleared under the list's own monitor, so await and the calls checks see only this
            // test's callbacks.
            calls.clear();
        }
        // Cleared so serverGot only matches requests made in this test, which the negative checks
        // rely on.
        NeoServer.received.clear();
        DialogManager.instance = null;
        activity = AppLauncher.launch();
        NeoSDK.getInstance().initSDK(activity, "false", "1.0.8", NeoLoginTest.recorder(com.fenlevo.neosdk.callback.InitCallBack.class));
        // Blocks until init has reported success, since login needs an initialized SDK.
        await("onInitSuccess");
        NeoSDK.getInstance().login();
        Screen.follow();
        // the SDK drops a tap that comes within a second of the last one (NeoUtils.onCheck)
        Thread.sleep(1100);
    }

    @After
    public void stopServers() throws Exception {
        // Cleared so an account or failure mode set by signIn cannot leak into the next test.
        System.clearProperty("signin.account");
        Servers.stop();
    }

    /** The player signs in as account on the provider's page (the sign-in stand-ins read it), after these taps. */
    static void signIn(String account, String... taps) throws Exception {
        // Set before the taps because the provider sign-in reads it during the tap flow.
        System.setProperty("signin.account", account);
        tap(taps);
    }

    static void tap(String... taps) throws Exception {
        for (String tap : taps) {
            Screen.tap(tap);
            Screen.follow();
            // Each pause exceeds the one-second window so the following tap is not dropped.
            Thread.sleep(1100);
        }
    }

    static boolean toastSays(String start) throws Exception {
        // Up to 50 polls of 100 ms; String.valueOf turns a missing toast into "null", so
        // startsWith never throws.
        for (int i = 0; i < 50 && !String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(start); i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(start);
    }

    @Test
    public void facebookSignsInAndOut() throws Exception {
        signIn("fb-ann", "facebook");
        String success = await("onLoginSuccess");
        // Each provider reports its own type in the success payload: 1 here, 2 Google, 10 Discord,
        // 11 Microsoft, 16 Amazon, 17 VK, as the assertions below expect.
        assertTrue(success, success.contains("\"type\":\"1\""));
        // The token the server received carries the signed-in account name, which ties the request
        // to this sign-in.
        assertTrue(serverGot("/v3/sdk/login-common", "token_for_business_fb-ann"));
        NeoSDK.getInstance().logout();
        await("onLogoutSuccess");
        // Logout also clears the Facebook SDK's current access token.
        assertEquals(null, com.facebook.AccessToken.getCurrentAccessToken());
    }

    @Test
    public void googleSignsIn() throws Exception {
        // Play services are installed before the tap; the sign-in result is then delivered as
        // activity result 9002.
        GameResults.installPlayServices(activity);
        signIn("gg.ann@mail.example", "google");
        GameResults.onActivityResult(9002);
        String success = await("onLoginSuccess");
        assertTrue(success, success.contains("\"type\":\"2\""));
        assertTrue(serverGot("/v3/sdk/login-common", "gg.ann@mail.example"));
    }

    @Test
    public void aGuestOnGooglePlayGamesForPcIsBoundToIt() throws Exception {
        // Marks the device with the Play Games for PC feature, which is the condition this test
        // needs for the guest binding.
        shadowOf(activity.getPackageManager()).setSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE", true);
        // While its countdown runs the guest button reads "Login guest(9s)", so the label
        // currently shown is tapped.
        tap(Screen.print().contains("Login guest(9s)") ? "Login guest(9s)" : "Login guest");
        await("onLoginSuccess");
        String account = NeoSDK.getInstance().getUserInfo().getString("account");
        // The binding arrives after login success, so the server's playGames set is polled for up
        // to about 5 s.
        for (int i = 0; i < 50 && !NeoServer.playGames.contains(account); i++) {
            Thread.sleep(100);
        }
        assertTrue(NeoServer.playGames.contains(account));
    }

    @Test
    public void discordSignsInWithTheCodeItsPageGave() throws Exception {
        tap("more", "discord");
        // Discord takes no signIn property; its page result is supplied directly with the user
        // name.
        GameResults.discordAuthorize(activity, "dan#0001");
        String success = await("onLoginSuccess");
        assertTrue(success, success.contains("dan#0001") && success.contains("\"type\":\"10\""));
        // The server receives the code Discord's page gave, which begins with "dc-".
        assertTrue(serverGot("/v3/sdk/get-discord-user", "dc-"));
    }

    @Test
    public void microsoftSignsInWithItsGraphProfile() throws Exception {
        signIn("ms.ann@mail.example", "more", "microsoft");
        String success = await("onLoginSuccess");
        assertTrue(success, success.contains("ms.ann@mail.example") && success.contains("\"type\":\"11\""));
        assertTrue(serverGot("/v3/sdk/login-common", "ms.ann@mail.example"));
    }

    @Test
    public void amazonSignsInWithItsProfile() throws Exception {
        signIn("amz.ann@mail.example", "more", "amazon");
        String success = await("onLoginSuccess");
        assertTrue(success, success.contains("\"type\":\"16\""));
        assertTrue(serverGot("/v3/sdk/login-common", "amz.ann@mail.example"));
    }

    @Test
    public void vkSignsIn() throws Exception {
        signIn("4242", "more", "vk");
        String success = await("onLoginSuccess");
        assertTrue(success, success.contains("\"account\":\"4242\"") && success.contains("\"type\":\"17\""));
        assertTrue(serverGot("/v3/sdk/login-common", "4242"));
        // the login screen (an AppCompatActivity, as VK ID needs) closed: the game is on top again
        Screen.follow();
        assertTrue(Screen.top() == activity);
    }

    @Test
    public void aCancelledVkSignInIsReportedAsALoginFailure() throws Exception {
        signIn("cancel", "more", "vk");
        assertTrue(toastSays("vkLogin login onFilure:Canceled"));
        // With an empty pattern, serverGot matches any login-common body, so this asserts no such
        // request was made at all.
        assertTrue(!serverGot("/v3/sdk/login-common", ""));
    }

    @Test
    public void aCancelledFacebookSignInStaysOnTheLoginView() throws Exception {
        signIn("cancel", "facebook");
        assertTrue(toastSays("facebook login onFilure:Cancelled authorization"));
        // Finding the facebook button proves the login view is still open after the cancel.
        Screen.find("facebook");
        assertTrue(calls.toString(), calls.stream().noneMatch(c -> c.startsWith("onLoginSuccess")));
        assertTrue(!serverGot("/v3/sdk/login-common", ""));
    }

    @Test
    public void aFailedFacebookSignInSaysWhy() throws Exception {
        signIn("error", "facebook");
        assertTrue(toastSays("facebook login onFilure:Authorization failed:sign-in failed"));
        assertTrue(!serverGot("/v3/sdk/login-common", ""));
    }
}
