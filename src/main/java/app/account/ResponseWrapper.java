/*
 * Adds no members; it is a BaseInfo under another type name.
 */
package app.account;

public final class ResponseWrapper extends BaseInfo {
}
