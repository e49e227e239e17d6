package app.account;

/**
 * Marks the account dialog as waiting for input (true) or as holding a fetched role list (false),
 * which AccountPickClickListener reads through the dialog's first flag.
 */
public final class UiStateTask implements Runnable {
    public final LoginInputDialog owner;
    public final boolean waiting;

    public UiStateTask(LoginInputDialog owner, boolean waiting) {
        this.owner = owner;
        this.waiting = waiting;
    }

    @Override
    public void run() {
        // The value is inverted: waiting true stores false in first, and waiting false stores
        // true.
        owner.first = !waiting;
    }
}
