/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's listener of an error.
 */
package app.account;

public interface AuthErrorListener {
    void onError(Object error);
}
