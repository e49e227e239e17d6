/*
 * Sends one SNTP request over UDP to port 123 of a host and turns the server's transmit timestamp
 * into milliseconds since 1970, kept for getNtpTime. Any failure, a timeout included, makes
 * requestTime return false and leaves the previous value in place, which is 0 before any success.
 */
package com.taldalia.game.utils.PollingUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * 简单 SNTP 客户端，取网络时间（毫秒）
 */
public class SntpClient {
    private static final long OFFSET_1900_TO_1970 = 2208988800L;
    private long ntpTime;

    public boolean requestTime(String host, int timeout) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[48];
            buffer[0] = 0x1B;
            long requestTicks = System.nanoTime();
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), 123));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long elapsed = (System.nanoTime() - requestTicks) / 1000000;
            long seconds = 0;
            long fraction = 0;
            // Bytes 40-43 hold the seconds since 1900 and bytes 44-47 the fraction, both
            // big-endian; the 0xff mask stops sign extension from leaking into the shift.
            for (int i = 40; i < 44; i++) {
                seconds = (seconds << 8) | (buffer[i] & 0xff);
                fraction = (fraction << 8) | (buffer[i + 4] & 0xff);
            }
            // For example, a fraction of 0x80000000 gives 500 ms, and half the measured round trip
            // is added as the reply's travel time.
            ntpTime = (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L + elapsed / 2;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public long getNtpTime() {
        return ntpTime;
    }
}
