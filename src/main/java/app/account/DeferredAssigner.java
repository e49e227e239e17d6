/*
 * When run, copies BindManager's current bindToken into the target dialog's oldPhoneNumber;
 * reading it at run time rather than at construction picks up whatever value is set by then.
 */
package app.account;

/**
 * 延迟读取BindManager中的值
 */
public final class DeferredAssigner implements Runnable {
    public final PhoneRebindDialog target;

    public DeferredAssigner(PhoneRebindDialog target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.oldPhoneNumber = BindManager.getInstance().bindToken;
    }
}
