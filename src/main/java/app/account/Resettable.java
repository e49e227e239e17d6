/*
 * Contract for objects that restore their state to a default through reset.
 */
package app.account;

public interface Resettable {
    void reset();
}
