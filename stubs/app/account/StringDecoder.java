/*
 * Stand-in for the project's hidden-string decoder, which is not in the source: it decodes
 * nothing and hands the text back as it is.
 */
package app.account;

public final class StringDecoder {
    public static String decode(String text) {
        return text;
    }
}
