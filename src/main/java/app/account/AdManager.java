/*
 * Keeps one shared rewarded-ad holder. loadAd builds an AdLoader only when the app config's
 * iaaOpen flag is set, and a nested listener tracks that loader's callbacks in the shared adLoaded
 * flag. The listener sets the flag true only in onAdLoaded and false on close, load failure, show
 * failure or an earned reward, so it reads as whether a loaded ad is waiting to be shown.
 */
package app.account;

import android.app.Activity;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class AdManager {
    public boolean adLoaded = false;
    public AdLoader rewardedAd;
    public static AdManager instance;
    /**
     * Lazy singleton without synchronization; the first caller creates the instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public final void loadAd(Activity activity) {
        if (!AppConfig.getInstance().iaaOpen) {
            return;
        }
        // Each call replaces the previous loader, and adLoaded is not reset here, so it keeps its
        // last value until the new loader reports back.
        this.rewardedAd = new AdLoader(activity, new RewardedAdListener(activity));
    }

    private class RewardedAdListener implements AdLoaderListener {
        private final Activity activity;

        public RewardedAdListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdClosed() {
            NeoLog.i("AdMobImpl onAdClosed:");
            AdManager.this.adLoaded = false;
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            NeoLog.i("AdMobImpl onAdFailedToLoad:" + errorCode);
            AdManager.this.adLoaded = false;
        }

        @Override
        public void onAdLoaded() {
            NeoLog.i("AdMobImpl onAdLoaded");
            AdManager.this.adLoaded = true;

        }

        @Override
        public void onAdFailedToShow() {
            NeoLog.i("AdMobImpl onAdFailedToShow code:" + -1);
            AdManager.this.adLoaded = false;
        }

        @Override
        public void onUserEarnedAd() {
            NeoLog.i("AdMobImpl onUserEarnedAd:");
            AdManager.this.adLoaded = false;
            ToastHelper.toast(activity, "Your NEO Coins have been credited to your account. Thanks for watching ads!");
        }
    }
}
