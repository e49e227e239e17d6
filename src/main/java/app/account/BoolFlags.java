package app.account;

/**
 * Holder for two nullable Boolean flags.
 */
public final class BoolFlags {
    /**
     * Either flag may be null, meaning the value was never set.
     */
    public Boolean confirmed;
    public Boolean active;
}
