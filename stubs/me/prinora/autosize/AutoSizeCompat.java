/*
 * Stand-in for the screen-adaptation library AndroidAutoSize (renamed me.prinora.autosize). With
 * no design width configured it keeps the system's density, which is what the library does then.
 */
package me.prinora.autosize;

import android.content.res.Resources;

public class AutoSizeCompat {
    /**
     * Empty body leaves the resources untouched, whereas AndroidAutoSize rescales their display
     * density.
     */
    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
