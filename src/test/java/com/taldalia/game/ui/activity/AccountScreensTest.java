/*
 * Drives the SDK's account screens as a player would, against the loopback LeLanServer. Its
 * settings map switches the server's replies, and its received list and smsSent map record each
 * request and code. Each test starts from startGame, which launches the app, inits the SDK and
 * opens the login page. The test then logs in through login, taps and types through Screen, and
 * checks toasts, the Unity messages and the requests the server got. SMS codes are read back from
 * the server through smsCode, so both a right and a wrong code can be typed. reset clears the
 * settings and finishes the SDK's pages so nothing carries into the next test.
 */
package com.taldalia.game.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.taldalia.game.api.AccountRequests;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.RegisterInfo;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.dialog.CodeNotReceivedDialog;
import com.taldalia.game.dialog.ContactServiceDialog;
import com.taldalia.game.listener.Registerlistener;
import com.taldalia.game.listener.SmsCodelistener;
import com.taldalia.game.utils.ActivityUtil;
import com.taldalia.game.utils.LoginUtils;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgot and change password, phone binding, and the web pages and dialogs these screens reach. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * One UnityInterface serves the whole test, for init, login and the extra call the forum test
     * makes.
     */
    private final UnityInterface unity = new UnityInterface();

    @Before
    public void startGame() throws Exception {
        Servers.start();
        // The request log is emptied before launch, so sent and the contains checks see only this
        // test's requests.
        LeLanServer.received.clear();
        AppLauncher.launch();
        // a new player, on the login page
        SharedPreferencesUtils.putSelectBean(UnityPlayer.currentActivity, new ArrayList<SelectPhone>(), "selectphone");
        // the gentle mode: a login without a real name goes back to the game
        LeLanServer.settings.put("auth_name", "gentle");
        init();
        unity.login();
        // follow launches the page the login call starts, so a test begins with the login page on
        // top.
        Screen.follow();
    }

    private void init() throws Exception {
        // Unity's messages are cleared first, so the await below waits for this init's reply and
        // not an earlier one.
        Unity.clear();
        unity.init();
        Unity.await(ProtoCode.initCode);
    }

    @After
    public void reset() {
        // The settings go back to their defaults; startGame sets auth_name again before the next
        // test's init.
        LeLanServer.settings.clear();
        // the SDK's pages close, so their code countdowns, which run on, touch no shown page of the next test
        ActivityUtil.getInstance().finishAllActivity();
        Screen.follow();
    }

    /** Logs in as the login pages do: an account by name (registered first), or by phone with a fresh SMS code. */
    private void login(Map<String, String> account, int temp) throws Exception {
        // temp 0 registers the name first and waits until the server has the account/create?
        // request, since the register listener's callbacks do nothing. Any other temp asks for an
        // SMS code with type 0 and puts the code the server sent under "code" in the account map.
        if (temp == 0) {
            AccountRequests.register(account, new Registerlistener() {
                @Override
                public void onRegistersuccess(RegisterInfo info) {
                }

                @Override
                public void onRegisterFailed() {
                }
            });
            Unity.until(() -> LeLanServer.received.toString().contains("account/create?"));
        } else {
            account.put("code", smsCode(account.get("phone_number"), () -> AccountRequests.requestSmsCodeByType(account.get("phone_number"), 0, new SmsCodelistener() {
                @Override
                public void ongetsmscodesuccess(Allbackinfo info) {
                }

                @Override
                public void ongetsmscodeFailed(String message) {
                }
            })));
        }
        // A plain built Activity serves as the page that the login request and its listener take.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        AccountRequests.login(page, account, temp, LoginUtils.getInstance().loginToListen(page, null, null, false));
        // The login reply to the game is awaited and Unity cleared, so a test's own await of
        // loginCode waits for a later reply. follow then opens whatever page the login started,
        // such as PhoneBinding.
        Unity.await(ProtoCode.loginCode);
        Unity.clear();
        Screen.follow();
    }

    /**
     * key is the map key the name goes under, "name" or "phone_number" in these tests; the
     * password always goes under "password".
     */
    private static Map<String, String> account(String key, String name, String password) {
        Map<String, String> account = new HashMap<>();
        account.put(key, name);
        account.put("password", password);
        return account;
    }

    /** Asks for a code the way send does and returns the one the server sent. */
    private static String smsCode(String phone, Runnable send) throws Exception {
        // Any code left from an earlier request for the same phone is removed first, so the wait
        // below ends only on the code this send asked for.
        LeLanServer.smsSent.remove(phone);
        send.run();
        Unity.until(() -> LeLanServer.smsSent.containsKey(phone));
        return LeLanServer.smsSent.get(phone);
    }

    private static void toast(String text) throws Exception {
        // until waits for the latest toast to read text; the assert then reports the mismatch if
        // the wait returns without one.
        Unity.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The last request the server got on that path. */
    private static String sent(String path) {
        // Requests are scanned in order and each one on the path replaces the previous, so the
        // latest wins. With none on the path the result is "", which no contains check matches;
        // e.g. login?name=a then login?name=b gives login?name=b.
        String last = "";
        for (String request : LeLanServer.received) {
            last = request.startsWith(path) ? request : last;
        }
        return last;
    }

    /** Taps a link to a web page, checks the address it shows and goes back. */
    private static void page(String link, String web, String url) {
        // find throws if web is absent, so the cast and the address check run on the page the tap
        // opened; back then returns to the screen that held the link.
        Screen.tap(link);
        assertEquals(url, shadowOf((WebView) Screen.find(web)).getLastLoadedUrl());
        Screen.back();
    }

    @Test
    public void aForgottenPasswordIsResetByAnSmsCodeAndLogsIn() throws Exception {
        // The support contact is set and init runs again, since startGame's init ran before the
        // setting; the contact dialog then shows this text.
        LeLanServer.settings.put("kf_qq_number", "QQ 800800");
        init();
        // Any temp but 0 logs in by phone with a fresh SMS code.
        login(account("phone_number", "13900000006", "first1"), 2);
        Screen.tap("forget_password_rl");
        Screen.tap("call_service");
        assertTrue(Screen.top() instanceof ContactServiceDialog);
        Screen.find("QQ 800800");
        Screen.tap("confirmrl");
        Screen.type("phone_ed", "13900000006");
        String code = smsCode("13900000006", () -> Screen.tap("btn_getsmscode"));
        // The typed code always differs from the sent one: a sent 000000 gets 111111, and any
        // other code gets 000000.
        Screen.type("smscode_ed", "000000".equals(code) ? "111111" : "000000");
        Screen.type("newpsw_ed", "second2");
        Screen.tap("account_password_findbtn");
        toast("wrong sms code");
        // The wrong code must send nothing to the game before the right one is typed.
        assertTrue(UnityPlayer.messages.isEmpty());
        Screen.type("smscode_ed", code);
        Screen.tap("account_password_findbtn");
        assertEquals(4, Unity.await(ProtoCode.loginCode).getInt("Code"));
        assertTrue(sent("account/resetPwd?").contains("password=second2"));
        assertTrue(sent("account/login?").contains("name=13900000006"));
    }

    @Test
    public void thePasswordIsChangedWithTheOldOneAndLogsIn() throws Exception {
        // The account logs in by name, so the change page can check its old password against the
        // registered one.
        login(account("name", "ann7", "first1"), 0);
        Screen.tap("forget_password_rl");
        Screen.tap("modify_pwd");
        assertTrue(Screen.top() instanceof ModifyPasswordActivity);
        Screen.type("phone_ed", "ann7");
        Screen.type("newpsw_ed", "second2");
        Screen.tap("account_password_findbtn");
        // With the old password blank, the button only shows the fill-in toast.
        toast("Fill in every field");
        Screen.type("oldpsw_ed", "guess1");
        Screen.tap("account_password_findbtn");
        toast("wrong account or password");
        assertTrue(UnityPlayer.messages.isEmpty());
        Screen.type("oldpsw_ed", "first1");
        Screen.tap("account_password_findbtn");
        assertEquals(4, Unity.await(ProtoCode.loginCode).getInt("Code"));
        assertTrue(sent("account/changePwdByName?").contains("old_password=first1"));
        assertTrue(sent("account/login?").contains("password=second2"));
    }

    @Test
    public void theHardModeKeepsPhoneBindingOpenUntilAPhoneIsBound() throws Exception {
        // init runs again so the hard binding mode and the no-code brief reach the SDK.
        LeLanServer.settings.put("bind_phone", "hard");
        LeLanServer.settings.put("no_code_brief", "Ask the service desk");
        init();
        login(account("name", "bea7", "secret7"), 0);
        // In hard mode the binding page opens right after login, and neither its close button nor
        // the back key takes it off the top.
        assertTrue(Screen.top() instanceof PhoneBinding);
        Screen.tap("gray_close_rl");
        toast("Please bind a phone first");
        Screen.back();
        assertTrue(Screen.top() instanceof PhoneBinding);
        Screen.tap("noreceive_getsmscode_text");
        assertTrue(Screen.top() instanceof CodeNotReceivedDialog);
        Screen.find("Ask the service desk");
        Screen.tap("codenotreceived_confirm_rl");
        Screen.type("phonebinding_phone_ed", "13900000007");
        String code = smsCode("13900000007", () -> Screen.tap("phonebinding_getsmscode_btn"));
        Screen.type("phonebinding_smscode_ed", "000000".equals(code) ? "111111" : "000000");
        Screen.tap("immediately_binding_btn");
        toast("wrong sms code");
        Screen.type("phonebinding_smscode_ed", code);
        Screen.tap("immediately_binding_btn");
        toast("Phone bound");
        Screen.follow();
        assertFalse(Screen.top() instanceof PhoneBinding);
        assertTrue(LeLanServer.received.toString().contains("phone/bind?"));
        // the reply's number is read whole: eleven digits do not fit an int
        assertEquals("13900000007", ((com.taldalia.game.bean.Bindphone) com.taldalia.game.net.JsonConverter
                .parseBindphone("{\"code\":0,\"data\":{\"phone_number\":\"13900000007\"}}")).getData().getPhone_number());
    }

    @Test
    public void theMediumModeLetsThePlayerCloseBindingAndTheGentleModeDoesNotAsk() throws Exception {
        // Binding and real name are both medium, so closing the binding page goes on to
        // RealNameActivity.
        LeLanServer.settings.put("bind_phone", "medium");
        LeLanServer.settings.put("auth_name", "medium");
        init();
        login(account("name", "cid7", "secret8"), 0);
        assertTrue(Screen.top() instanceof PhoneBinding);
        // performClick is used rather than Screen.tap, because tap's follow would take the started
        // intent off the queue before peekNextStartedActivity could read it; the follow below then
        // opens it.
        Screen.find("gray_close_rl").performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(RealNameActivity.class.getName(), next.getComponent().getClassName());
        Screen.follow();
        // The next player is in gentle binding mode, so no binding page opens after that login.
        LeLanServer.settings.put("bind_phone", "gentle");
        login(account("name", "dee7", "secret9"), 0);
        assertFalse(Screen.top() instanceof PhoneBinding);
    }

    @Test
    public void theHelpAgreementPrivacyAndForumPagesOpenOnTheirAddresses() throws Exception {
        page("help_imageview_rl", "helpwebview", "https://api-h5.studio.example?page=help");
        // The agreement and privacy links are on the register page, which the Register text opens.
        Screen.tap("Register");
        page("phone_useragreement_text", "agreement_webview", "https://h5.sdk.example?page=agreement");
        page("phone_privacy_aggrement", "agreement_webview", "https://sdk-host.example/privacy/privacy.html");
        login(account("name", "eve7", "secret5"), 0);
        unity.userExtraMethod(6);
        Screen.follow();
        // The forum address must carry the token of the login made above, read from
        // LeLanConfig.login_token.
        String forum = shadowOf((WebView) Screen.find("forum_web")).getLastLoadedUrl();
        assertTrue(forum, forum.startsWith("https://bbs.studio.example/forum/project/7/?") && forum.endsWith("token="
                + com.taldalia.game.config.LeLanConfig.login_token));
    }
}
