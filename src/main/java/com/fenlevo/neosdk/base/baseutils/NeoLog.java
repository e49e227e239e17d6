/*
 * Static logging front end. Each call writes to Android logcat when isOpenlog is set, and also
 * hands the text to UdpUtil.udpInterface for file logging. The method-trace and warning variants
 * additionally send the text as a UDP message. Logcat tags come from genTag, which walks the
 * current stack to find the caller and formats its class, method and line through control. aMI and
 * aMO trace a method's entry and its result, choosing sendMsgNow over sendMsg through sendNow,
 * while setDebugLog sets the shared isOpenlog flag.
 */
package com.fenlevo.neosdk.base.baseutils;

import android.text.TextUtils;
import android.util.Log;

import com.fenlevo.neosdk.InnerInjector;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.contract.udp.UdpUtil;

import java.util.concurrent.ConcurrentHashMap;

import app.account.AppConfig;
import app.account.PushStorage;
import app.account.StringBuilders;
import app.account.StringConcat;

public class NeoLog {
    /**
     * Gates only the logcat output; logFile and the UDP sends run whatever its value. It starts
     * true until setDebugLog changes it.
     */
    private static boolean isOpenlog = true;
    /**
     * Last value logged per key by logOne; being a ConcurrentHashMap, it throws on a null key or
     * value, which logOne catches.
     */
    private static ConcurrentHashMap<String,String> dataMap = new ConcurrentHashMap<String,String>();
    /**
     * Prefix for tags built by genTag(true); logOne uses it bare as its logcat tag.
     */
    private static String TAG = "NeoSDK";
    private static int logFileNum=25;
    private static int deleteFileSize=3;
    private static boolean uploadError =false;


