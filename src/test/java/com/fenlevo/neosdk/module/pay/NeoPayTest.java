/*
 * Covers pay flows against NeoServer and a BillingClient whose static flows, products and
 * purchases lists the tests fill and read. Setup seeds product p6 on the server at 600 and in the
 * store listing, then launches the app. Each test logs in as a guest through loggedIn, starts a
 * pay, and then waits on recorded callbacks, on screen text, or on the server's orders map through
 * order(status). Teardown resets the server's switches and orders and the SDK's pay singletons,
 * which persist between tests.
 */
package com.fenlevo.neosdk.module.pay;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.callback.GoodsListCallBack;
import com.fenlevo.neosdk.module.NeoApplication;

import net.melvolor.pl.start.AppLauncher;
import net.melvolor.pl.start.Screen;
import net.melvolor.pl.start.Servers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.account.AgreementPanel;
import app.account.InitErrorReporter;
import loopback.NeoServer;

import static com.fenlevo.neosdk.module.login.NeoLoginTest.await;
import static com.fenlevo.neosdk.module.login.NeoLoginTest.initAndOpenLogin;
import static com.fenlevo.neosdk.module.login.NeoLoginTest.calls;
import static com.fenlevo.neosdk.module.login.NeoLoginTest.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = NeoApplication.class)
public class NeoPayTest {
    /**
     * Map.of makes the order immutable; the same map is passed to pay, neoPay and goodsNotify.
     */
    static final Map<String, String> ORDER = Map.of("productId", "p6", "quantity", "1", "customData", "c1");
    Activity activity;
    /**
     * Set by loggedIn and compared with each order's account field.
     */
    String account;

    @Before
    public void startApp() throws Exception {
        synchronized (calls) {
            calls.clear();
        }
        Servers.start();
        NeoServer.received.clear();
        // The server price; the neo-coin test relies on it, since 1000 coins minus 600 leaves the
        // 400 it asserts.
        NeoServer.products.put("p6", 600L);
        BillingClient.flows.clear();
        BillingClient.products.clear();
        // The store's listing for p6; the pay view's button label is read back in tapPay rather
        // than assumed.
        BillingClient.products.add(new ProductDetails("p6", "60 gems", 5990000, "USD"));
        activity = AppLauncher.launch();
    }

    @After
    public void stopServers() throws Exception {
        // Switched back to "0" so the web-pay and neo-coin modes a single test turns on do not
        // carry over.
        NeoServer.paymentwall = "0";
        NeoServer.neoCoinSwitch = "0";
        NeoServer.orders.clear();
        // the SDK's pay singletons outlive the test; their 10 s busy timers never ran, the 5 min product cache stays
        PayManager.getInstance().closePay();
        PayManager.getInstance().setSkuList(null);
        AgreementPanel.getInstance().dismiss();
        app.account.PaymentManager.getInstance().inProgress = false;
        Servers.stop();
    }

    /** Init, then the guest login through the login view (as NeoLoginTest does), then the role. */
    void loggedIn() throws Exception {
        initAndOpenLogin(activity);
        // The guest button's label includes a countdown while it runs, so whichever label is shown
        // is tapped.
        Screen.tap(Screen.print().contains("Login guest(9s)") ? "Login guest(9s)" : "Login guest");
        await("onLoginSuccess");
        account = NeoSDK.getInstance().getUserInfo().getString("account");
        NeoSDK.getInstance().setRoleData("r1", "Ann", "3", "1", "S1");
        // Pauses past the one-second tap window before a test's first pay tap.
        Thread.sleep(1100);
    }

