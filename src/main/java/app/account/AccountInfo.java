package app.account;

/**
 * The account's bound phone (dialing code and number), which the phone rebind dialog shows as the
 * old number; BindRefreshCallback keeps the number the bind info gives.
 */
public final class AccountInfo {
    /**
     * Single instance created eagerly; both fields are public and writable by any caller.
     */
    private static final AccountInfo instance = new AccountInfo();
    public String countryCode = "";
    public String phoneNumber = "";

    public static AccountInfo getInstance() {
        return instance;
    }
}
