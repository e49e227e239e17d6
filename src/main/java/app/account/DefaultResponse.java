/*
 * Declares a BaseInfo subtype that adds no fields or methods.
 */
package app.account;

public final class DefaultResponse extends BaseInfo {
}
