/*
 * A BaseInfo subtype that adds no fields or behavior of its own.
 */
package app.account;

public final class DefaultAccountRecord extends BaseInfo {
}
