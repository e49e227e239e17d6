/*
 * Empty class implementing MarkerInterface, with no members or behaviour of its own.
 */
package app.account;

public final class PlaceholderListener implements MarkerInterface {
}
