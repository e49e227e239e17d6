/*
 * A mutable pair of strings. The constructor sets the public fields, which can be read directly or
 * through the two getters.
 */
package app.account;

public final class KeyValue {
    public String key;
    public String value;

    public KeyValue(String str, String type) {
        key = str;
        value = type;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }
}
