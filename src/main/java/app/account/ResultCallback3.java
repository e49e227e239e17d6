/*
 * Generic callback that receives an integer result code and a typed result; CountdownCallback, for
 * one, treats code 0 as success.
 */
package app.account;

public interface ResultCallback3<T> {
    void callback(int resultCode, T result);
}
