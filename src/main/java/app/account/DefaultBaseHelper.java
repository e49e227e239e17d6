/*
 * Final subclass of BaseInfo that adds no members of its own.
 */
package app.account;

public final class DefaultBaseHelper extends BaseInfo {
}
