/*
 * Contract for the UDP reporting and log-file service, covering timers, request IDs, online-user
 * and warning messages, immediate sends, and saving, uploading and deleting log files. UdpUtil
 * holds the active implementation.
 */
package com.fenlevo.neosdk.contract.udp;

public interface UdpInterface {

    void initTimer();

    void cancelTimer();

    void addItem(String key);

    void sendWarnMsg(String appToken,String opId);

    String getRequestId();

    void sendMsg(String appToken,String opId);

    /**
     * 清空requestId
     */
    void resetUserRequestId();

    /**
     * 在线用户上报
     */
    void sendOnlineData(String opId);

    void sendOnlineData();

    void resetInitTime();

    void sendMsgNow(String msg, String key, long delay);

    /**
     * save log file
     */
    void logFile(String appToken,String key);

    void deleteLogFile();

    void uploadFile();
}
