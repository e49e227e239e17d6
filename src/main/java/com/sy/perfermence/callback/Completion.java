/*
 * Callback that receives a status flag with a time string.
 */
package com.sy.perfermence.callback;

public interface Completion {
    void callBack(boolean status, String time);
}
