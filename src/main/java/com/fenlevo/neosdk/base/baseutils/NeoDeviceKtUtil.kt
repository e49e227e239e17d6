/*
 * Starts collecting an activity's window layout updates on the main thread and keeps the latest
 * fold state in a static flag that Java can read.
 */
package com.fenlevo.neosdk.base.baseutils

import android.app.Activity
import androidx.window.layout.WindowInfoTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NeoDeviceKtUtil {
    companion object {
        /**
         * Stays false until a flat fold is reported, and updates with no folding feature leave it
         * as it is.
         */
        @JvmField
        var flat = false
        fun setFlat(flat: Boolean) {
            Companion.flat = flat
        }
        @JvmStatic
        fun loadFoldableDevice(context: Activity?){
            // A null activity starts nothing.
            if (context != null) {
                try {
                    val windowInfoTracker = WindowInfoTracker.getOrCreate(context)

                    CoroutineScope(Dispatchers.Main).launch {
                        windowInfoTracker.windowLayoutInfo(context).collect(FoldableStateCollector)
                    }
                } catch (e: Exception) {
                    // ignored
                }
            }
        }
    }
}
