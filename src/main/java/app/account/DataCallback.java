/*
 * Callback interface that hands a RequestContext2 to its receiver through onData.
 */
package app.account;

public interface DataCallback {
    void onData(RequestContext2 data);
}
