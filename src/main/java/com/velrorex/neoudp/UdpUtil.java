package com.velrorex.neoudp;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.intercept.NeoProvider;
import com.velrorex.neoudp.udp.UdpLocalData;

import java.util.UUID;

/**
 * NeoUdpInterface's session side: starting it (the init's UDP switch on) stamps the session start
 * and loads the UDP method list with its log switches; it keeps the request ids. No UDP host is
 * named anywhere in the SDK, so the messages it is handed go nowhere.
 */
public class UdpUtil {
    /**
     * 0 means no session: before the first initTimer and after cancelTimer.
     */
    private static long initTime;
    /**
     * Fixed for the life of the process. userRequestId changes on each resetUserRequestId.
     */
    private static final String requestId = UUID.randomUUID().toString();
    private static String userRequestId = UUID.randomUUID().toString();

    public static void initTimer() {
        // The session start is stamped before the UDP method list loads.
        resetInitTime();
        NeoProvider.loadUdpKey();
    }

    public static void cancelTimer() {
        initTime = 0L;
    }

    public static void resetInitTime() {
        initTime = getSec();
    }

    public static long getInitTime() {
        return initTime;
    }

    /**
     * Every session time goes through NeoUtils.getTimestamp, so all of them share its unit.
     */
    public static long getSec() {
        return NeoUtils.getTimestamp();
    }

    public static String getRequestId() {
        return requestId;
    }

    public static void resetUserRequestId() {
        userRequestId = UUID.randomUUID().toString();
    }

    public static String getUserRequestId() {
        return userRequestId;
    }

    public static void sendMsg(UdpLocalData data) {
    }

    public static void sendMsgNow(UdpLocalData data) {
    }

    public static void sendMsgNow(UdpLocalData data, String account) {
    }

    public static void sendWarnMsg(String position, String msg) {
    }
}
