package app.account;

/**
 * The static field is assigned nowhere in this class.
 */
public final class AppInstanceHolder extends AbstractPlaceholder {
    public static AppInstanceHolder instance;
}
