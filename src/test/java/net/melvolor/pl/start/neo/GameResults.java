package net.melvolor.pl.start.neo;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.fenlevo.neosdk.NeoSDK;

import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Neo game's part: its activity hands NeoSDK the result of a screen the SDK opened for one
 * (here a sign-in stand-in's screen, whose intent carries its answer back).
 */
public final class GameResults {
    private GameResults() {
    }

    /** The device has Google Play services (the Google sign-in's availability check looks for their package). */
    public static void installPlayServices(Activity game) {
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(game.getPackageManager()).installPackage(services);
    }

    public static void onActivityResult(Activity game, int requestCode) {
        ShadowActivity.IntentForResult opened = shadowOf(game).getNextStartedActivityForResult();
        while (opened != null && opened.requestCode != requestCode) {
            opened = shadowOf(game).getNextStartedActivityForResult();
        }
        NeoSDK.getInstance().onActivityResult(requestCode, Activity.RESULT_OK, opened == null ? null : opened.intent);
    }
}
