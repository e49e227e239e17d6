/*
 * Robolectric tests that drive the Neo SDK's optional features against local loopback servers.
 * Before each test the servers start, the shared call recorder and the server's request log are
 * cleared, and the app launches; afterwards logDevices is cleared and the servers stop. Most tests
 * run init first, then call SDK methods with recorder callbacks and wait for a named callback
 * method through next or await, which return its recorded text. Static server fields such as
 * hotFiles, hotZipVersion and sensitiveLists are set per test and reset in finally blocks so they
 * cannot leak into later tests.
 */
package com.fenlevo.neosdk;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenlevo.neosdk.base.pad.callback.PadStateCallback;
import com.fenlevo.neosdk.base.pad.callback.PadStateUpdatedListener;
import com.fenlevo.neosdk.base.pad.callback.PadWIFICallback;
import com.fenlevo.neosdk.base.push.NeoMessagingService;
import com.fenlevo.neosdk.base.push.PollingService;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.callback.InviteCallBack;
import com.fenlevo.neosdk.callback.InviteChargeCallBack;
import com.fenlevo.neosdk.callback.InviteDownloadCallBack;
import com.fenlevo.neosdk.callback.InvitePeopleCallBack;
import com.fenlevo.neosdk.callback.NeoShareCallBack;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;
import com.fenlevo.neosdk.module.NeoApplication;
import com.fenlevo.neosdk.module.login.SupportActivity;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.messaging.FirebaseMessagingService;

import net.melvolor.pl.start.AppLauncher;
import net.melvolor.pl.start.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.account.NotificationHelper;
import app.account.UdpCache;
import app.account.VipLevelChecker;
import app.account.PushStorage;
import loopback.NeoServer;

import static com.fenlevo.neosdk.NeoSDKTest.await;
import static com.fenlevo.neosdk.NeoSDKTest.calls;
import static com.fenlevo.neosdk.NeoSDKTest.recorder;
import static com.fenlevo.neosdk.NeoSDKTest.serverGot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Neo SDK's extras: invites, share, support and contact, rating, push, asset packs, hot update, log upload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NeoApplication.class)
public class NeoExtrasTest {
    Activity activity;

    @Before
    public void startApp() throws Exception {
        Servers.start();
        // calls is cleared while holding its own monitor, the same way next does.
        synchronized (calls) {
            calls.clear();
        }
        NeoServer.received.clear();
        activity = AppLauncher.launch();
    }

    @After
    public void stopServers() throws Exception {
        NeoServer.logDevices.clear();
        Servers.stop();
    }

    void init() throws Exception {
        // Blocks until the init callback reports onInitSuccess, so every test that calls init
        // continues with an initialized SDK.
        NeoSDK.getInstance().initSDK(activity, "false", "1.0.8", recorder(InitCallBack.class));
        await("onInitSuccess");
    }

