/*
 * Holds one BoolFlags object, created when the class loads and shared through the static instance
 * field.
 */
package app.account;

public final class SharedInstances {
    public static final BoolFlags instance = new BoolFlags();
}
