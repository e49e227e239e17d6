/*
 * Holds one UDP message: tag, content, timestamp, error level, extra data, account and an optional
 * argument string. Every constructor fills the account from the last login account in preferences
 * and sets the error level explicitly. The constructors differ in where the timestamp comes from
 * and whether a level or argument map is supplied.
 */
package com.velrorex.neoudp.udp;

import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.intercept.NeoProvider;

import java.util.Map;

public class UdpLocalData {
    private long sec;
    private String content;
    private String extData;
    private String tag;
    private String account;
    private String arg;
    /**
     * The default is "1", and the two constructors without a level argument also set it to "1".
     */
    private String errorLevel = "1";

    public String getArg(){
        return arg;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSec() {
        return sec;
    }

    public void setSec(long sec) {
        this.sec = sec;
    }

    public String getExtData() {
        // Returns "" rather than null, so callers can concatenate or send it without a null check.
        return extData == null? "" : extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getErrorLevel() {
        return errorLevel;
    }

    public void setErrorLevel(String errorLevel) {
        this.errorLevel = errorLevel;
    }

    public UdpLocalData(String tag,String content){
        this.tag = tag;
        this.content = content;
        // This two-argument form takes its time from NeoProvider; the other constructors use the
        // value they are given.
        this.sec = NeoProvider.getInstance().getTimestap();
        this.errorLevel = "1";
        this.account = NeoPreferencesUtils.getLastLoginAccount();
    }

    public UdpLocalData(String tag,String content,long sec){
        this.tag = tag;
        this.content = content;
        this.sec = sec;
        this.errorLevel = "1";
        this.account = NeoPreferencesUtils.getLastLoginAccount();
    }

    public UdpLocalData(String tag,String content,String errorLevel,long sec){
        this.tag = tag;
        this.content = content;
        this.sec = sec;
        this.errorLevel = errorLevel;
        this.account = NeoPreferencesUtils.getLastLoginAccount();
    }

    public UdpLocalData(String tag,String content,String errorLevel,long sec,Map arg) {
        this.tag = tag;
        this.content = content;
        this.sec = sec;
        this.errorLevel = errorLevel;
        // Only this constructor sets arg, storing the map's toString() text; with a null map, or
        // with any other constructor, getArg returns null.
        if (arg != null)
            this.arg = arg.toString();
        this.account = NeoPreferencesUtils.getLastLoginAccount();
    }
}
