/*
 * Stand-in for the rewarded-ad SDK's listener (see AdLoader).
 */
package app.account;

public interface AdLoaderListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdFailedToShow();

    void onAdClosed();

    void onUserEarnedAd();
}
