/*
 * Stand-in for the rewarded-ad SDK wrapper (an ad service, not reachable here): an ad is loaded
 * at once; showing it records the placement and closes it without a reward.
 */
package app.account;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class AdLoader {
    public static final List<String> shown = new ArrayList<>();
    private final AdLoaderListener listener;

    public AdLoader(Activity activity, AdLoaderListener listener) {
        this.listener = listener;
        listener.onAdLoaded();
    }

    public void show(Activity activity, String placement) {
        shown.add(placement);
        listener.onAdClosed();
    }

    public void showMessage(Activity activity, String message) {
        shown.add(message);
        listener.onAdClosed();
    }
}
