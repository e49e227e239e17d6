/*
 * Callback that casts its result to String and takes no further action, so a non-String result
 * throws ClassCastException.
 */
package app.account;

public final class EmptyStringCallback implements ResultCallback4 {
    public EmptyStringCallback() {
    }

    @Override
    public final void callback(Object result) {
        String value = (String) result;
    }
}
