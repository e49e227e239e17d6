/*
 * Stand-in for Adjust's OAID plug-in: keeps whether the OAID is to be read.
 */
package com.adjust.sdk.oaid;

import android.content.Context;

public class AdjustOaid {
    public static boolean readOaid;

    /**
     * Only sets the flag; the real plug-in reads the OAID.
     */
    public static void readOaid(Context context) {
        readOaid = true;
    }

    public static void doNotReadOaid() {
        readOaid = false;
    }
}
