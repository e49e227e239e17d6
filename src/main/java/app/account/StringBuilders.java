package app.account;

/**
 * Helper that returns a new StringBuilder already holding str.
 */
public final class StringBuilders {
    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }
}
