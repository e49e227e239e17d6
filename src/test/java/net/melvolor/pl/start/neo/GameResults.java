package net.melvolor.pl.start.neo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;

import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.SupportActivity;
import com.fenlevo.neosdk.module.loginview.NeoLoginActivity;

import net.melvolor.pl.start.Screen;

import org.robolectric.shadows.ShadowActivity;

import app.account.DialogManager;
import loopback.NeoServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Android's part: the login screen gets the result of a screen it opened for one (here a sign-in
 * stand-in's screen, whose intent carries its answer back); and Discord's sign-in page, which no
 * stand-in class holds.
 */
public final class GameResults {
    private GameResults() {
    }

    /** The device has Google Play services (the Google sign-in's availability check looks for their package). */
    public static void installPlayServices(Activity game) {
        PackageInfo services = new PackageInfo();
        // Only the package name is set, which is enough for a lookup by package.
        services.packageName = "com.google.android.gms";
        shadowOf(game.getPackageManager()).installPackage(services);
    }

    /**
     * The player authorizes as user on Discord's page (the support web view on top): Discord keeps a code for
     * user, which the Neo server stand-in trades, and redirects to the game's address with it; the game hands
     * NeoSDK the page's result.
     */
    public static void discordAuthorize(Activity game, String user) {
        Object top = Screen.top();
        Context context = top instanceof Dialog ? ((Dialog) top).getContext() : (Context) top;
        // The page's context may be wrapped by a dialog or a ContextWrapper. If no SupportActivity
        // is found in the chain, the cast below throws.
        while (!(context instanceof SupportActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        SupportActivity page = (SupportActivity) context;
        // The same user always gets the same code: "dc-" plus the hex of its hashCode. Users with
        // equal hashCodes share a code.
        String code = "dc-" + Integer.toHexString(user.hashCode());
        NeoServer.discordCodes.put(code, user);
        page.webView.getWebViewClient().shouldOverrideUrlLoading(page.webView, NeoData.getInstance().getDiscordUrl() + "?code=" + code);
        // The result code and intent are those the page set while handling the redirect.
        login().onActivityResult(10001, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    public static void onActivityResult(int requestCode) {
        // Entries started with other request codes are consumed and skipped.
        ShadowActivity.IntentForResult opened = shadowOf(login()).getNextStartedActivityForResult();
        while (opened != null && opened.requestCode != requestCode) {
            opened = shadowOf(login()).getNextStartedActivityForResult();
        }
        // When none was opened with that code, the login screen still gets RESULT_OK, with a null
        // intent.
        login().onActivityResult(requestCode, Activity.RESULT_OK, opened == null ? null : opened.intent);
    }

    static NeoLoginActivity login() {
        // The activity DialogManager holds must be a NeoLoginActivity, or this cast throws.
        return (NeoLoginActivity) DialogManager.getInstance().activity;
    }
}