    /**
     * Polls up to 100 times at 100 ms, following the screen each round, and returns the first
     * order found with that status; if none appears it fails with the whole orders map in the
     * message.
     */
    static JSONObject order(String status) throws Exception {
        for (int i = 0; i < 100; i++) {
            Screen.follow();
            for (JSONObject o : NeoServer.orders.values()) {
                if (o.getString("status").equals(status)) {
                    return o;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + status + " order: " + NeoServer.orders);
    }

    /** The pay view's pay button, whose text is the price. */
    static void tapPay() {
        Screen.follow();
        // Tapped by its current text, since the label is the price and changes with the payment
        // method.
        Screen.tap(AgreementPanel.getInstance().payButton.getText().toString());
    }

    @Test
    public void googlePayLeftUnpaidFailsAndCancelsTheOrder() throws Exception {
        loggedIn();
        NeoSDK.getInstance().pay(ORDER);
        tapPay();
        assertTrue(await("onPayFail").startsWith("onPayFail[1903001"));
        JSONObject order = order("cancelled");
        assertEquals(account, order.getString("account"));
        assertEquals("p6", order.getString("productId"));
        // Exactly one billing flow was launched for the one pay tap.
        assertEquals(1, BillingClient.flows.size());
    }

    @Test
    public void aPurchaseTheStoreHoldsIsNotifiedAndConsumed() throws Exception {
        loggedIn();
        NeoSDK.getInstance().pay(ORDER);
        tapPay();
        await("onPayFail");
        order("cancelled");
        // Only one order exists at this point, so the first key is its id.
        String orderId = NeoServer.orders.keySet().iterator().next();
        BillingClient.purchases.add(new Purchase(new JSONObject().put("productId", "p6").put("purchaseToken", "t1")
                .put("obfuscatedProfileId", orderId).put("obfuscatedAccountId", account).toString(), "sig"));
        // Resuming makes the SDK look at purchases the store holds; the order ends paid and the
        // purchase is consumed, leaving the list empty.
        NeoSDK.getInstance().onResume();
        await("onPaySuccess");
        assertEquals("paid", NeoServer.orders.get(orderId).getString("status"));
        assertTrue(BillingClient.purchases.isEmpty());
    }

    @Test
    public void webPayOpensTheGatewayPageAndFinishes() throws Exception {
        NeoServer.paymentwall = "1";
        loggedIn();
        NeoSDK.getInstance().pay(ORDER);
        tapPay();
        // Polls up to about 5 s for the activity the web pay starts.
        for (int i = 0; i < 50 && shadowOf(activity.getApplication()).peekNextStartedActivity() == null; i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        String orderId = NeoServer.orders.keySet().iterator().next();
        // The gateway URL is built from the local server's port and the order's id.
        assertEquals("http://127.0.0.1:" + NeoServer.PORT + "/pay/web?order_id=" + orderId,
                shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        for (int i = 0; i < 50 && !Screen.print().contains("Pay ment wall finish"); i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        Screen.tap("Pay ment wall finish");
        await("onPayDone");
    }

    @Test
    public void neoCoinsPayTheOrderFromThePayView() throws Exception {
        NeoServer.neoCoinSwitch = "1";
        loggedIn();
        // 1000 coins show as "10.00" in the pay view; paying the 600 order leaves 400.
        NeoServer.coins.put(account, 1000L);
        NeoSDK.getInstance().neoPay(1, ORDER);
        for (int i = 0; i < 50 && !Screen.print().contains("10.00"); i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        // Switching payment methods brings up the remaining-balance line that find checks next.
        Screen.tap("Other payment methods");
        Screen.follow();
        Screen.find("Pay account remain:10.00");
        tapPay();
        await("onPaySuccess");
        assertEquals("paid", order("paid").getString("status"));
        assertEquals(400L, (long) NeoServer.coins.get(account));
    }

    @Test
    public void tooFewNeoCoinsOfferTheRecharge() throws Exception {
        NeoServer.neoCoinSwitch = "1";
        loggedIn();
        NeoSDK.getInstance().neoPay(2, ORDER);
        // No coins were given to this account, so the view shows a 0.00 balance.
        for (int i = 0; i < 50 && !Screen.print().contains("0.00"); i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        Screen.tap("btn_ok");
        // The recharge dialog appears asynchronously, so its creation is polled for before
        // checking that it shows.
        for (int i = 0; i < 50 && InitErrorReporter.getInstance().dialog == null; i++) {
            Screen.follow();
            Thread.sleep(100);
        }
        assertTrue(InitErrorReporter.getInstance().dialog.isShowing());
        // The order was created but stays unpaid, while a coin deduction was still requested.
        assertEquals(account, order("created").getString("account"));
        assertTrue(NeoServer.received.stream().anyMatch(r -> r.startsWith("/v3/sdk/deduction-neo-coin ")));
    }

    @Test
    public void anExpiredTokenAtTheOrderLogsOut() throws Exception {
        loggedIn();
        // A copy, so the server's valid tokens can be restored after the test empties them.
        java.util.Set<String> tokens = new java.util.HashSet<>(NeoServer.tokens);
        NeoServer.tokens.clear();
        NeoSDK.getInstance().pay(ORDER);
        tapPay();
        await("onLogoutSuccess");
        NeoServer.tokens.addAll(tokens);
        // The server received create-order but stored nothing, because the token was no longer
        // valid.
        assertTrue(NeoServer.orders.isEmpty());
        assertTrue(NeoServer.received.stream().anyMatch(r -> r.startsWith("/v3/order/create-order ")));
    }

    @Test
    public void theProductListComesWithItsPrices() throws Exception {
        loggedIn();
        NeoSDK.getInstance().getProductList();
        String products = await("onProductSuccess");
        // The list carries the server's price for p6 formatted as "USD 6.00".
        assertTrue(products, products.contains("\"productId\":\"p6\"") && products.contains("USD 6.00"));
        assertTrue(NeoServer.received.stream().anyMatch(r -> r.startsWith("/v3/product/product-list-by-location ")));
    }

    @Test
    public void aGameTheServerDoesNotKnowGetsNoProducts() throws Exception {
        loggedIn();
        // With no known games the server refuses the product list; finally puts "1:1" back even if
        // the assertion fails.
        NeoServer.games.clear();
        NeoSDK.getInstance().getProductList();
        try {
            assertTrue(await("onProductFail").startsWith("onProductFail[110"));
        } finally {
            NeoServer.games.add("1:1");
        }
    }

    @Test
    public void anOwnedPurchaseIsListedThenDelivered() throws Exception {
        loggedIn();
        // the device has Google Play services
        android.content.pm.PackageInfo gms = new android.content.pm.PackageInfo();
        // Installing this package is what makes the device count as having Play services.
        gms.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(gms);
        BillingClient.purchases.add(new Purchase(new JSONObject().put("productId", "p6").put("purchaseToken", "t2").toString(), "sig"));
        NeoSDK.getInstance().getGoodsList(recorder(GoodsListCallBack.class));
        // the store is asked on a worker thread; the list answers 1.5 s later on the main looper
        Thread.sleep(1500);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("onSuccess[[p6], ]", await("onSuccess"));
        // Notifying with the same order delivers the owned purchase: a paid order for this
        // account, and the purchase consumed.
        NeoSDK.getInstance().goodsNotify(ORDER);
        await("onPaySuccess");
        assertEquals(account, order("paid").getString("account"));
        assertTrue(BillingClient.purchases.isEmpty());
    }
}
