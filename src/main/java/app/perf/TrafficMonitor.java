/*
 * Reports how many bytes were received and sent since the previous call, read from Android's
 * TrafficStats counters, as a two-element array of received then sent. One shared instance keeps
 * the last readings between calls, so the first call yields zeros and each later call yields the
 * change since the one before.
 */
package app.perf;

import android.net.TrafficStats;
import android.util.Log;

import java.util.HashMap;

public final class TrafficMonitor {
    public static TrafficMonitor instance;

    public static TrafficMonitor getInstance() {
        if (instance == null) {
            synchronized (TrafficMonitor.class) {
                if (instance == null) {
                    instance = new TrafficMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Last counter readings; 0 means none taken yet, so the next call adopts the current reading
     * as its baseline.
     */
    public long lastTxBytes = 0;
    public long lastRxBytes = 0;
    /**
     * Set to 0 here; 0 selects device-wide totals, while a positive value set from outside selects
     * that uid's counters.
     */
    public int uid;

    public TrafficMonitor() {
        // the map is created but not kept
        new HashMap<>();
        uid = 0;
    }

    public final float[] getTrafficDelta() {
        try {
            // {下行D、上行U}
            float[] traffics = new float[]{0, 0};

            // 下行
            long rxBytes = this.uid > 0 ? TrafficStats.getUidRxBytes(this.uid) : TrafficStats.getTotalRxBytes();
            // An unsupported reading yields 0 and leaves the stored baseline alone. Example:
            // readings of 1000 then 1500 give 0, then 500.
            if (rxBytes == TrafficStats.UNSUPPORTED) {
                traffics[0] = 0;
            } else {
                if (lastRxBytes == 0) {
                    lastRxBytes = rxBytes;
                }
                long rxTraffic = rxBytes - lastRxBytes;
                lastRxBytes = rxBytes;

                traffics[0] = rxTraffic;
            }

            // 上行
            long txBytes = this.uid > 0 ? TrafficStats.getUidTxBytes(this.uid) : TrafficStats.getTotalTxBytes();
            if (txBytes == TrafficStats.UNSUPPORTED) {
                traffics[1] = 0;
            } else {
                if (lastTxBytes == 0) {
                    lastTxBytes = txBytes;
                }
                long txTraffic = txBytes - lastTxBytes;
                lastTxBytes = txBytes;

                traffics[1] = txTraffic;
            }

            return traffics;
        } catch (Exception e) {
            Log.e("Network", "Catch Exception: " + e.getMessage(), e);
            // On an exception the result is an empty array rather than {0, 0}, so reading index 0
            // of it would throw.
            return new float[]{};
        }
    }
}
