/*
 * Declares no members; implementing it adds a type but no behavior.
 */
package app.account;

public interface Marked {
}
