/*
 * Drives the order records screen end to end under Robolectric. It starts the local servers, logs
 * in as a guest and seeds twelve orders for that account into NeoServer.orders. It then opens the
 * user center at the orders route and reads the screen through Screen.print, tapping rows by
 * visible text or view id. Server replies arrive asynchronously, so each check polls with
 * Screen.follow and short sleeps until the expected state shows. The test covers copying an order
 * id, loading a second page, filtering by state, and a refetch of the states that must keep the
 * chosen filter.
 */
package com.ixsazo.neo_user.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.module.NeoApplication;

import net.melvolor.pl.start.AppLauncher;
import net.melvolor.pl.start.Screen;
import net.melvolor.pl.start.Servers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import loopback.NeoServer;

import static com.fenlevo.neosdk.module.login.NeoLoginTest.await;
import static com.fenlevo.neosdk.module.login.NeoLoginTest.initAndOpenLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = NeoApplication.class)
public class NeoBRecTest {

    @After
    public void stopServers() throws Exception {
        // orders is static on NeoServer, so it is cleared before the servers stop; otherwise one
        // test's seeded orders would show up in the next.
        NeoServer.orders.clear();
        Servers.stop();
    }

    /**
     * Polls up to 100 times, about ten seconds, pumping the screen until the text's presence
     * equals shown; with shown false it waits for the text to vanish. The final assertion passes
     * the printed screen as its message, so a timeout reports what was showing.
     */
    static void awaitText(String text, boolean shown) throws Exception {
        for (int i = 0; i < 100 && Screen.print().contains(text) != shown; i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        assertEquals(Screen.print(), shown, Screen.print().contains(text));
    }

    /** Twelve orders on the stand-in (the last one cancelled): the first page of ten, load more, the state filter, a row's order id copied. */
    @Test
    public void theOrderRecordsShowTheServersOrdersPageByPageAndByState() throws Exception {
        Servers.start();
        Activity activity = AppLauncher.launch();
        initAndOpenLogin(activity);
        Screen.tap("Login guest(9s)");
        await("onLoginSuccess");
        // The seeded orders carry this account, so they belong to the same player the records
        // screen asks about.
        String account = NeoSDK.getInstance().getUserInfo().getString("account");
        for (int i = 1; i <= 12; i++) {
            // Ids run from NEO2001 to NEO2012 and products from p1 to p12. Only i == 12 is
            // cancelled, so the cancelled filter should leave exactly one row, p12. The time is in
            // whole seconds.
            NeoServer.orders.put("NEO" + (2000 + i), new JSONObject().put("account", account).put("productId", "p" + i)
                    .put("status", i == 12 ? "cancelled" : "paid").put("time", System.currentTimeMillis() / 1000));
        }
        NeoSDK.getInstance().openUserCenter("UserCenter.Wallet.Orders");
        // The quotes make the match cover the whole printed text, so p1 is not found inside p10,
        // p11 or p12.
        awaitText("\"p1\"", true);
        NeoBRecActivity records = (NeoBRecActivity) Screen.top();

        // Opening the p3 row and tapping its copy icon must put NEO2003 (2000 + 3) on the
        // clipboard.
        Screen.tap("p3");
        Screen.follow();
        Screen.tap("iv_copy");
        ClipboardManager clipboard = (ClipboardManager) records.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("NEO2003", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the list's end shows: the next page comes (ten a page)
        for (int i = 0; i < 100 && records.listAdapter.getItemCount() < 12; i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        assertEquals(12, records.listAdapter.getItemCount());
        // The request body holds JSON as an escaped string, hence the backslashed quotes around
        // page.
        assertTrue(NeoServer.received.stream().anyMatch(r -> r.startsWith("/v3/sdk/get-neo-coin-order-flog ") && r.contains("\\\"page\\\":2")));

        Screen.tap("sp_order_state");
        Screen.follow();
        Screen.tap("Cancelled");
        // Waiting for p1 to disappear shows that the filtered result replaced the list rather than
        // being appended to it.
        awaitText("\"p1\"", false);
        assertEquals(1, records.listAdapter.getItemCount());
        assertTrue(Screen.print().contains("\"p12\""));
        assertTrue(NeoServer.received.stream().anyMatch(r -> r.startsWith("/v3/sdk/get-neo-coin-order-flog ") && r.contains("\\\"orderStatus\\\":\\\"cancelled\\\"")));

        // the states come again (as when the screen is made anew): the chosen one stays chosen
        records.viewModel.fetchOrderStates();
        Thread.sleep(1000);
        Screen.follow();
        assertEquals("Cancelled", ((com.ixsazo.neo_user.data.OrderStateData) records.orderTypeDropdown.getSelectedItem()).getStatusName());
        assertEquals(1, records.listAdapter.getItemCount());
    }
}
