/*
 * Implements UdpInterface by passing calls to UdpUtil, UdpCacheList and NeoLogFile. Most send
 * methods do nothing unless the stored UDP switch is on. The online reports are sent only after
 * UdpUtil has recorded an init time that is positive and earlier than the current timestamp. That
 * extra data comes from createExtJO.
 */
package com.velrorex.neoudp.udp;

import android.text.TextUtils;
import android.text.format.Time;

import com.velrorex.neoudp.UdpUtil;
import com.velrorex.neoudp.util.DeviceInfoUtil;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.contract.udp.UdpInterface;
import com.fenlevo.neosdk.intercept.NeoProvider;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class NeoUdpInterface implements UdpInterface {

    @Override
    public void initTimer() {
        // With the switch off, no timer is started and old log files are pruned in the background
        // instead.
        if (NeoPreferencesUtils.getUdpSwitch()) {
            UdpUtil.initTimer();
        } else {
            NeoLogFile.deleteFileAsync();
        }
    }

    @Override
    public void cancelTimer() {
        UdpUtil.cancelTimer();
    }

    @Override
    public void sendMsgNow(String function, String level, long timestamp) {
        if (NeoPreferencesUtils.getUdpSwitch()) {
            UdpUtil.sendMsgNow(new UdpLocalData(function, level, timestamp));
        }
    }

    @Override
    public void sendMsg(String position, String msg) {
        if (NeoPreferencesUtils.getUdpSwitch()) {
            UdpUtil.sendMsg(new UdpLocalData(position, msg));
        }
    }

    @Override
    public void sendWarnMsg(String position, String msg) {
        if (NeoPreferencesUtils.getUdpSwitch()) {
            UdpUtil.sendWarnMsg(position, msg);
        }
    }

    @Override
    public void addItem(String item) {
        UdpCacheList.addItem(item);
    }

    @Override
    public String getRequestId() {
        return UdpUtil.getRequestId();
    }

    @Override
    public void resetInitTime() {
        UdpUtil.resetInitTime();
    }

    @Override
    public void resetUserRequestId() {
        UdpUtil.resetUserRequestId();
    }

    @Override
    public void logFile(String tag, String item) {
        NeoLogFile.logFile(tag,item);
    }

    @Override
    public void uploadFile() {
        NeoLogFile.uploadFile();
    }

    @Override
    public void deleteLogFile() {
        // Builds today's name with the same pattern as NeoLogFile.checkFileAndDir, so only the
        // file currently being appended to survives.
        List<File> fileList = NeoLogFile.getFileList();
        if (fileList != null){
            Time time = new Time();
            time.setToNow();
            String fileName = "neolog" + (time.month + 1) + time.monthDay + ".txt";
            for (int i = 0;i<fileList.size();i++) {
                try {
                    if (!fileName.equals(fileList.get(i).getName()))
                        fileList.get(i).delete();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills in the session window, the online id and device fields. Any exception is swallowed, so
     * callers may get an object with only some keys filled in.
     */
    public JSONObject createExtJO(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("beginTime", UdpUtil.getInitTime());
            jsonObject.put("endTime", UdpUtil.getSec());
            jsonObject.put("onlineId", UdpUtil.getUserRequestId());

            NeoProvider.getInstance();
            DeviceInfoUtil.makeJson(NeoProvider.provideContext(), jsonObject);
        } catch (Exception e){

        }
        return jsonObject;
    }

    @Override
    public void sendOnlineData(String account) {
        //没打开就不用发啦
        if (!NeoPreferencesUtils.getUdpSwitch())
            return;
        if (TextUtils.isEmpty(account))
            return;

        NeoLog.d("sendOnlineData:1" + account + " " + UdpUtil.getInitTime() + " " +NeoUtils.getTimestamp() + " " + UdpUtil.getUserRequestId());
        UdpLocalData udpLocalData = new UdpLocalData("UserOnline", "");
        udpLocalData.setAccount(account);
        // Requires an init time that is set (above 0) and already in the past; otherwise nothing
        // is sent.
        if (NeoUtils.getTimestamp() > UdpUtil.getInitTime() && UdpUtil.getInitTime() > 0L) {
            udpLocalData.setExtData(createExtJO().toString());
            UdpUtil.sendMsgNow(udpLocalData,account);
        }
    }

    @Override
    public void sendOnlineData() {
        if (TextUtils.isEmpty(NeoProvider.getInstance().getAccount()))
            return;

        NeoLog.d("sendOnlineData:" + NeoProvider.getInstance().getAccount() + " " + UdpUtil.getInitTime() + " " +NeoUtils.getTimestamp() + " " + UdpUtil.getUserRequestId());
        UdpLocalData udpLocalData = new UdpLocalData("UserOnline", "");
        if (NeoUtils.getTimestamp() > UdpUtil.getInitTime() && UdpUtil.getInitTime() > 0L) {
            udpLocalData.setExtData(createExtJO().toString());
            UdpUtil.sendMsgNow(udpLocalData);
        }
    }
}
