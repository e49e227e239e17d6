/*
 * Checks the float ball that appears once a login reaches the SDK. channelLogin feeds a LoginData
 * result through GeneralUtils.sendMessageToCallback, as the channel's login page would, and
 * Screen.follow lets the resulting windows and pages come up. The ball is found among
 * WindowManagerGlobal's window views and tapped with a down event then an up event. Its buttons
 * open AccountCenter, whose WebView is driven through the registered android script interface.
 * With overlay drawing allowed the ball shows; without it a permission dialog comes first and no
 * ball is added.
 */
package com.taldalia.game.floatwindow;

import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.dialog.FloatPermissionDialog;
import com.taldalia.game.net.WebJsBridge;
import com.taldalia.game.ui.activity.AccountCenter;
import com.taldalia.game.utils.GeneralUtils;
import com.taldalia.unitysdk.ProtoCode;
import com.taldalia.unitysdk.UnityInterface;

import net.melvolor.pl.start.AppLauncher;
import net.melvolor.pl.start.Screen;
import net.melvolor.pl.start.Servers;
import net.melvolor.pl.start.Unity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The float ball after login, its buttons, and the account centre's script bridge. */
@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {
    private final UnityInterface unity = new UnityInterface();

    @Before
    public void startGame() throws Exception {
        Servers.start();
        AppLauncher.launch();
        Unity.clear();
        unity.init();
        Unity.await(ProtoCode.initCode);
    }

    /** The channel's login screen reports its account, as UnityInterfaceTest does. */
    private static void channelLogin() {
        // The JSON gives the account id, token and name that the ball's pages use.
        GeneralUtils.sendMessageToCallback(4, new Gson().fromJson("{\"code\":0,\"message\":\"ok\",\"data\":{\"account_id\":"
                + "\"acc-ball\",\"token\":\"tick-9\",\"name\":\"Ann\",\"ts\":\"1700000000\"}}", LoginData.class));
        Screen.follow();
    }

    /**
     * Returns null when no ball window is attached, which the tests use to show it was removed or
     * never added.
     */
    private static MainFloatWindow ball() {
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof MainFloatWindow) {
                return (MainFloatWindow) view;
            }
        }
        return null;
    }

    /** Taps the ball, then the button named, and gives the account centre's page. */
    private static WebView open(String button) {
        // A down and an up at the same point make a tap rather than a drag, so the ball opens its
        // buttons.
        ball().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ball().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Screen.follow();
        Screen.tap(button);
        assertTrue(Screen.top() instanceof AccountCenter);
        // The centre's page is the first child of the account_center view.
        return (WebView) ((ViewGroup) Screen.find("account_center")).getChildAt(0);
    }

    private static void script(WebView page, String json) {
        ((WebJsBridge) shadowOf(page).getJavascriptInterface("android")).getParamsFromInterface(json);
        Screen.follow();
    }

    @Test
    public void theBallsButtonsOpenTheAccountCentreWhosePageActsOnTheLogin() throws Exception {
        // With overlays allowed, the ball is added directly instead of asking for the permission.
        ShadowSettings.setCanDrawOverlays(true);
        channelLogin();
        WebView news = open("News");
        String url = shadowOf(news).getLastLoadedUrl();
        // The page URL is signed and names the page that was opened.
        assertTrue(url, url.startsWith("https://api-h5.sdkhost.example?") && url.contains("page=news") && url.contains("sign="));
        // RealNameBack and BindPhoneBack update the stored login data: the real-name flag, and the
        // phone number given in message.
        script(news, "{\"action\":\"RealNameBack\"}");
        script(news, "{\"action\":\"BindPhoneBack\",\"message\":\"13900000008\"}");
        assertTrue(LeLanSDK.getInstance().getLoginData().getData().isIs_real());
        assertEquals("13900000008", LeLanSDK.getInstance().getLoginData().getData().getPhone_number());
        script(news, "{\"action\":\"GoBack\"}");
        assertFalse(Screen.top() instanceof AccountCenter);
        WebView my = open("My account");
        assertTrue(shadowOf(my).getLastLoadedUrl().contains("page=my"));
        // SwitchAccount reports a switch without Data to Unity, closes the centre and removes the
        // ball.
        script(my, "{\"action\":\"SwitchAccount\"}");
        assertFalse(Unity.await(ProtoCode.switchAccountCode).has("Data"));
        assertFalse(Screen.top() instanceof AccountCenter);
        assertNull(ball());
    }

    @Test
    public void withoutTheOverlayPermissionTheBallAsksForIt() throws Exception {
        channelLogin();
        // Without the permission, FloatPermissionDialog comes up in place of the ball.
        assertTrue(Screen.top() instanceof FloatPermissionDialog);
        // Its set button sends the player to the system overlay permission screen, and the ball is
        // still not added.
        Screen.find("floataccredit_toset").performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next.getAction());
        assertNull(ball());
    }
}
