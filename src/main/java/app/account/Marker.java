/*
 * Empty marker interface with no members or behaviour.
 */
package app.account;

public interface Marker {
}