    /** Signs the account up with the Neo server (the login screen's own call, its page opened as openLoginView does) and waits until it is the logged-in one. */
    void login(String account) throws Exception {
        LoginManager.getInstance().act = activity;
        LoginManager.getInstance().callBack = com.fenlevo.neosdk.module.NeoManager.callBack;
        // The password is derived from the account, so logging the same account in again sends the
        // same credentials.
        LoginManager.getInstance().loginVerfiy(false, account, "pw-" + account, 0, "", "");
        // Up to 100 rounds of 100 ms, about ten seconds. Each round runs the pending main-looper
        // tasks, then checks whether the stored user is this account.
        for (int i = 0; i < 100; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            UserInfo user = LoginManager.getInstance().getUserLoginInfo(activity);
            if (user != null && account.equals(user.getAccount())) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError(account + " never logged in");
    }

    static String next(Runnable call, String method) throws Exception {
        // Clearing first means await can only match a callback raised by this call, not one left
        // over from an earlier step.
        synchronized (calls) {
            calls.clear();
        }
        call.run();
        return await(method);
    }

    @Test
    public void anInviteCodeIsHandedOutEnteredListedAndRewarded() throws Exception {
        init();
        NeoSDK sdk = NeoSDK.getInstance();
        sdk.setRoleData("r1", "Ann", "3", "s1", "One");
        String url = next(() -> sdk.inviterDownloadUrl(recorder(InviteDownloadCallBack.class)), "onSuccess");
        // The download URL text embeds a JSON object. The code is cut from the first opening brace
        // to the last closing brace, and its inviteCode is read.
        String code = new org.json.JSONObject(url.substring(url.indexOf('{'), url.lastIndexOf('}') + 1)).getString("inviteCode");
        // A second account logs in and enters the first account's code, and the server must record
        // that code under the second account.
        login("bob@x.example");
        sdk.setRoleData("r2", "Bob", "1", "s1", "One");
        next(() -> sdk.inviterAddData(code, recorder(InviteCallBack.class)), "onSuccess");
        assertEquals(code, NeoServer.invitedWith.get("bob@x.example"));
        next(() -> sdk.beInviterCharge(recorder(InviteChargeCallBack.class), "c1"), "onSuccess");
        // Back on the first role, the invite list must include the invited account. The reward c1
        // can be claimed once, and a second claim fails with already claimed.
        sdk.setRoleData("r1", "Ann", "3", "s1", "One");
        assertTrue(next(() -> sdk.inviterList(recorder(InvitePeopleCallBack.class)), "onSuccess").contains("bob@x.example"));
        next(() -> sdk.inviterCharge(recorder(InviteChargeCallBack.class), "c1"), "onSuccess");
        assertTrue(next(() -> sdk.inviterCharge(recorder(InviteChargeCallBack.class), "c1"), "onError").contains("already claimed"));
    }

    @Test
    public void aWrongInviteCodeIsRefused() throws Exception {
        init();
        login("cat@x.example");
        // An unknown code comes back through onError, and the server records no invite for the
        // account.
        String error = next(() -> NeoSDK.getInstance().inviterAddData("NOPE", recorder(InviteCallBack.class)), "onError");
        assertTrue(error, error.contains("invalid invite code"));
        assertTrue(!NeoServer.invitedWith.containsKey("cat@x.example"));
    }

    @Test
    public void shareForFacebookPostsTheGamesStorePage() throws Exception {
        init();
        assertTrue(NeoSDK.getInstance().hasShare());
        NeoSDK.getInstance().shareForThirdParty(1, "facebook", "c1", recorder(NeoShareCallBack.class));
        await("onSuccessed");
        // The last entry in the share dialog's static record is the content just shared. Its link
        // must be the store page for this package.
        ShareLinkContent shared = (ShareLinkContent) ShareDialog.shared.get(ShareDialog.shared.size() - 1);
        assertEquals("https://play.google.com/store/apps/details?id=net.melvolor.pl", shared.contentUrl.toString());
    }

    @Test
    public void contactUsFetchesThePlayersSupportMessage() throws Exception {
        init();
        login("dan@x.example");
        NeoSDK.getInstance().setRoleData("r4", "Dan", "2", "s9", "Nine");
        assertTrue(NeoSDK.getInstance().contactUs());
        // Polls for up to five seconds until lastData is filled. The expected text combines the
        // account, the role id r4 and the server id s9 from setRoleData.
        for (int i = 0; i < 50 && VipLevelChecker.getInstance().lastData.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals("Support for dan@x.example, role r4 on server s9", VipLevelChecker.getInstance().lastData);
    }

    @Test
    public void aHotUpdatedLanguageFileReplacesTheBundledTexts() throws Exception {
        // Builds the hot file from the bundled English texts with only Neo_sure changed. A passing
        // assert therefore shows the hot copy was the one read.
        org.json.JSONObject en = new org.json.JSONObject(new String(activity.getAssets().open("fenlevo/language/neo_en").readAllBytes(), "UTF-8"));
        NeoServer.hotFiles.put("fenlevo/language/neo_en", en.put("Neo_sure", "Okay").toString());
        // Clears the static checker instance so that no state from an earlier test carries into
        // this init.
        app.account.HotFixChecker.instance = null;
        try {
            init();
            // Advancing 21 seconds, one past the delay, lets the delayed check run.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(21));
            // The downloaded copy is stored under .neohot in the external files directory and
            // keeps the bundled asset path.
            java.io.File hot = new java.io.File(activity.getExternalFilesDir(""), ".neohot/fenlevo/language/neo_en");
            for (int i = 0; i < 100 && !hot.exists(); i++) {
                // the check is posted 20 s after init's answer, which a loaded machine may bring late
                Thread.sleep(100);
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            }
            assertTrue(serverGot("/v3/sdk/check-hot-update"));
            NeoSDK.getInstance().setLanguage("en");
            // Setting the language after the download must yield the hot value Okay instead of the
            // bundled text.
            assertEquals("Okay", NeoLanguageData.getInstance().getString("Neo_sure"));
        } finally {
            NeoServer.hotFiles.clear();
        }
    }

    @Test
    public void aWholePackageHotUpdateIsUnpackedBeforeInitEnds() throws Exception {
        // Version 5 makes the server offer a whole-package update. Both the unpacked file and the
        // /zip/5/fenlevo.neo request are checked right after init returns, with no waiting,
        // because the unpacking must be done by then.
        NeoServer.hotZipVersion = 5;
        NeoServer.hotFiles.put("fenlevo/img/hot.png", "package file");
        try {
            init();
            java.io.File unpacked = new java.io.File(activity.getFilesDir(), "fenlevo/img/hot.png");
            assertEquals("package file", new String(java.nio.file.Files.readAllBytes(unpacked.toPath()), "UTF-8"));
            assertTrue(serverGot("/zip/5/fenlevo.neo"));
        } finally {
            // Reset so that later tests see no package update.
            NeoServer.hotZipVersion = 0;
            NeoServer.hotFiles.clear();
        }
    }

    @Test
    public void theGamesFilesAreDownloadedAndTheirZipsUnpacked() throws Exception {
        NeoServer.hotFiles.put("maps/level1.txt", "map one");
        java.io.File downloads = new java.io.File(activity.getFilesDir(), "game");
        java.io.File unpacked = new java.io.File(activity.getFilesDir(), "res");
        // got collects what the two callbacks receive. The expected text shows the first callback
        // gets the list of downloaded zips and the second the list of unpacked files.
        List<Object> got = new ArrayList<>();
        try {
            init();
            NeoSDK.getInstance().setDownloadDir(downloads.getPath());
            NeoSDK.getInstance().setUnZipDir(unpacked.getPath());
            // The expected unpacked file shows that this URL serves a zip of hotFiles, so maps.zip
            // holds maps/level1.txt.
            NeoSDK.getInstance().downloadFile(new ArrayList<>(List.of("http://127.0.0.1:18460/zip/1/maps.zip")), got::add, got::add);
            // Waits up to ten seconds for both callbacks, idling the main looper so that callbacks
            // posted to it run.
            for (int i = 0; i < 100 && got.size() < 2; i++) {
                Thread.sleep(100);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            assertEquals("[[" + new java.io.File(downloads, "maps.zip") + "], [" + new java.io.File(unpacked, "maps/level1.txt") + "]]", got.toString());
            assertEquals("map one", new String(java.nio.file.Files.readAllBytes(new java.io.File(unpacked, "maps/level1.txt").toPath()), "UTF-8"));
        } finally {
            NeoServer.hotFiles.clear();
        }
    }

    @Test
    public void theShieldConfigBringsTheWordListsTheFilterUses() throws Exception {
        // The language list is keyed by language code and the common list by default. The filter
        // must then mask grief for English and spam in every language.
        NeoServer.sensitiveLists.put("languageSensitive.txt", new org.json.JSONObject().put("en", "grief").toString());
        NeoServer.sensitiveLists.put("commonSensitive.txt", new org.json.JSONObject().put("default", "spam").toString());
        try {
            init();
            java.io.File common = new java.io.File(com.fenlevo.neosdk.module.NeoManager.SD_CARD_PATH + "slan/", "commonSensitive.txt");
            for (int i = 0; i < 50 && !common.exists(); i++) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
            assertTrue(serverGot("/v3/sdk/get-sensitive-info"));
            // sensitiveCheck is true when a listed word appears. sensitiveCheckSync replaces each
            // match with exactly three asterisks, whatever the word's length: both spam, four
            // letters, and grief, five, become three asterisks.
            assertTrue(NeoSDK.getInstance().sensitiveCheck("no spam here"));
            assertEquals("no *** here", NeoSDK.getInstance().sensitiveCheckSync("no spam here"));
            assertEquals("good ***", NeoSDK.getInstance().sensitiveCheckSync("good grief"));
        } finally {
            NeoServer.sensitiveLists.clear();
        }
    }

    @Test
    public void openSupportShowsTheSupportPage() throws Exception {
        init();
        NeoSDK.getInstance().openSupport();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The recorded intent is then used to build the activity for real, so its web view and
        // close button can be checked.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), intent.getComponent().getClassName());
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class, intent).setup().get();
        // The support page is the loopback server's /home.
        assertEquals("http://127.0.0.1:18460/home", shadowOf(support.webView).getLastLoadedUrl());
        assertTrue(support.closeView.isShown());
    }

    @Test
    public void linksOpenInTheBrowserAndNotificationSettingsOpen() throws Exception {
        init();
        NeoSDK.getInstance().openUrl("https://x.example/news");
        assertTrue(NeoSDK.getInstance().openFBUrl("https://fb.example/neo"));
        assertTrue(NeoSDK.getInstance().openDiscordUrl("https://discord.example/neo"));
        // The loop expects the three views in the reverse of the order they were opened.
        for (String url : new String[]{"https://discord.example/neo", "https://fb.example/neo", "https://x.example/news"}) {
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
        // Opens the app's notification settings for this package.
        NeoSDK.getInstance().notificationPermission(activity);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("net.melvolor.pl", settings.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void userRatingAsksForAReviewOnceIn30Days() throws Exception {
        init();
        // launched is a static counter on ReviewManager; an immediate second call must leave it
        // unchanged.
        int before = ReviewManager.launched;
        NeoSDK.getInstance().userRating();
        assertEquals(before + 1, ReviewManager.launched);
        NeoSDK.getInstance().userRating();
        assertEquals(before + 1, ReviewManager.launched);
    }

    @Test
    public void aSavedPushShowsWhenDue() throws Exception {
        init();
        // The trigger time is five seconds in the past, so the push is due at once. The first
        // argument, 7, is the notification id looked up below.
        NeoSDK.getInstance().savePushData(7, "Daily gift", "Come back", System.currentTimeMillis() / 1000 - 5, 1, 0, "t1");
        Intent service = null;
        for (int i = 0; i < 50 && service == null; i++) {
            Thread.sleep(100);
            service = shadowOf(activity.getApplication()).getNextStartedService();
        }
        assertEquals(PollingService.class.getName(), service.getComponent().getClassName());
        // The service is created from the recorded intent, because Robolectric does not start
        // services by itself.
        Robolectric.buildService(PollingService.class, service).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && shadowOf(nm).getNotification(7) == null; i++) {
            Thread.sleep(100);
        }
        Notification shown = shadowOf(nm).getNotification(7);
        assertEquals("Daily gift", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", shown.extras.getString(Notification.EXTRA_TEXT));
        // Once the notification is shown the entry must leave storage; this polls for up to five
        // seconds.
        for (int i = 0; i < 50 && PushStorage.hasEntries(); i++) {
            Thread.sleep(100);
        }
        assertTrue(PushStorage.getAll().isEmpty());
    }

    @Test
    public void deletPushDataDropsWhatWasSaved() throws Exception {
        init();
        // Due an hour from now, so it stays stored until deletPushData removes it.
        NeoSDK.getInstance().savePushData(8, "Later", "Soon", System.currentTimeMillis() / 1000 + 3600, 1, 0, "t2");
        assertEquals(1, PushStorage.getAll().size());
        NeoSDK.getInstance().deletPushData();
        assertTrue(PushStorage.getAll().isEmpty());
    }

    @Test
    public void aPushTokenAndAMessageReachTheMessagingService() {
        // A new-token intent must store the token as the push id. The next message intent,
        // carrying a notification title and body, must raise notification 0 with the app_icon
        // drawable as its small icon.
        Robolectric.buildService(NeoMessagingService.class, new Intent(FirebaseMessagingService.NEW_TOKEN).putExtra("token", "tok-1"))
                .create().startCommand(0, 1);
        assertEquals("tok-1", NotificationHelper.getInstance().getPushId());
        Intent message = new Intent(FirebaseMessagingService.MESSAGING_EVENT).putExtra("from", "fcm")
                .putExtra("gcm.notification.title", "News").putExtra("gcm.notification.body", "A new event").putExtra("url", "https://x.example/");
        Robolectric.buildService(NeoMessagingService.class, message).create().startCommand(0, 2);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(0);
        assertEquals("A new event", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(activity.getResources().getIdentifier("app_icon", "drawable", activity.getPackageName()), shown.getSmallIcon().getResId());
    }

    @Test
    public void anAssetPackIsFetchedListedAndRemoved() throws Exception {
        NeoAdvancedSDK pad = NeoAdvancedSDK.getInstance();
        List<String> packs = Collections.singletonList("level1");
        // The listener and the mobile-data confirmation are set up before fetch. Each step then
        // waits for its recorded callback: confirm, then completed, then onComplete.
        pad.registerListener(activity, recorder(PadStateUpdatedListener.class));
        pad.showCellularDataConfirmation(activity, recorder(PadWIFICallback.class));
        await("confirm");
        pad.fetch(activity, packs);
        assertTrue(await("completed").contains("AssetPackState"));
        // Asset paths resolve under assetpacks/level1/assets, followed by the relative path.
        assertTrue(pad.getAbsoluteAssetPath(activity, "level1", "maps/a.bin").endsWith("/assetpacks/level1/assets/maps/a.bin"));
        pad.getAssetPackState(activity, packs, recorder(PadStateCallback.class));
        await("onComplete");
        assertTrue(pad.getPackLocations(activity).containsKey("level1"));
        // Removing the only pack leaves no locations.
        pad.removePack(activity, "level1");
        assertTrue(pad.getPackLocations(activity).isEmpty());
    }

    /** Android reports the network the player is on to the callbacks the SDK registered. */
    void network(int transport) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The capabilities carry only the chosen transport plus the validated flag, so each
        // callback sees exactly one network type.
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(transport);
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        for (android.net.ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(cm.getActiveNetwork(), caps);
        }
    }

    java.io.File[] zips() {
        java.io.File[] zips = new java.io.File(activity.getExternalCacheDir(), "zip").listFiles();
        // A missing zip folder reads as an empty array instead of null.
        return zips == null ? new java.io.File[0] : zips;
    }

    void collectedLogs() throws Exception {
        // Registers this device with the server's logDevices and resets the UdpCache statics. It
        // then waits up to five seconds for init to turn sdkLogEnabled on, and checks that
        // /v3/sdk/udp-methods was requested.
        NeoServer.logDevices.add(NeoSDK.getInstance().getDeviceId(activity));
        UdpCache.instance = null;
        UdpCache.sdkLogEnabled = false;
        init();
        for (int i = 0; i < 50 && !UdpCache.sdkLogEnabled; i++) {
            Thread.sleep(100);
        }
        assertTrue(serverGot("/v3/sdk/udp-methods"));
        for (int i = 0; i < 30; i++) {
            NeoSDK.getInstance().getDeviceId(activity);
        }
    }

    @Test
    public void uploadLogZipsTheSdkLogsOnWifiAndReportsTheUploadedFile() throws Exception {
        collectedLogs();
        network(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        // On Wi-Fi the upload must happen. This polls up to five seconds for the upload-log
        // report, which must mention logs and a zip, and the file must also have reached
        // /uploadObjForSDK.
        NeoSDK.getInstance().uploadLog(activity.getFilesDir() + "/game.log");
        for (int i = 0; i < 50 && !serverGot("/v3/sdk/upload-log"); i++) {
            Thread.sleep(100);
        }
        String report = NeoServer.received.stream().filter(r -> r.startsWith("/v3/sdk/upload-log ")).findFirst().get();
        assertTrue(report, serverGot("/uploadObjForSDK") && report.contains("logs") && report.contains(".zip"));
    }

    @Test
    public void noLogUploadOffWifiNorTwiceWithinHalfAnHour() throws Exception {
        collectedLogs();
        // On cellular the first call must not upload. Back on Wi-Fi, lastUpdateTime is set one
        // minute back, so the half-hour limit blocks the second call.
        network(android.net.NetworkCapabilities.TRANSPORT_CELLULAR);
        NeoSDK.getInstance().uploadLog(activity.getFilesDir() + "/game.log");
        network(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        UdpCache.lastUpdateTime = com.fenlevo.neosdk.base.NeoUtils.getTimes(false) - 60;
        try {
            NeoSDK.getInstance().uploadLog(activity.getFilesDir() + "/game.log");
        } finally {
            // Reset in finally so that the limit cannot block a later test.
            UdpCache.lastUpdateTime = 0;
        }
        // After one second no zip may exist in the external cache, which shows that neither call
        // packed the logs.
        Thread.sleep(1000);
        assertEquals(0, zips().length);
    }
}
