/*
 * Declares an empty abstract class with no members or behaviour.
 */
package app.account;

public abstract class AbstractPlaceholder {
}
