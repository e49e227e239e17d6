/*
 * Callback base that receives the old and new int values when a value changes.
 */
package app.account;

public abstract class ValueChangeCallback {

    public abstract void onValueChanged(int oldValue, int newValue);
}
