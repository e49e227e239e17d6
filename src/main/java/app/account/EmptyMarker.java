/*
 * Declares an empty interface; implementing it adds no members.
 */
package app.account;

public interface EmptyMarker {}
