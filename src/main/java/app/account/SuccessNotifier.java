/*
 * Reads owner.shareCallBack only when run, so the callback assigned at that moment gets
 * onSuccessed.
 */
package app.account;

public final class SuccessNotifier implements Runnable {
    public final ShareHelper owner;


    public SuccessNotifier(ShareHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.shareCallBack.onSuccessed();
    }
}
