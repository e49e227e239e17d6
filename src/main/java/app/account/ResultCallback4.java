/*
 * Single-method callback that hands one result value of type T to the caller.
 */
package app.account;

public interface ResultCallback4<T> {
    void callback(T value);
}
