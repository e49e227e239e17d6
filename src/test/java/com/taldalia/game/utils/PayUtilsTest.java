/*
 * Runs game payments after a login against the loopback LeLan server. UnityInterface.pay takes the
 * PAY JSON with its price filled in, and the SDK opens WebPayActivity on a served page. payPage
 * then plays the part of the page's script by handing its order id to the androidjs bridge. From
 * that point the order is polled with pay/query requests on the main looper, so the tests advance
 * Robolectric's clock in 30 s steps instead of waiting. LeLanServer.paid decides which orders
 * count as paid, and queries counts the polls for one order. The last test sets gate settings
 * before login so that pay meets the real-name and adult checks first.
 */
package com.taldalia.game.utils;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.taldalia.game.Logins;
import com.taldalia.unitysdk.ProtoCode;
import com.taldalia.unitysdk.UnityInterface;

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
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay from the game after a login: the real-name and adult gates, the web pay page and the order poll. */
@RunWith(RobolectricTestRunner.class)
public class PayUtilsTest {
    /**
     * Each test replaces the literal PRICE with an amount: 600 goes straight to the pay page,
     * while 10000 is the sum the adult check refuses for a minor in the last test.
     */
    private static final String PAY = "{\"buyNum\":1,\"coinNum\":60,\"extension\":\"e1\",\"price\":PRICE,\"productId\":\"p6\","
            + "\"productName\":\"gems\",\"productDesc\":\"60 gems\",\"roleId\":\"r1\",\"roleLevel\":3,\"roleName\":\"Ann\","
            + "\"serverId\":\"s1\",\"serverName\":\"One\",\"payNotifyUrl\":\"\",\"currency\":\"CNY\",\"vip\":0,\"extData\":\"\"}";
    private final UnityInterface unity = new UnityInterface();

    @Before
    public void startGame() throws Exception {
        Servers.start();
        AppLauncher.launch();
        Unity.clear();
    }

    @After
    public void reset() {
        LeLanServer.settings.clear();
        Unity.clear();
    }

    private static void until(BooleanSupplier done) throws Exception {
        Unity.until(() -> {
            Screen.follow();
            return done.getAsBoolean();
        });
    }

    private static String top() {
        return Screen.top().getClass().getSimpleName();
    }

    /** Opens the pay page the WebView was given and runs its script's one call: the order id to androidjs. */
    private static String payPage() throws Exception {
        WebView web = (WebView) Screen.find("web_pay");
        // Fetches the HTML from the URL the WebView last loaded and decodes it as UTF-8.
        String page = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
        // The order id is the first message:'...' value made of word characters in the page's
        // script.
        Matcher order = Pattern.compile("message:'(\\w+)'").matcher(page);
        assertTrue(page, order.find());
        Object bridge = shadowOf(web).getJavascriptInterface("androidjs");
        Method messages = bridge.getClass().getMethod("messages", String.class);
        // setAccessible lets the reflective call reach the method even if the bridge's class is
        // not public.
        messages.setAccessible(true);
        // Sends the same JSON the page's script sends: action OrderId, with the order id as the
        // message.
        messages.invoke(bridge, "{\"action\":\"OrderId\",\"message\":\"" + order.group(1) + "\"}");
        return order.group(1);
    }

    private static long queries(String order) {
        return LeLanServer.received.stream().filter(r -> r.startsWith("pay/query?") && r.contains("order_id=" + order)).count();
    }

    @Test
    public void aPaidOrderIsFoundByThePollAndReachesUnity() throws Exception {
        Logins.login("pay-ann", "secret1");
        unity.pay(PAY.replace("PRICE", "600"));
        until(() -> "WebPayActivity".equals(top()));
        String order = payPage();
        // the player pays on the provider's page; the next poll, 30 s on, finds it
        LeLanServer.paid.add(order);
        // Advancing the main looper by 30 s fires the next scheduled poll immediately.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Code 10 is the paid answer Unity receives.
        assertEquals(10, Unity.await(ProtoCode.payCode).getInt("Code"));
        assertTrue(queries(order) > 0);
    }

    @Test
    public void anOrderNeverPaidEndsInTheFailureMessageAfterTenPolls() throws Exception {
        Logins.login("pay-bob", "secret2");
        unity.pay(PAY.replace("PRICE", "600"));
        until(() -> "WebPayActivity".equals(top()));
        String order = payPage();
        Context app = RuntimeEnvironment.getApplication();
        // Ten ticks of 30 s each, with the retry count going 9, 8, … 0. Each tick waits until the
        // count has dropped, so no poll is skipped or counted twice.
        for (int tick = 1; tick <= 10; tick++) {
            int left = 10 - tick;
            // each poll's unpaid answer takes one retry off the cached order
            until(() -> CheckOrderUtils.getInstance(app).getOrderList(app).get(0).getRetryTime() == left);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        }
        // After the tenth unpaid answer, Unity receives code 11.
        assertEquals(11, Unity.await(ProtoCode.payCode).getInt("Code"));
        // Exactly one query per tick, ten in all, for this order.
        assertEquals(10, queries(order));
    }

    @Test
    public void theGatesAskForARealNameThenRefuseAMinorTooMuch() throws Exception {
        LeLanServer.settings.put("card_auth_name", "display");
        LeLanServer.settings.put("visitor", "display");
        // With visitor_pay on, a player who has no real name is sent to the real-name prompt
        // before paying.
        LeLanServer.settings.put("visitor_pay", "display");
        LeLanServer.settings.put("adult", "display");
        LeLanServer.settings.put("nonage_duration", "90");
        Logins.login("pay-cid", "secret3");
        unity.pay(PAY.replace("PRICE", "10000"));
        until(() -> "RealNameTrip".equals(top()));
        Screen.tap("real_name_trip_confirm");
        Screen.type("realname_ed", "赵六");
        Screen.type("identitynumber_ed", "110101201501011234");
        Screen.tap("affirm");
        // Waits for the real-name result so the second pay call sees the verified minor.
        Unity.await(ProtoCode.realNameCode);
        unity.pay(PAY.replace("PRICE", "10000"));
        until(() -> "AdultPayHint".equals(top()));
        // The refusal follows the checkAdult request, which is the last one the server received.
        assertTrue(LeLanServer.received.get(LeLanServer.received.size() - 1).startsWith("pay/card/checkAdult?"));
        assertEquals("minors may not pay that much。\n请合理安排游戏时间，劳逸结合",
                ((TextView) Screen.find("exercise_show")).getText().toString());
        Screen.tap("enter_game");
        // the float ball's overlay permission, asked over the game
        Screen.tap("floataccredit_cancel");
        // Once both prompts are closed, the game activity is on top again.
        assertEquals("TaldaLiaActivity", top());
    }
}
