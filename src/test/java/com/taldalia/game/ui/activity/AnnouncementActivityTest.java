/*
 * Checks the notice shown after login. startGame makes the server report gentle real-name mode and
 * a displayed notice with a title and HTML content, and reset clears those settings and the
 * recorded results after each test. Logins.login initialises the SDK once per application and logs
 * in, after which the notice is the top screen. The tests then tap through it, checking the coupon
 * red-dot request, the not-again-today box and the participate button.
 */
package com.taldalia.game.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.taldalia.game.Logins;
import com.taldalia.game.config.LeLanConfig;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The back office's notice after login, its "not again today" box and its way to the event page; the red dot. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementActivityTest {
    @Before
    public void startGame() throws Exception {
        Servers.start();
        AppLauncher.launch();
        Unity.clear();
        LeLanServer.settings.put("auth_name", "gentle");
        LeLanServer.settings.put("notice", "display");
        LeLanServer.settings.put("notice_title", "停服维护公告");
        LeLanServer.settings.put("notice_content", "<p>今晚22点维护</p>");
    }

    @After
    public void reset() {
        LeLanServer.settings.clear();
        Unity.clear();
    }

    private static String top() {
        return Screen.top().getClass().getSimpleName();
    }

    @Test
    public void theNoticeShowsAfterLoginUntilItIsHiddenForTheDay() throws Exception {
        // A coupon setting makes login request coupon/redDot and sets both red-dot flags.
        LeLanServer.settings.put("coupon", "c10");
        Logins.login("an-ann", "secret1");
        assertEquals("AnnouncementActivity", top());
        assertEquals("停服维护公告", ((TextView) Screen.find("ann_title")).getText().toString());
        assertTrue(LeLanServer.received.toString().contains("coupon/redDot?"));
        assertTrue(LeLanConfig.is_admin_dot && LeLanConfig.is_float_ball_dot);
        // Ticks the not-again-today box before closing, so the second login below shows no notice.
        Screen.tap("announcement_notice");
        Screen.tap("ann_close");
        // the float ball's overlay permission, asked over the game
        Screen.tap("floataccredit_cancel");
        assertEquals("TaldaLiaActivity", top());
        // On a second login the same day, only the overlay permission prompt comes up before the
        // game.
        Logins.login("an-ann", "secret1");
        Screen.tap("floataccredit_cancel");
        assertEquals("TaldaLiaActivity", top());
    }

    @Test
    public void participateOpensTheAccountCentresNewsPage() throws Exception {
        Logins.login("an-bob", "secret2");
        Screen.find("participate_activity").performClick();
        // peek leaves the intent in the record; its page extra names the news_details page.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(AccountCenter.class.getName(), next.getComponent().getClassName());
        assertEquals("news_details", next.getStringExtra("page"));
    }
}
