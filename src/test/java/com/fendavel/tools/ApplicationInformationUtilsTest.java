/*
 * Robolectric tests for the privacy gate of ApplicationInformationUtils. Each test launches the
 * app and resets the singleton's privacyAgreed flag to false by reflection. It then checks the
 * getters before or after event 991004 reaches EventHandler. The OAID test sets the helper's
 * static oaid and polls because the value arrives asynchronously. The After method clears oaid so
 * later tests start without one.
 */
package com.fendavel.tools;

import android.app.Activity;
import android.provider.Settings;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.taldalia.sdk.EventHandler;

import net.melvolor.pl.start.AppLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApplicationInformationUtilsTest {
    private Activity activity;
    private ApplicationInformationUtils info;

    @Before
    public void launch() throws Exception {
        activity = AppLauncher.launch();
        info = ApplicationInformationUtils.getInstance();
        // The flag must be reset because the singleton outlives each test; otherwise one test's
        // agreement would carry into the next.
        Field agreed = ApplicationInformationUtils.class.getDeclaredField("privacyAgreed");
        agreed.setAccessible(true);
        agreed.set(info, false);
    }

    @After
    public void noOaid() {
        MdidSdkHelper.oaid = null;
    }

    @Test
    public void gettersAnswerOncePrivacyIsAgreed() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

        EventHandler.getInstance().onEvent(null, 991004, true, null, null);

        assertEquals("a1b2c3", info.getAndroidId(activity));
        assertEquals("a1b2c3", info.getDevStr(activity));
        assertEquals("net.melvolor.pl", info.getPackageName(activity));
        assertEquals("1.0.8", info.getApkVer(activity));
        assertEquals("15", info.getOsVer());
        assertEquals("robolectric robolectric", info.getDeviceName(activity));
        assertTrue(info.getScreenHeight(activity) > 0);
        assertEquals(0, info.getNotchHeight(activity));
    }

    @Test
    public void oaidComesFromTheMsaSdkAfterTheEvent() throws Exception {
        MdidSdkHelper.oaid = "oaid-7f3a";

        EventHandler.getInstance().onEvent(null, 991004, true, null, null);

        // Polls up to 200 times at 50 ms, about ten seconds, for the OAID to be delivered.
        for (int i = 0; i < 200 && !"oaid-7f3a".equals(info.getOaid()); i++) {
            Thread.sleep(50);
        }
        assertEquals("oaid-7f3a", info.getOaid());
    }

    @Test
    public void gettersRefuseUntilPrivacyIsAgreed() {
        // Before agreement the string getters return the fixed refusal text, and the screen height
        // is -1.
        assertEquals("协议未被同意", info.getAndroidId(activity));
        assertEquals("协议未被同意", info.getDevStr(activity));
        assertEquals(-1, info.getScreenHeight(activity));
    }
}
