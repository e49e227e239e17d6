/*
 * Generic callback that takes any number of arguments and returns a boolean.
 */
package com.fenlevo.neosdk.callback;

public interface LVCallback {
    boolean call(Object... args);
}
