/*
 * Pairs an int result code with a typed data value; both fields are public and mutable.
 */
package app.account;

public final class ResultHolder<T> {
    public int code;

    public T data;

    public ResultHolder(int code, T data) {
        this.code = code;
        this.data = data;
    }
}
