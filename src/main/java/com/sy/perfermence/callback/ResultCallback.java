/*
 * Callback that receives only whether an operation succeeded.
 */
package com.sy.perfermence.callback;

public interface ResultCallback {
    void callBack(boolean success);
}
