/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's host fragment (named for its tag).
 */
package app.account;

public class HostFragment {
}
