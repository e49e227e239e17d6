/*
 * An empty BaseInfo subclass adding no fields or behaviour.
 */
package app.account;

public final class LoginResult2 extends BaseInfo {
}
