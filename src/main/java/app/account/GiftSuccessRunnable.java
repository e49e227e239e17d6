/*
 * When run, calls onGiftSuccess on the initCallback of the given SdkInitState2, so that call can
 * go to anything that takes a Runnable.
 */
package app.account;

public final class GiftSuccessRunnable implements Runnable {

    public final SdkInitState2 giftHandler;

    public GiftSuccessRunnable(SdkInitState2 giftHandler) {
        super();
        this.giftHandler = giftHandler;
    }

    @Override
    public final void run() {
        this.giftHandler.initCallback.onGiftSuccess();
    }

}
