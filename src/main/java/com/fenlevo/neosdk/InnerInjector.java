/*
 * Exposes a private static flag, false by default, through a read-only getter.
 */
package com.fenlevo.neosdk;

public class InnerInjector {
    private static boolean aspectSuccess;

    public static boolean isAspectSuccess() {
        return aspectSuccess;
    }
}
