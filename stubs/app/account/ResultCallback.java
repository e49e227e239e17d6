/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's two-way listener (result or error).
 */
package app.account;

public interface ResultCallback<T, U> {
    void onSuccess(T result);

    void onError(Object error);
}
