/*
 * Holds a label, value and hint as public strings, settable directly or through final setters that
 * subclasses cannot override.
 */
package app.account;

public abstract class BaseInfo {
    public String label;
    public String value;
    public String hint;

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final void setHint(String hint) {
        this.hint = hint;
    }
}
