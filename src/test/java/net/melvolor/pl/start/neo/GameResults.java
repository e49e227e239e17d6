package net.melvolor.pl.start.neo;

import android.app.Activity;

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

    public static void onActivityResult(Activity game, int requestCode) {
        ShadowActivity.IntentForResult opened = shadowOf(game).getNextStartedActivityForResult();
        while (opened != null && opened.requestCode != requestCode) {
            opened = shadowOf(game).getNextStartedActivityForResult();
        }
        NeoSDK.getInstance().onActivityResult(requestCode, Activity.RESULT_OK, opened == null ? null : opened.intent);
    }
}
