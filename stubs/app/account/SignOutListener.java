/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's sign-out listener.
 */
package app.account;

public class SignOutListener {
}
