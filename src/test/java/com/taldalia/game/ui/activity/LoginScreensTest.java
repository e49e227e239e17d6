/*
 * Walks the LeLan login and register pages as a player would. Each test starts with the servers
 * up, no saved accounts, gentle real-name mode, the SDK initialised and its login page open, and
 * reset clears the server settings afterwards. Screen.type and Screen.tap act on views by id or
 * text, and jump waits half a second before each tap so the pages don't drop it as a double tap.
 * sent and count inspect the requests the loopback server recorded, and results to the game are
 * read with Unity.await, where a login is checked as Code 4.
 */
package com.taldalia.game.ui.activity;

import android.app.Activity;
import android.os.Environment;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.TextView;

import com.taldalia.game.Logins;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.dialog.AutomaticLoginDialog;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.unitysdk.ProtoCode;
import com.taldalia.unitysdk.UnityInterface;
import com.unity3d.player.UnityPlayer;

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

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The LeLan login and register screens, from the game's login call through the player's taps and typing. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    private final UnityInterface unity = new UnityInterface();

    @Before
    public void openTheLoginPage() throws Exception {
        Servers.start();
        AppLauncher.launch();
        // a new player: the SDK keeps its saved accounts' preferences for the whole process
        SharedPreferencesUtils.putSelectBean(UnityPlayer.currentActivity, new ArrayList<SelectPhone>(), "selectphone");
        // the gentle mode: a login without a real name goes back to the game
        LeLanServer.settings.put("auth_name", "gentle");
        Unity.clear();
        unity.init();
        Unity.await(ProtoCode.initCode);
        // Drops the init result, so later awaits and empty-message checks see only what the login
        // causes.
        Unity.clear();
        unity.login();
        Screen.follow();
    }

    @After
    public void reset() {
        LeLanServer.settings.clear();
    }

    /** Whether the server got a request to path with each of the parts. */
    private static boolean sent(String path, String... parts) {
        // Matches the path together with its question mark, so sent("account/login") doesn't also
        // count an account/loginByToken request.
        return LeLanServer.received.stream().anyMatch(r -> r.startsWith(path + "?")
                && java.util.Arrays.stream(parts).allMatch(r::contains));
    }

    private static long count(String path) {
        return LeLanServer.received.stream().filter(r -> r.startsWith(path + "?")).count();
    }

    /** Taps as a player does, not within the half second the pages take as a double tap. */
    private static void jump(String x) throws Exception {
        Thread.sleep(500);
        Screen.tap(x);
    }

    private static String text(String view) {
        return ((TextView) Screen.find(view)).getText().toString();
    }

    /** Follows the screens until the one on top is of that type, or twenty seconds have passed. */
    private static void until(Class<?> top) throws Exception {
        Unity.until(() -> {
            Screen.follow();
            return top.isInstance(Screen.top());
        });
    }

    /** Registers name/password on the account register page, which logs it in. */
    private static void register(String name, String password) throws Exception {
        jump("Register");
        jump("Account register");
        Screen.type("register_account", name);
        Screen.type("register_psw", password);
        jump("Register now");
        // A register logs the account in and ends on the success page.
        until(AccountRegesterSuccess.class);
    }

    @Test
    public void savedTokenLogsInAfterTheCountdownOrSwitchesToTheSavedAccounts() throws Exception {
        register("dora", "secret4");
        // After this registration, the next login call shows AutomaticLoginDialog, and its
        // countdown logs in with account/loginByToken.
        jump("Enter game");
        Unity.clear();
        unity.login();
        Screen.follow();
        assertTrue(Screen.top() instanceof AutomaticLoginDialog);
        assertEquals(4, Unity.await(ProtoCode.loginCode).getInt("Code"));
        assertTrue(sent("account/loginByToken"));
        unity.login();
        Screen.follow();
        // Switching from the dialog leads to the saved accounts list, and picking dora fills in
        // its password.
        jump("switch_account_btn");
        jump("select_loginaccount_rl");
        jump("dora");
        assertEquals("secret4", text("account_login_psw"));
        jump("select_loginaccount_rl");
        // Holding an entry removes that saved account, which leaves the list empty.
        Screen.hold("dora");
        assertTrue(SharedPreferencesUtils.getSelectBean(UnityPlayer.currentActivity, "selectphone").isEmpty());
    }

    @Test
    public void accountLoginReachesUnity() throws Exception {
        Logins.existing("ann", "secret1");
        Screen.type("login_account_ed", "ann");
        Screen.type("account_login_psw", "secret1");
        jump("automaticlogin_rl");
        // The eye toggles the password to visible text.
        jump("look_psw_image");
        assertTrue(((TextView) Screen.find("account_login_psw")).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        jump("Log in");
        assertEquals(4, Unity.await(ProtoCode.loginCode).getInt("Code"));
        // The login request carries the typed name and password.
        assertTrue(sent("account/login", "name=ann", "password=secret1"));
    }

    @Test
    public void accountRegisterLogsInAndShowsTheCredentials() throws Exception {
        register("carl", "secret3");
        assertEquals(4, Unity.await(ProtoCode.loginCode).getInt("Code"));
        assertTrue(sent("account/create", "name=carl", "user_type=4"));
        assertEquals("secret3", text("account_regester_psw_text"));
        // The success page writes at least one file into the public Pictures directory.
        assertTrue(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list().length > 0);
        jump("Enter game");
        // the float ball's overlay permission, asked over the game
        jump("floataccredit_cancel");
        // Once the permission prompt closes, the game activity is on top.
        assertTrue(Screen.top() == UnityPlayer.currentActivity);
    }

    @Test
    public void phoneRegisterAndSmsLoginWithTheSentCode() throws Exception {
        jump("Register");
        Screen.type("phone_register_ed", "13800000001");
        jump("Get code");
        // The get-code button shows a countdown ending in S once the code request has gone out.
        Unity.until(() -> text("phone_register_smscode_getbtn").endsWith("S"));
        // The server keeps the last code it sent for each phone number in smsSent.
        Screen.type("phone_register_smscode_ed", LeLanServer.smsSent.get("13800000001"));
        Screen.type("phone_register_psw_ed", "secret6");
        jump("Register now");
        assertEquals(4, Unity.await(ProtoCode.loginCode).getInt("Code"));
        assertTrue(sent("sms/sendBAR", "phone_number=13800000001") && sent("account/phoneReg", "password=secret6"));
        // the page's steps are logged too
        assertTrue(sent("log/step", "step=SDK_REGISTER_PHONE_CLICK_GET_VERIFY_CODE_BUTTON"));
        until(AccountRegesterSuccess.class);
        jump("Enter game");
        // Kept so the wait below can tell when the login code has replaced it.
        String registerCode = LeLanServer.smsSent.get("13800000001");
        Unity.clear();
        unity.login();
        Screen.follow();
        jump("switch_account_btn");
        jump("Phone login");
        Screen.type("sms_phone_ed", "13800000001");
        jump("Get code");
        // the server logs the request before it keeps the new code
        Unity.until(() -> !registerCode.equals(LeLanServer.smsSent.get("13800000001")));
        Screen.type("sms_code_edittext", LeLanServer.smsSent.get("13800000001"));
        jump("Log in");
        assertEquals(4, Unity.await(ProtoCode.loginCode).getInt("Code"));
        assertTrue(sent("account/phoneRegLogin", "phone_number=13800000001"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndNothingReachesUnity() throws Exception {
        Logins.existing("bob", "secret2");
        Screen.type("login_account_ed", "bob");
        Screen.type("account_login_psw", "guess");
        jump("Log in");
        Unity.until(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        assertTrue(UnityPlayer.messages.isEmpty());
        assertTrue(Screen.top() instanceof AccountLogin);
    }

    @Test
    public void aWrongCodeShowsTheError() throws Exception {
        jump("Phone login");
        Screen.type("sms_phone_ed", "13800000002");
        jump("Get code");
        Unity.until(() -> sent("sms/send", "phone_number=13800000002"));
        Screen.type("sms_code_edittext", "wrong");
        jump("Log in");
        Unity.until(() -> "wrong sms code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wrong sms code", ShadowToast.getTextOfLatestToast());
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyRequest() throws Exception {
        // Counts the requests before the taps, so the last check proves that none were added.
        long requests = count("account/login") + count("sms/send");
        Screen.type("login_account_ed", "fay");
        jump("Log in");
        // Only the account is typed, so the page refuses locally.
        assertEquals("Enter the account and the password", ShadowToast.getTextOfLatestToast());
        jump("Phone login");
        // No phone number was typed on the phone page.
        jump("Get code");
        assertEquals("Enter the phone number", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, count("account/login") + count("sms/send"));
    }
}
