/*
 * Stand-in for Login with Amazon (its library can't be had here): a requested scope by its name.
 */
package app.account;

public interface RequestScope {
    String getName();
}
