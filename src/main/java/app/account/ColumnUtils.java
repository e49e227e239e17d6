package app.account;

/** Joins a server list's column names with the extra columns the SDK asks for. */
public final class ColumnUtils {
    public static String join(String columns, String extra) {
        // Plain concatenation, so any separator must already be part of columns or extra.
        return columns + extra;
    }
}
