/*
 * Turns window layout updates into a fold-state flag by storing in NeoDeviceKtUtil whether each
 * reported folding feature is FLAT.
 */
package com.fenlevo.neosdk.base.baseutils

import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.flow.FlowCollector

object FoldableStateCollector : FlowCollector<WindowLayoutInfo> {
    override suspend fun emit(value: WindowLayoutInfo) {
        value.displayFeatures.forEach { feature ->
            when (feature) {
                is FoldingFeature -> {
                    // When an update lists several folding features, the last one decides the
                    // flag.
                    NeoDeviceKtUtil.setFlat(feature.state == FoldingFeature.State.FLAT)
                }
            }
        }
    }
}
