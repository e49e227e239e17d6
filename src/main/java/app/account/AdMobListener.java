/*
 * Relays ad loader callbacks into the owning ServerMaintenanceDialog's started flag, setting it
 * true when an ad loads and false on close, load failure, show failure or reward.
 */
package app.account;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class AdMobListener implements AdLoaderListener {
    public final ServerMaintenanceDialog owner;

    public AdMobListener(ServerMaintenanceDialog serverMaintenanceDialog) {
        this.owner = serverMaintenanceDialog;
    }

    @Override
    public void onAdClosed() {
        NeoLog.i("AdMobImpl onAdClosed:");
        this.owner.started = false;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        NeoLog.i("AdMobImpl onAdFailedToLoad:" + errorCode);
        this.owner.started = false;
    }

    @Override
    public void onAdLoaded() {
        NeoLog.i("AdMobImpl onAdLoaded");
        this.owner.started = true;

    }

    @Override
    public void onAdFailedToShow() {
        NeoLog.i("AdMobImpl onAdFailedToShow code:" + -1);
        this.owner.started = false;
    }

    @Override
    public void onUserEarnedAd() {
        NeoLog.i("AdMobImpl onUserEarnedAd:");
        // The toast uses the owner's activity field, so the dialog must have its activity set
        // before a reward arrives; the flag is cleared after the toast.
        ToastHelper.toast(this.owner.activity, "Your NEO Coins have been credited to your account. Thanks for watching ads!");
        this.owner.started = false;
    }
}