    public static void aMI(String methodName, String tag, Object... args) {
        // Two method names are renamed before anything is built, so the log line and the UDP
        // message both carry the new name.
        if (TextUtils.equals("dc_neo_sdk_gamedata_service", methodName)){
            methodName = "neosdk_set_service";
        } else if (TextUtils.equals("dc_neo_sdk_new_login_method", methodName)){
            methodName = "neosdk_login_method_click";
        }
        try {

            // Builds e.g. "call the method====>:foo args==1,x," for args (1, "x"); every argument,
            // the last included, is followed by a comma, and a null argument appends as "null".
            StringBuffer buf=new StringBuffer();
            buf.append("call the method====>:"+methodName);
            if (args != null && args.length > 0) {
                buf.append(" args==");
                for (int i = 0; i < args.length; i++) {
                    buf.append(args[i]);
                    buf.append(",");
                }
            }
            NeoLog.log(methodName, buf.toString());
            // sendNow ignores the name and returns true once a public key is known, so until then
            // messages go through sendMsg instead of sendMsgNow.
            if (sendNow(methodName)){
                UdpUtil.udpInterface.sendMsgNow(methodName, buf.toString(),NeoUtils.getTimestamp());
            }else {
                UdpUtil.udpInterface.sendMsg(methodName, buf.toString());
            }
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as aMI but with a "call the result" prefix and without the method-name renaming.
     */
    public static void aMO(String methodName, String tag, Object... args) {
        try {

            StringBuffer buf=new StringBuffer();
            buf.append("call the result====>:"+methodName);
            if (args != null && args.length > 0) {
                buf.append(" args==");
                for (int i = 0; i < args.length; i++) {
                    buf.append(args[i]);
                    buf.append(",");
                }
            }
            NeoLog.log(methodName, buf.toString());
            if (sendNow(methodName)){
                UdpUtil.udpInterface.sendMsgNow(methodName, buf.toString(),NeoUtils.getTimestamp());
            }else {
                UdpUtil.udpInterface.sendMsg(methodName, buf.toString());
            }
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Returns TAG followed by the caller description when bNeedPrefix is true, and an empty string
     * otherwise; the stack walk and the control call run in both cases.
     */
    private static String genTag(boolean bNeedPrefix) {
        // Two frames past genTag skips the public NeoLog method and lands on its caller (the frames
        // before genTag differ between ART and the JVM); wrapping these methods in another helper
        // shifts the reported caller.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int at = 0;
        // Finds this method's own frame by name instead of assuming a fixed index, since the
        // frames above it differ by runtime.
        while (!trace[at].getMethodName().equals("genTag")) {
            at++;
        }
        StackTraceElement caller = trace[at + 2];
        StringBuffer tag = null;
        if (bNeedPrefix) {
            tag = new StringBuffer(TAG);
        } else {
            tag = new StringBuffer();
        }
        String names=control(caller);
        if (bNeedPrefix){
            tag.append(names);
            return tag.toString();
        }else {
            return "";
        }

    }

    /**
     * A null message becomes "msg is empty"; logcat gets the caller tag only when isOpenlog is
     * set, while logFile always gets the message under genTag(false)'s empty tag.
     */
    public static void d(String msg) {
        if (msg==null) msg="msg is empty";
        if (isOpenlog)
        {
            Log.d(NeoLog.genTag(true), msg);
        }
        logFile(NeoLog.genTag(false), msg);
    }
    public static void http(String msg){
        NeoLog.log("Http",msg);
    }

    /**
     * The logcat tag is "NeoSDKLog" plus type, e.g. type "Http" from http() gives "NeoSDKLogHttp";
     * the file entry carries "type:" as a text prefix instead.
     */
    public static void log(String type,String msg)
    {

        if (isOpenlog){
            Log.d("NeoSDKLog"+type, msg);
        }
        logFile(NeoLog.genTag(false), type+":"+msg);
    }
    private static void logFile(String tag,String msg){
        UdpUtil.udpInterface.logFile(tag, msg);
    }
    /**
     * Logs only on the first set or when the value differs, e.g. logOne("uid","5") twice prints
     * once; a null msg throws from equals or put and is caught. Nothing is passed to logFile.
     */
    public static void logOne(String key,String msg){
        try{
            if (dataMap.containsKey(key)){
                String v=dataMap.get(key);
                if(!msg.equals(v)){
                    dataMap.put(key,msg);
                    if (isOpenlog)
                    {
                        Log.d(TAG, "set "+key+" value = "+msg+" oldValue="+v);
                    }
                }
            }else {
                dataMap.put(key,msg);
                if (isOpenlog)
                {
                    Log.d(TAG, "set "+key+" value = "+msg);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Forwards to aMI only when InnerInjector.isAspectSuccess() is false; the tag parameter is
     * dropped and "" passed in its place.
     */
    public static void mI(String methodName, String tag, String... args){
        if (!InnerInjector.isAspectSuccess()){
            aMI(methodName,"",args);
        }
    }
    public static void mO(String methodName, String tag, String... args){
        if (!InnerInjector.isAspectSuccess()){
            aMO(methodName,"",args);
        }
    }
    /**
     * methodName is not consulted: the answer depends only on whether NeoData holds a non-empty
     * public key.
     */
    public static boolean sendNow(String methodName) {
        return !TextUtils.isEmpty(NeoData.getInstance().getPublicKey());

    }
    public static void setDebugLog(boolean v)
    {
        // A test config value of "1" forces logging on and ignores v.
        if (AppConfig.getInstance().isTest.equals("1" )){
            isOpenlog=true;
        }else {
            isOpenlog=v;
            try{
                // A stored value that is present and not the text "null" overrides v: "true" turns
                // logging on, and any other value turns it off.
                String lg=PushStorage.getProviderType();
                if (!TextUtils.isEmpty(lg) && !lg.equals("null"))  {
                    NeoLog.isOpenlog=lg.equals("true");
                    Log.d("NEOSDK", "set neodebug log isOpenlog:"+NeoLog.isOpenlog);
                }else {
                    Log.d("NEOSDK", "set neodebug log isOpenlog is null:"+NeoLog.isOpenlog);
                }

            }catch (Exception ex){
                // If reading the stored value throws, isOpenlog keeps v, and the error goes to
                // logcat regardless of the flag.
                Log.e("NEOSDK",StringBuilders.newBuilder("set neodebug log isOpenlog Exception:").append(ex.getLocalizedMessage()).toString());
            }
        }
    }
    /**
     * Logcat only: unlike i, nothing is passed to logFile.
     */
    public static void n(String msg) {
        if (msg==null) msg="msg is empty";
        if (isOpenlog)
        {
            Log.i(NeoLog.genTag(true), msg);
        }
    }
    public static void i(String msg) {
        if (msg==null) msg="msg is empty";
        if (isOpenlog)
        {
            Log.i(NeoLog.genTag(true), msg);
        }
        logFile(NeoLog.genTag(false), msg);
    }
    /**
     * Formats "method:msg arg:x", adding the arg suffix only when arg is non-empty; upload builds
     * the same text.
     */
    public static void s(String methodName,String msg,String arg){
        if (msg==null) msg="msg is empty";
        String arg2="";
        if (!TextUtils.isEmpty(arg)){
            arg2=StringConcat.concat(" arg:",arg);
        }
        if (isOpenlog)
        {
            Log.d(NeoLog.genTag(true), methodName+":"+msg+arg2);
        }
        logFile(NeoLog.genTag(false), methodName+":"+msg+arg2);
    }
    /**
     * Same output as s, plus a warning message over UDP keyed by methodName.
     */
    public static void upload(String methodName,String msg,String arg){
        if (msg==null) msg="msg is empty";
        String arg2="";
        if (!TextUtils.isEmpty(arg)){
            arg2=StringConcat.concat(" arg:",arg);
        }
        if (isOpenlog)
        {
            Log.d(NeoLog.genTag(true), methodName+":"+msg+arg2);
        }
        logFile(NeoLog.genTag(false), methodName+":"+msg+arg2);
        UdpUtil.udpInterface.sendWarnMsg(methodName, methodName+":"+msg+arg2);
    }
    /**
     * Unlike the other levels, the logcat tag here is genTag(false), so it carries neither TAG nor
     * the caller prefix.
     */
    public static void v(String msg) {
        if (msg==null) msg="msg is empty";
        if (isOpenlog)
        {
            Log.v(NeoLog.genTag(false), msg);
        }
        logFile(NeoLog.genTag(false), msg);
    }

    public static void w(String msg) {
        if (msg==null) msg="msg is empty";
        if (isOpenlog)
        {
            Log.w(NeoLog.genTag(true), msg);
        }
        logFile(NeoLog.genTag(false), msg);
    }

    public static void e(String msg) {
        if (msg==null) msg="msg is empty";
        if (isOpenlog)
        {
            Log.e(NeoLog.genTag(true), msg);
        }
        logFile(NeoLog.genTag(false), msg);
    }


    /**
     * Formats a frame as e.g. ": com.example.Foo.bar(L:42)", which genTag appends after TAG.
     */
    private static String control(StackTraceElement caller) {

        if(caller == null) return "no ele";

        StringBuffer retv = new StringBuffer();

        // log class name
        String className=caller.getClassName();
        retv.append(StringBuilders.newBuilder(": ").append(className).toString());

        // log call method name
        String methodName=caller.getMethodName();
        retv.append("." + methodName);

        // log line number
        retv.append("(L:" + caller.getLineNumber() + ")");
        return retv.toString();
    }


    /**
     * The args string is appended directly, with no " arg:" prefix, unlike the other
     * three-argument overloads.
     */
    public static void d(String tag,String msg,String args) {
        if (msg==null) msg="msg is empty";
        TextUtils.isEmpty(args);
        if (isOpenlog)
        {
            Log.d(NeoLog.genTag(true), tag+":"+msg+args);
        }
        logFile(NeoLog.genTag(false), tag+":"+msg+args);
    }

    /**
     * Of the level-named three-argument overloads, only this one also sends the text through
     * sendWarnMsg, keyed by tag.
     */
    public static void e(String tag, String msg,String args){
        if (msg==null) msg="msg is empty";
        String arg2="";
        if (TextUtils.isEmpty(args)){
            arg2="";
        }else {
            arg2=StringConcat.concat(" arg:",args);
        }
        if (isOpenlog)
        {
            Log.e(NeoLog.genTag(true), tag+":"+msg+arg2);
        }
        logFile(NeoLog.genTag(false), tag+":"+msg+arg2);
        UdpUtil.udpInterface.sendWarnMsg(tag, tag+":"+msg+arg2);
    }

    public static void i(String tag, String msg,String args) {
        if (msg==null) msg="msg is empty";
        String arg2="";
        if (TextUtils.isEmpty(args)){
            arg2="";
        }else {
            arg2=StringConcat.concat(" arg:",args);
        }
        if (isOpenlog)
        {
            Log.i(NeoLog.genTag(true), tag+":"+msg+arg2);
        }
        logFile(NeoLog.genTag(false), tag+":"+msg+arg2);
    }

    public static void w(String tag, String msg,String args) {
        if (msg==null) msg="msg is empty";
        String arg2="";
        if (TextUtils.isEmpty(args)){
            arg2="";
        }else {
            arg2=StringConcat.concat(" arg:",args);
        }
        if (isOpenlog)
        {
            Log.w(NeoLog.genTag(true), tag+":"+msg+arg2);
        }
        logFile(NeoLog.genTag(false), tag+":"+msg+arg2);
    }
}
