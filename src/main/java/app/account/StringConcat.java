package app.account;

/**
 * Static string helper.
 */
public final class StringConcat {

    /**
     * Returns {@code prefix + suffix}.
     */
    public static String concat(String prefix, String suffix) {
        return prefix + suffix;
    }
}
