/*
 * Measures latency to a host as the mean of three InetAddress.isReachable probes, each with a
 * 5-second timeout; a host name that cannot be resolved throws.
 */
package app.account;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.io.IOException;
import java.net.InetAddress;

public final class Pinger {
    public static double ping(String host) throws IOException {
        double totalTime = 0.0;
        InetAddress inet = InetAddress.getByName(host);

        // 进行 3 次 Ping
        for (int i = 0; i < 3; i++) {
            long startTime = System.nanoTime();
            boolean reachable = inet.isReachable(5000); // 超时时间 5 秒
            if (reachable) {
                long endTime = System.nanoTime();
                double pingTime = (endTime - startTime) / 1_000_000.0; // 转换为毫秒
                totalTime += pingTime;
                NeoLog.i("toPing Ping  回应时间：" + pingTime + " ms");
            } else {
                NeoLog.i("toPing Ping  请求超时");
            }
        }

        // Timed-out probes add nothing but still count in the divisor: 10 ms, 20 ms and a timeout
        // give 30 / 3 = 10 ms, and three timeouts give 0.
        double averageTime = totalTime / 3;
        return averageTime;
    }
}
