/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's holder of the callback that starts interactive requests.
 */
package app.account;

public interface InteractiveStateProvider {
    DataCallback getCallback();
}
