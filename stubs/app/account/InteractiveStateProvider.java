/*
 * Stand-in for Login with Amazon (Amazon sign-in can't be reached from here): the interactive state
 * that holds the pending response's callback.
 */
package app.account;

public class InteractiveStateProvider {
    public DataCallback dataCallback;

    public DataCallback getDataCallback() {
        return dataCallback;
    }
}
