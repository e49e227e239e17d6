/*
 * Measures latency to a host off the UI thread: the port comes from the part of portSpec before
 * the first '|', up to three TCP connects with a 5000 ms timeout are timed, then Pinger supplies
 * an ICMP time and both go to the callback as ints. Errors outside the connect loop report -1, -1;
 * a null hostname reports nothing at all.
 */
package app.account;

import com.fenlevo.neosdk.base.PingDelayReporter;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.net.InetSocketAddress;
import java.net.Socket;

public final class PingTask implements Runnable {
    public final String portSpec;
    public final String hostname;
    public final ValueChangeCallback callback;

    public PingTask(String portSpec, String hostname, PingDelayReporter callback) {
        this.portSpec = portSpec;
        this.hostname = hostname;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // With no '|' the whole string is the port, e.g. "443" gives 443 and "443|x" also gives
        // 443; a non-number throws and reports -1, -1.
        String[] split = portSpec.split("\\|");
        if (hostname != null) {
            try {
                int port = Integer.valueOf(split[0]);
                // Stays -1 when all three connects fail, and that -1 is still reported alongside
                // the ICMP time.
                long tcpDelayMs = -1;
                NeoLog.i("toPing port:" + port);
                NeoLog.i("toPing", "hostname ip:" + hostname, "");

                for (int attempt = 0; attempt < 3; attempt++) {
                    Socket socket = null;

                    try {
                        long start = System.currentTimeMillis();
                        socket = new Socket();
                        socket.connect(new InetSocketAddress(hostname, port), 5000);
                        NeoLog.i("toPing Ping socket.hashCode:" + socket.hashCode());
                        // a successful connect ends the retries
                        attempt = 3;
                        // The elapsed time covers socket creation and the connect, in wall-clock
                        // milliseconds.
                        tcpDelayMs = System.currentTimeMillis() - start;
                        socket.close();
                        NeoLog.i("toPing Ping " + attempt + ": " + tcpDelayMs + " ms");
                    } catch (Exception e) {
                        NeoLog.i("toPing IOException: " + attempt + ": Timeout");
                    } finally {
                        NeoLog.i("toPing IOException: final");
                        if (socket != null) {
                            socket.close();
                        }
                    }
                }

                NeoLog.i("toPing TCP Ping time: " + tcpDelayMs + " ms");
                double icmpDelayMs = Pinger.ping(hostname);
                NeoLog.i("toPing Ping icmpTime:" + icmpDelayMs + " ms");
                // The casts truncate, e.g. an ICMP time of 23.8 becomes 23.
                callback.onValueChanged((int) tcpDelayMs, (int) icmpDelayMs);
            } catch (Exception e) {
                ErrorLogger.logException(e, StringBuilders.newBuilder("toPing Exception:"));
                callback.onValueChanged(-1, -1);
            }
        }
    }
}
