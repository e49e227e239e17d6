/*
 * Sends login, registration, binding, payment-way and order events as immediate UDP messages
 * stamped with NeoUtils.getTimestamp(), most of them also echoed to NeoLog.d. It also forwards
 * online-data requests to the UDP interface.
 */
package com.fenlevo.neosdk.base.baseutils;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.contract.udp.UdpUtil;

public class UdpMsgUtil {
    public static void loginFail(int code,String msg) {
        // The payload is "code:msg", e.g. loginFail(1001,"bad") sends "1001:bad" under the name
        // "LoginFail".
        NeoLog.d("call the method====>loginFail:"+code+":"+msg);
        UdpUtil.udpInterface.sendMsgNow("LoginFail", code+":"+ msg,NeoUtils.getTimestamp());
    }
    public static void regFail(int code,String msg) {
        NeoLog.d("call the method====>regFail:"+code+":"+msg);
        UdpUtil.udpInterface.sendMsgNow("regFail", code+":"+msg,NeoUtils.getTimestamp());
    }
    public static void bindError(int code,String msg) {
        NeoLog.d("call the method====>bindError:"+code+":"+msg);
        UdpUtil.udpInterface.sendMsgNow("bindError", code+":"+ msg,NeoUtils.getTimestamp());
    }
    public static void paway(String way) {
        NeoLog.d("call the method====>payWay:"+ way);
        // The payment way is sent unchanged as the payload, under the name "payWay" rather than
        // the method's own name.
        UdpUtil.udpInterface.sendMsgNow("payWay", way,NeoUtils.getTimestamp());
    }
    public static void fastLoginFail(int code,String msg) {
        NeoLog.d("call the method====>fastLoginFail:"+code+":"+msg);
        UdpUtil.udpInterface.sendMsgNow("fastLoginFail", code+":"+ msg,NeoUtils.getTimestamp());
    }
    public static void createOrderError(int code,String msg) {
        // Unlike the other reporters, this one skips the local NeoLog.d line and only sends the
        // UDP message.
        UdpUtil.udpInterface.sendMsgNow("createOrderError", code+":"+ msg,NeoUtils.getTimestamp());
    }
    public static void sendOnlineData(String tag) {
        UdpUtil.udpInterface.sendOnlineData(tag);
    }
    public static void sendOnlineData() {
        UdpUtil.udpInterface.sendOnlineData();
    }
}
