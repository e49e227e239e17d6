/*
 * Shares one CoreTool; canLoadSo needs both a non-null tool and hasLoadSo set.
 */
package com.fenlevo.neosdk;

public class FoolToolInstances {
    public static CoreTool fooTool;
    public static boolean hasLoadSo;

    public static boolean canLoadSo() {
        return fooTool != null && hasLoadSo;
    }
}
