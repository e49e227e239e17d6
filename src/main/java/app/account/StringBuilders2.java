package app.account;

/**
 * Joins three strings into a builder.
 */
public final class StringBuilders2 {

    public static StringBuilder concat(String s0, String s1, String s2) {
        return new StringBuilder().append(s0).append(s1).append(s2);
    }
}
