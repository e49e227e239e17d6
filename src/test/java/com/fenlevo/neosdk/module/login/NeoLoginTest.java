/*
 * Robolectric tests of the NeoSDK login screens, driven through Screen by labels and view names
 * against the loopback NeoServer. Before each test the SDK is initialised and the test waits past
 * the one-second tap guard, so a test can call login() and tap at once. The class keeps its own
 * calls list and its own recorder, await and serverGot helpers. These, with initAndOpenLogin, are
 * public for other screen tests, and await calls Screen.follow each round. Accounts, e-mails,
 * codes, tokens and deletions live in NeoServer's static maps, which tests fill beforehand and
 * read afterwards to check effects.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;
import android.os.Looper;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.callback.BindCallBack;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.module.NeoApplication;

import net.melvolor.pl.start.AppLauncher;
import net.melvolor.pl.start.Screen;
import net.melvolor.pl.start.Servers;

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

import app.account.AppConfig;
import app.account.DialogManager;
import app.account.ForgotCheckCodeDialog;
import loopback.NeoServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = NeoApplication.class)
public class NeoLoginTest {
    /** What the Neo screen tests' callbacks got: each call's method and arguments. */
    public static final List<String> calls = new ArrayList<>();
    Activity activity;

    @Before
    public void startApp() throws Exception {
        // A maintenance end left by another class would hold the login back, so it is cleared
        // before the servers start.
        NeoServer.maintainUntil = 0;
        Servers.start();
        synchronized (calls) {
            calls.clear();
        }
        NeoServer.received.clear();
        // Resets the process-wide DialogManager so this test does not start with the previous
        // test's instance.
        DialogManager.instance = null;
        activity = AppLauncher.launch();
        NeoSDK.getInstance().initSDK(activity, "false", "1.0.8", recorder(InitCallBack.class));
        await("onInitSuccess");
        // the SDK drops a tap that comes within a second of the last one (NeoUtils.onCheck): the player looks first
        Thread.sleep(1100);
    }

    @After
    public void stopServers() throws Exception {
        Servers.stop();
    }

    /** initSDK as the game calls it, then login(): the login view, as the screen tests begin. */
    public static void initAndOpenLogin(Activity activity) throws Exception {
        NeoSDK.getInstance().initSDK(activity, "false", "1.0.8", recorder(InitCallBack.class));
        await("onInitSuccess");
        // the SDK drops a tap that comes within a second of the last one (NeoUtils.onCheck): the player looks first
        Thread.sleep(1100);
        NeoSDK.getInstance().login();
        Screen.follow();
    }

    /**
     * Works like NeoSDKTest's recorder but writes into this class's list. A no-argument call is
     * stored by name alone, e.g. onLogoutSuccess.
     */
    @SuppressWarnings("unchecked")
    public static <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            synchronized (calls) {
                calls.add(m.getName() + (a == null ? "" : java.util.Arrays.toString(a)));
            }
            return null;
        });
    }

    /**
     * Runs up to 100 rounds of Screen.follow and a 100 ms sleep, about 10 s, and returns the first
     * recorded call starting with method. On failure the message holds every call and the printed
     * screen.
     */
    public static String await(String method) throws Exception {
        for (int i = 0; i < 100; i++) {
            Screen.follow();
            synchronized (calls) {
                for (String c : calls) {
                    if (c.startsWith(method)) {
                        return c;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError(method + " never came; calls: " + calls + "\n" + Screen.print());
    }

    /**
     * True when a logged request starts with the path and a space and contains part anywhere, such
     * as the password sent to /v3/sdk/sign-in.
     */
    public static boolean serverGot(String path, String part) {
        synchronized (NeoServer.received) {
            return NeoServer.received.stream().anyMatch(r -> r.startsWith(path + " ") && r.contains(part));
        }
    }

    @Test
    public void theGuestCountdownSignsInWithTheDevice() throws Exception {
        NeoSDK.getInstance().login();
        Screen.follow();
        // The guest button must show its 9 s countdown. Advancing the looper clock by 10 s lets
        // the countdown run out, which signs in as guest with no tap.
        Screen.find("Login guest(9s)");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        String success = await("onLoginSuccess");
        String device = NeoSDK.getInstance().getDeviceId(activity);
        assertTrue(success, success.contains(device));
        // type 5 appears with escaped quotes because the login data is JSON nested inside the
        // request body.
        assertTrue(NeoServer.received.toString(), serverGot("/v3/sdk/fast-login", "\\\"type\\\":5"));
        // the small toast at the top says it was the automatic login
        android.view.ViewGroup toast = (android.view.ViewGroup) org.robolectric.shadows.ShadowToast.getLatestToast().getView();
        assertEquals("  Auto login notice  ", ((android.widget.TextView) toast.getChildAt(0)).getText().toString());
    }

    @Test
    public void theLoginPageTheServerNamesShowsBeforeTheGameHearsOfTheLogin() throws Exception {
        // The server names a login page that must show after the guest login and before the game
        // is told of it. The finally block empties it for later tests.
        NeoServer.loginPage = "http://127.0.0.1:18460/notice";
        try {
            // check-update names the page at init
            NeoSDK.getInstance().initSDK(activity, "false", "1.0.8", recorder(InitCallBack.class));
            Thread.sleep(1100);
            NeoSDK.getInstance().login();
            Screen.follow();
            // The 1.1 s sleep above passed the tap guard, so this tap counts.
            Screen.tap("Login guest(9s)");
            // the page opens under its loading spinner
            app.account.WebDialog page = null;
            for (int i = 0; i < 100 && page == null; i++) {
                Thread.sleep(100);
                Screen.follow();
                // Polls up to 10 s for a WebDialog among the shown dialogs.
                page = (app.account.WebDialog) org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                        .filter(d -> d instanceof app.account.WebDialog).findFirst().orElse(null);
            }
            // The page is loaded with a viewport query added. Closing it through the JavaScript
            // bridge named webview is what lets onLoginSuccess through.
            assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith(NeoServer.loginPage + "?viewport="));
            assertTrue(calls.toString(), calls.stream().noneMatch(c -> c.startsWith("onLoginSuccess")));
            // the page's own close button
            ((app.account.WebDialog.JsBridge) shadowOf(page.webView).getJavascriptInterface("webview")).closewin();
            await("onLoginSuccess");
        } finally {
            NeoServer.loginPage = "";
        }
    }

    @Test
    public void anAccountSignsInWithItsPassword() throws Exception {
        NeoServer.accounts.put("ann@mail.example", "secret123");
        NeoSDK.getInstance().login();
        Screen.follow();
        // The e-mail field is found by its label, which starts with two spaces.
        Screen.tap("Login neo");
        Screen.type("  Login email", "ann@mail.example");
        Screen.type("Password", "secret123");
        Screen.tap("Log in");
        String success = await("onLoginSuccess");
        assertTrue(success, success.contains("ann@mail.example"));
        assertTrue(serverGot("/v3/sdk/sign-in", "secret123"));
        // After logout, the test opens login again and waits past the tap guard. The saved account
        // must then be offered in the login view.
        NeoSDK.getInstance().logout();
        await("onLogoutSuccess");
        NeoSDK.getInstance().login();
        Screen.follow();
        Thread.sleep(1100);
        Screen.tap("Login neo");
        Screen.find("ann@mail.example");
    }

    @Test
    public void aSecureLoginAsksTheEmailedCodeBeforeSigningIn() throws Exception {
        // Sam has an e-mail and secure login kind 1 on the server, so the password alone does not
        // sign in.
        NeoServer.accounts.put("sam@mail.example", "secret123");
        NeoServer.emails.put("sam@mail.example", "sam@mail.example");
        NeoServer.secureLogins.put("sam@mail.example", new java.util.HashSet<>(List.of(1)));
        NeoSDK.getInstance().login();
        Screen.follow();
        Screen.tap("Login neo");
        Screen.type("  Login email", "sam@mail.example");
        Screen.type("Password", "secret123");
        Screen.tap("Log in");
        // Waits up to 10 s for the verification view, recognised by neo_tv_start in the printed
        // screen.
        for (int i = 0; i < 100 && !Screen.print().contains("neo_tv_start"); i++) {
            Thread.sleep(100);
            Screen.follow();
        }
        Screen.tap("E-mail code");
        Screen.tap("Getbindcode");
        // The server stores the code it mailed, and the test waits up to 10 s for it.
        for (int i = 0; i < 100 && !NeoServer.codes.containsKey("sam@mail.example"); i++) {
            Thread.sleep(100);
        }
        String code = NeoServer.codes.get("sam@mail.example");
        // Picks a code sure to differ from the real one: 111111 when the real one is 000000,
        // otherwise 000000.
        Screen.type("neoCodeInput", code.equals("000000") ? "111111" : "000000");
        // the boxes report a whole code 300 ms after the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waits up to 10 s for the wrong code toast. No login may be reported before the right
        // code is typed.
        for (int i = 0; i < 100 && !String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("wrong code"); i++) {
            Thread.sleep(100);
            Screen.follow();
        }
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("wrong code"));
        assertTrue(calls.toString(), calls.stream().noneMatch(c -> c.startsWith("onLoginSuccess")));
        Screen.type("neoCodeInput", code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String success = await("onLoginSuccess");
        assertTrue(success, success.contains("sam@mail.example"));
        // The verify request must have carried the right code.
        assertTrue(serverGot("/v3/sdk/login-verify-google-authorize", code));
    }

    @Test
    public void anAccountBeingDeletedTakesTheRequestBackAtLogin() throws Exception {
        // Dee has the pending deletion D42, and after login the test taps its cancel choice.
        NeoServer.accounts.put("dee@mail.example", "secret123");
        NeoServer.deletions.put("dee@mail.example", "D42");
        NeoSDK.getInstance().login();
        Screen.follow();
        Screen.tap("Login neo");
        Screen.type("  Login email", "dee@mail.example");
        Screen.type("Password", "secret123");
        Screen.tap("Log in");
        await("onLoginSuccess");
        Screen.tap("Delete account cancelapply");
        // Waits up to 10 s for the server to drop the deletion.
        for (int i = 0; i < 100 && NeoServer.deletions.containsKey("dee@mail.example"); i++) {
            Thread.sleep(100);
        }
        assertTrue(serverGot("/v3/sdk/del-user-cancel", "dee@mail.example"));
        assertTrue(!NeoServer.deletions.containsKey("dee@mail.example"));
    }

    @Test
    public void theSavedAccountsDropdownOffersEachSignedInAccountAndForgetsADeletedOne() throws Exception {
        // the field shows the last account (and its password) once one is saved
        String field = "  Login email";
        // Signs in two accounts in turn. After the first, the e-mail field's label is the saved
        // account, so field takes that name for the next pass. Bob's password field still holds
        // the saved secret123, which is also his password.
        for (String account : List.of("ann@mail.example", "bob@mail.example")) {
            NeoServer.accounts.put(account, "secret123");
            NeoSDK.getInstance().login();
            Thread.sleep(1100);
            Screen.follow();
            Screen.tap("Login neo");
            Screen.type(field, account);
            field = account;
            if (account.startsWith("ann")) {
                Screen.type("Password", "secret123");
            }
            Screen.tap("Log in");
            await("onLoginSuccess");
            // Cleared after each login so that the next awaits wait for fresh callbacks rather
            // than this pass's.
            calls.clear();
            NeoSDK.getInstance().logout();
            await("onLogoutSuccess");
        }
        NeoSDK.getInstance().login();
        Screen.follow();
        Thread.sleep(1100);
        Screen.tap("Login neo");
        // the arrow beside the e-mail field (no text of its own)
        app.account.LoginDialogBuilder.getInstance().accountChoiceBtn.performClick();
        Screen.follow();
        assertTrue(Screen.print(), Screen.print().contains("\"ann@mail.example\"") && Screen.print().contains("\"bob@mail.example\""));
        // Reads the account of the row that Screen.find returns, deletes that row and reopens the
        // list, which must no longer show it.
        String first = ((android.widget.TextView) Screen.find("input_selectitem_account")).getText().toString();
        Screen.tap("input_selectitem_delete");
        app.account.LoginDialogBuilder.getInstance().accountChoiceBtn.performClick();
        Screen.follow();
        assertTrue(Screen.print(), !Screen.print().contains("\"" + first + "\""));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        NeoServer.accounts.put("bob@mail.example", "secret123");
        NeoSDK.getInstance().login();
        Screen.follow();
        Screen.tap("Login neo");
        Screen.type("  Login email", "bob@mail.example");
        Screen.type("Password", "wrong9999");
        Screen.tap("Log in");
        // Polls up to 10 s for a toast starting with wrong. The request must have carried the
        // typed password, and the toast must show the server's message.
        for (int i = 0; i < 100 && !String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("wrong"); i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        assertTrue(serverGot("/v3/sdk/sign-in", "wrong9999"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("wrong account or password"));
        assertTrue(calls.toString(), calls.stream().noneMatch(c -> c.startsWith("onLoginSuccess")));
    }

    @Test
    public void logoutEndsTheSessionAndTheNextLoginShowsTheView() throws Exception {
        NeoSDK.getInstance().login();
        Screen.follow();
        Screen.tap("Login guest(9s)");
        await("onLoginSuccess");
        // A guest account's name is the device id.
        assertEquals(NeoSDK.getInstance().getDeviceId(activity), NeoSDK.getInstance().getUserInfo().getString("account"));
        NeoSDK.getInstance().logout();
        await("onLogoutSuccess");
        // After logout isLogin is false, and login shows the view with its Login neo choice again.
        assertTrue(!LoginManager.getInstance().isLogin());
        NeoSDK.getInstance().login();
        Screen.follow();
        Screen.find("Login neo");
    }

    @Test
    public void switchAccountGoesThroughTheUserCentresLogoutBackToTheView() throws Exception {
        NeoSDK.getInstance().login();
        Screen.follow();
        Screen.tap("Login guest(9s)");
        await("onLoginSuccess");
        NeoSDK.getInstance().switchAccout();
        Screen.follow();
        // iv_head opens the user centre's drawer, and the looper is advanced so the logout entry
        // can be tapped and confirmed.
        Screen.tap("iv_head");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the drawer slides open
        Screen.follow();
        // Logging out here must end the session and bring the login view back.
        Screen.tap("Uc logout");
        Screen.tap("Sure");
        await("onLogoutSuccess");
        Screen.find("Login neo");
        assertTrue(!LoginManager.getInstance().isLogin());
    }

    @Test
    public void theServers118LogsTheUserOut() throws Exception {
        NeoSDK.getInstance().login();
        Screen.follow();
        Screen.tap("Login guest(9s)");
        await("onLoginSuccess");
        // Emptying the server's tokens voids the session. The next request that needs it,
        // getBindInfo with a callback that records nothing, must end in onLogoutSuccess.
        NeoServer.tokens.clear();
        NeoSDK.getInstance().getBindInfo("1", (BindCallBack) Proxy.newProxyInstance(BindCallBack.class.getClassLoader(), new Class<?>[]{BindCallBack.class}, (p, m, a) -> null));
        await("onLogoutSuccess");
        assertTrue(!LoginManager.getInstance().isLogin());
    }

    @Test
    public void anEmptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
        NeoSDK.getInstance().login();
        Screen.follow();
        Screen.tap("Login neo");
        Screen.type("  Login email", "cid@mail.example");
        // The toast comes right away, so it is checked without waiting. No sign-in request may
        // carry the e-mail.
        Screen.tap("Log in");
        assertEquals("Enter your account", ShadowToast.getTextOfLatestToast());
        assertTrue(!serverGot("/v3/sdk/sign-in", "cid@mail.example"));
    }

    @Test
    public void aLoginDuringMaintenanceIsReportedOnceTheServerOpens() throws Exception {
        // Maintenance ends ten minutes ahead. Init is called again, and the test waits up to 5 s
        // until the init data holds that end time.
        NeoServer.maintainUntil = System.currentTimeMillis() / 1000 + 600;
        NeoSDK.getInstance().initSDK(activity, "false", "1.0.8", recorder(InitCallBack.class));
        for (int i = 0; i < 50 && !AppConfig.getInstance().initData.get("maintain_time").toString().equals(String.valueOf(NeoServer.maintainUntil)); i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        NeoSDK.getInstance().login();
        Screen.follow();
        Screen.tap("Login guest(9s)");
        // The guest login must show a maintenance dialog instead of reporting success.
        for (int i = 0; i < 50 && !(Screen.top() instanceof android.app.Dialog && Screen.print().contains("Server maintenance")); i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        assertTrue(calls.toString(), calls.stream().noneMatch(c -> c.startsWith("onLoginSuccess")));
        // Maintenance is moved a minute into the past, and the 1.6 s wait passes the one-second
        // tap guard. After Refresh the login completes and the game info request is logged.
        NeoServer.maintainUntil = System.currentTimeMillis() / 1000 - 60;
        Thread.sleep(1600);
        Screen.tap("Refresh");
        String success = await("onLoginSuccess");
        assertTrue(success, success.contains(NeoSDK.getInstance().getDeviceId(activity)));
        assertTrue(serverGot("/v3/sdk/get-game-info", "gameId"));
    }

    @Test
    public void forgotPasswordBySecureEmailListsEachAccountItGuards() throws Exception {
        // Two accounts share one secure e-mail, so a reset through that e-mail must offer both.
        NeoServer.accounts.put("kim@mail.example", "secret123");
        NeoServer.accounts.put("lee@mail.example", "secret456");
        NeoServer.emails.put("kim@mail.example", "family@mail.example");
        NeoServer.emails.put("lee@mail.example", "family@mail.example");
        NeoSDK.getInstance().login();
        Screen.follow();
        Screen.tap("Forgot password");
        // the account kind's arrow (no text of its own), then the secure e-mail kind
        app.account.LoginInputDialog.get().emailDropdown.performClick();
        Screen.follow();
        Screen.tap("Choice secure email");
        Screen.type("Login email", "family@mail.example");
        Screen.tap("Confirm");
        for (int i = 0; i < 50 && !(Screen.top() instanceof ForgotCheckCodeDialog); i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        // The code mailed to the shared e-mail is typed. 400 ms of looper time passes the input's
        // 300 ms delay.
        Screen.type("neoCodeInput", NeoServer.codes.get("family@mail.example"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Waits up to 5 s for the code dialog to leave.
        for (int i = 0; i < 50 && Screen.top() instanceof ForgotCheckCodeDialog; i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        // both accounts the e-mail guards are offered; the player picks the second
        app.account.LoginInputDialog.get().phoneDropdown.performClick();
        Screen.follow();
        Screen.tap("lee@mail.example");
        Screen.tap("Confirm");
        Screen.type("Enter new password", "fresh4567");
        Screen.type("Reenrer new password", "fresh4567");
        Screen.tap("Sure");
        // Polls up to 5 s for Lee's new password. Kim's must still be secret123.
        for (int i = 0; i < 50 && !"fresh4567".equals(NeoServer.accounts.get("lee@mail.example")); i++) {
            Thread.sleep(100);
        }
        assertEquals("fresh4567", NeoServer.accounts.get("lee@mail.example"));
        assertEquals("secret123", NeoServer.accounts.get("kim@mail.example"));
    }

    @Test
    public void forgotPasswordSendsACodeAndTheRightOneResetsThePassword() throws Exception {
        NeoServer.accounts.put("dan@mail.example", "secret123");
        NeoSDK.getInstance().login();
        Screen.follow();
        Screen.tap("Forgot password");
        Screen.type("Login email", "dan@mail.example");
        Screen.tap("Confirm");
        for (int i = 0; i < 50 && !(Screen.top() instanceof ForgotCheckCodeDialog); i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        // The code dialog must show the e-mail the code went to, and the server must have logged
        // the send and stored a code.
        assertEquals("dan@mail.example", ((android.widget.TextView) Screen.find("tv_content")).getText().toString());
        assertTrue(serverGot("/v3/sdk/forgot-password-send-code", "dan@mail.example"));
        assertTrue(NeoServer.codes.containsKey("dan@mail.example"));
        // A code sure to be wrong is typed first: 111111 when the real one is 000000, otherwise
        // 000000.
        Screen.type("neoCodeInput", "000000".equals(NeoServer.codes.get("dan@mail.example")) ? "111111" : "000000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the input waits 300 ms for more typing
        // Waits up to 3 s for the verify request, then 300 ms more so its answer is handled. The
        // code dialog must still be on top.
        for (int i = 0; i < 30 && !serverGot("/v3/sdk/forgot-password-verify-code", "dan@mail.example"); i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        Thread.sleep(300);
        Screen.follow();
        assertTrue(Screen.top() instanceof ForgotCheckCodeDialog);
        Screen.type("neoCodeInput", NeoServer.codes.get("dan@mail.example"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        for (int i = 0; i < 50 && Screen.top() instanceof ForgotCheckCodeDialog; i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        // A Sure tap comes before the new-password fields, which are filled twice and confirmed
        // with another Sure.
        Screen.tap("Sure");
        Screen.type("Enter new password", "fresh4567");
        Screen.type("Reenrer new password", "fresh4567");
        Screen.tap("Sure");
        for (int i = 0; i < 50 && !"fresh4567".equals(NeoServer.accounts.get("dan@mail.example")); i++) {
            Thread.sleep(100);
        }
        assertEquals("fresh4567", NeoServer.accounts.get("dan@mail.example"));
        // After the reset, the login view must sign in with the new password.
        Thread.sleep(300);
        Screen.follow();
        Screen.type("  Login email", "dan@mail.example");
        Screen.type("Password", "fresh4567");
        Screen.tap("Log in");
        assertTrue(await("onLoginSuccess").contains("dan@mail.example"));
    }
}
