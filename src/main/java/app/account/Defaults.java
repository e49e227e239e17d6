/*
 * Holds one static int constant, ZERO, which a static initializer sets to 0.
 */
package app.account;

public final class Defaults {
    public static final int ZERO;

    static {
        ZERO = 0;
    }
}
