/*
 * Reuses NeoUserCenterTest's guest login by running its startAndLogIn on a separate instance and
 * copying the account. It then seeds a bound phone on the server and opens the rebind dialog
 * through exchangePhone. A wrong code must leave the stored phone unchanged. The real code for the
 * new number is then written into the dialog's field through the static
 * PhoneRebindDialog.instance, and the test waits for the dialog to close.
 */
package com.ixsazo.neo_user.ui;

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

import app.account.PhoneRebindDialog;
import loopback.NeoServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** exchangePhone: the phone rebind dialog swaps the bound phone for a new one with the code texted to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NeoApplication.class)
public class PhoneRebindTest {
    String account;

    @Before
    public void startAndLogIn() throws Exception {
        // startAndLogIn fills the instance's fields, so account can be read once it returns. The
        // servers it starts are stopped by this class's own @After.
        NeoUserCenterTest started = new NeoUserCenterTest();
        started.startAndLogIn();
        account = started.account;
    }

    @After
    public void stopServers() throws Exception {
        Servers.stop();
    }

    @Test
    public void theBoundPhoneIsSwappedWithTheNewNumbersCodeAndNotAWrongOne() throws Exception {
        NeoServer.phones.put(account, "13900000007");
        NeoSDK.getInstance().exchangePhone();
        NeoUserCenterTest.awaitText("13900000007");
        Screen.type(" Old phone", "13900000007");
        Screen.type(" New phone", "13900000008");
        Screen.tap("Getbindcode");
        // The code is sent for the new number, so the wait is on the new number's key in codes.
        for (int i = 0; i < 100 && !NeoServer.codes.containsKey("13900000008"); i++) {
            Thread.sleep(100);
        }
        Screen.type("Code", "000000");
        Screen.tap("Confirm");
        for (int i = 0; i < 100 && !"wrong code".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("wrong code"));
        // After a wrong code the server must still hold the old number for the account.
        assertEquals("13900000007", NeoServer.phones.get(account));
        Thread.sleep(1600);
        PhoneRebindDialog.instance.verifyCodeInput.setText(NeoServer.codes.get("13900000008"));
        Screen.tap("Confirm");
        // Polls up to 100 times, about ten seconds, for the dialog to close, which is the sign of
        // success checked here.
        for (int i = 0; i < 100 && PhoneRebindDialog.instance.dialog.isShowing(); i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        assertFalse(PhoneRebindDialog.instance.dialog.isShowing());
        assertEquals("13900000008", NeoServer.phones.get(account));
        // The update request must name the old number as well as switch the stored phone to the
        // new one.
        assertTrue(com.fenlevo.neosdk.module.login.NeoLoginTest.serverGot("/v3/sdk/update-mobile", "13900000007"));
    }
}
