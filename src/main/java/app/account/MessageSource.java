/*
 * Supplies a title and a subtitle as two separately queried strings.
 */
package app.account;

public interface MessageSource {
    String getTitle();

    String getSubtitle();
}
