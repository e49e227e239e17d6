/*
 * Empty interface with no members or behavior.
 */
package app.account;

public interface MarkerInterface2 {
}
