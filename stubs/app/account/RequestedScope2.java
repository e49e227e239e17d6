/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's parent of a requested scope's row.
 */
package app.account;

public abstract class RequestedScope2 extends DatabaseRecord {
}
