/*
 * Holds a name, an int value and a long time set in the constructor; the fields are public and
 * non-final, so they can change despite the read-only getters.
 */
package app.account;

public final class PayloadData {
    public String name;
    public int value;
    public long time;

    public PayloadData(final String name,
                       final int value,
                       final long time) {
        this.name = name;
        this.value = value;
        this.time = time;
    }

    public final String getName() {
        return this.name;
    }


    public final int getValue() {
        return this.value;
    }

    public final long getTime() {
        return this.time;
    }
}
