/*
 * Detects a burst of taps with a fixed-length timestamp window. On a burst it disables the view
 * and uploads a file, unless the cached upload time is under 1800 behind NeoUtils.getTimes.
 */
package app.account;

import android.os.SystemClock;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.contract.udp.UdpUtil;

public final class UploadRateLimiter {
    public static void tryUploadFile(long[] times, View imageView) {
        System.arraycopy(times, 1, times, 0, times.length - 1);
        times[times.length - 1] = SystemClock.uptimeMillis();
        // A burst fires when the oldest of times.length stamps lies within 2000 ms of the newest.
        // With length 5, five taps inside two seconds trigger it; with length 1, every call does.
        if (times[0] >= times[times.length - 1] - 2000) {
            int i = 0;

            for (int count = times.length; i < count; ++i) {
                // Zeroing the window keeps the very next tap from firing again.
                times[i] = 0L;
            }

            imageView.setEnabled(false);
            if (NeoUtils.getTimes(false) - UdpCache.cacheTime < 1800L) {
                NeoLog.e("postFileToS3 file limit! plz late");
                UdpCache.cacheFlag = false;
            } else {
                UdpUtil.udpInterface.uploadFile();
            }
        }
    }
}
