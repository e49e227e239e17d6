/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's string joiner.
 */
package app.account;

public final class StringBuilderJoiner {
    public static StringBuilder join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb;
    }
}
