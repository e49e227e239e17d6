/*
 * Holds the active UdpInterface in a static field that starts as a do-nothing implementation, so
 * SDK code can call it before a real service is installed.
 */
package com.fenlevo.neosdk.contract.udp;

public class UdpUtil {

    /**
     * volatile so that a replacement assigned by NeoProvider.setNeoUdpInterface on one thread is
     * seen by reporting code on other threads. Every default method does nothing and getRequestId
     * returns an empty string, so calls made before setup have no effect.
     */
    public static volatile UdpInterface udpInterface = new UdpInterface() {
        @Override
        public final void initTimer() {

        }

        @Override
        public final void cancelTimer() {

        }

        @Override
        public final void addItem(String key) {

        }

        @Override
        public final void sendWarnMsg(String appToken, String opId) {

        }

        @Override
        public final String getRequestId() {
            return "";
        }

        @Override
        public final void sendMsg(String appToken, String opId) {

        }

        @Override
        public final void resetUserRequestId() {

        }

        @Override
        public final void sendOnlineData(String opId) {

        }

        @Override
        public final void sendOnlineData() {

        }

        @Override
        public final void resetInitTime() {

        }

        @Override
        public final void sendMsgNow(String msg, String appToken, long delay) {

        }

        @Override
        public final void logFile(String appToken, String eventName) {

        }

        @Override
        public final void deleteLogFile() {

        }

        @Override
        public final void uploadFile() {

        }
    };

}
