package app.account;

/**
 * Helpers that return a new StringBuilder already holding str, or three strings joined.
 */
public final class StringBuilders {
    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder concat(String s0, String s1, String s2) {
        return new StringBuilder().append(s0).append(s1).append(s2);
    }
}
