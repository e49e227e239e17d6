/*
 * Collects SDK log records, keeps each one in local storage and uploads it in the background.
 * saveLog filters records by type against two switches, and save writes the record as JSON to a
 * file and registers its millisecond key in the "log_save" preferences. It then starts an upload
 * pass through logReport. fecthLogs walks the registered keys, reads each file and hands its
 * fields to logHttp, which encrypts and posts them on another worker thread. onLogSuccess removes
 * a key once the server accepts the record or retries run out; reCheck is a single failure counter
 * shared by every upload.
 */
package com.fenlevo.neosdk.log;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import app.account.ExceptionMessageAppender;
import app.account.LogFileReader;
import app.account.PreferencesHelper;
import app.account.SignatureUtils;
import app.account.StringBuilders;

import org.json.JSONObject;

/**
 * Function: 收集日志记录
 */

public class Collections {
    /**
     * Created lazily; getInstance is synchronized, so concurrent first calls still build only one
     * instance.
     */
    private static Collections logCollection;
    /**
     * Failure count shared by all records and threads, not kept per log. Each save and each
     * accepted upload set it to 0; logHttp and reLogCheck read it to choose between an immediate
     * retry, a one-minute delayed retry or dropping the record.
     */
    private int reCheck = 0;

    //是否开启SDK核心日志
    private boolean isOpenCoreLog = true;
    /**
     * Off by default, so records of non-core types are discarded until setOpenLog(true) is called.
     */
    private boolean isOpenLog = false;
    // Upload passes run one at a time under this lock, apart from the monitor that saveLog and
    // logReport hold.
    private final Object fetchLock = new Object();


    private Collections() {
    }

    /**
     * 实例化事件收集
     *
     * @return
     */
    public synchronized static Collections getInstance() {
        if (null == logCollection) {
            logCollection = new Collections();
        }
        return logCollection;
    }

    public void setOpenCoreLog(boolean openCoreLog) {
        isOpenCoreLog = openCoreLog;
    }

    public void setOpenLog(boolean openLog) {
        isOpenLog = openLog;
    }

    public boolean isOpenCoreLog() {
        return isOpenCoreLog;
    }

    public boolean isOpenLog() {
        return isOpenLog;
    }

    /**
     * 记录日志 保存本地日志
     */
    public synchronized void saveLog(final Activity activity, final int type, final String status, final String postData, final String returnData, final String url) {
        // 核心日志类型
        if (1 == type || 13 == type || 2 == type || 5 == type || 4 == type || 7 == type) {
            // Types 1, 2, 4, 5, 7 and 13 are kept by default because isOpenCoreLog starts true;
            // any other type, e.g. 3, is saved only when isOpenLog is set.
            if (isOpenCoreLog) {
                save(activity, type, status, postData, returnData, url);
            }
        } else {
            if (isOpenLog) {
                save(activity, type, status, postData, returnData, url);
            }
        }
    }

    /**
     * Persists one record and triggers an upload. Any failure is caught and only logged, so the
     * caller never sees an exception.
     */
    private void save(final Activity activity, final int type, final String status, final String postData, final String returnData, final String url) {
        try {
            String log = getLogMsg(activity, type, status, postData, returnData, url);
            LogFileReader logFileReader = LogFileReader.getInstance(activity);
            // The current time in ms, as text, names both the file and the preference entry; two
            // saves in the same millisecond get the same key.
            String key = System.currentTimeMillis() + "";
            // The stored value is only a marker. fecthLogs takes the keys of "log_save" as the
            // list of pending records, so a file whose key is missing here is never uploaded. If
            // writeFile then fails, the key exists but its content cannot be parsed, and fecthLogs
            // skips that entry.
            PreferencesHelper.saveString(activity, "log_save", key, "1");
            logFileReader.writeFile(key, log);
            // A new record clears the shared failure count, so its upload starts with immediate
            // retries again.
            reCheck = 0;
            NeoLog.i("logSave", "logReport saveLog:", String.valueOf(type));
            // Passes a delay of 0, so the pass starts without waiting.
            logReport(activity, 0);
        } catch (Exception e) {
            NeoLog.w("logSave", "logReport catch Exception:", e.getLocalizedMessage());
        }
    }


    /**
     * Builds the record text that fecthLogs later parses with getInt, getLong and optString. If a
     * put throws, the outer catch returns only the fields added so far, and fecthLogs then skips
     * that entry.
     */
    public static String getLogMsg(Activity activity, int type, String status, String postData, String returnData, String url) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("status", status);
            jsObj.put("type", type);
            jsObj.put("postData", postData);
            jsObj.put("returnData", returnData);
            jsObj.put("url", url);
            jsObj.put("sdkCreateTime", NeoUtils.getTimes(false));
            jsObj.put("networkType", NeoData.getInstance().getNetworkType());
            jsObj.put("networkData", NeoUtils.getNetworkName(activity));
            try {
                // A null user or a failing lookup lands in the inner catch and stores an empty
                // account, so the record is still produced.
                UserInfo user = LoginManager.getInstance().getUserLoginInfo(activity);
                if (TextUtils.isEmpty("" + user.getAccount())) {
                    jsObj.put("account", "");
                } else {
                    jsObj.put("account", user.getAccount());
                }
            } catch (Exception e) {
                jsObj.put("account", "");
                NeoLog.w("getLogMsg", "add log error", e.getLocalizedMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsObj.toString();
    }


    /**
     * 日志上报发送
     *
     * @param type
     */
    public synchronized void logReport(final Activity activity, final int type) {
        // Each call queues its own task, so several passes can be pending at once; fetchLock makes
        // them run one after another.
        NeoLog.s("logReport", "runnable logReport:", String.valueOf(type));

        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                if (0 != type) {
                    try {
                        // Delay of type × 10 ms before the pass, e.g. 50 gives 500 ms.
                        Thread.sleep(type * 10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                fecthLogs(activity);
            }
        });

    }


    /**
     * 读取内容协议发送
     */
    private void fecthLogs(Activity activity) {
        // Reads every pending key and uploads them in turn. Removal happens later in onLogSuccess,
        // not in this loop.
        synchronized (fetchLock) {
            try {
                // A snapshot of all pending keys taken when the pass starts; records saved during
                // the pass wait for the pass that save itself queued.
                Map<String, ?> allContent = PreferencesHelper.getAllData(activity, "log_save");
                LogFileReader logFileReader = LogFileReader.getInstance(activity);
                // 遍历参数，处理并提交
                // EntrySet:是Map类把key-value看做是一个整体的方式： Set<Map.Entry<Object, Object>>
                // entryset()方法：把Map的key-value放在Entry中，把Entry放到set里面
                for (Iterator<? extends Map.Entry<String, ?>> it = allContent.entrySet().iterator(); it.hasNext(); ) {
                    String postData = null;
                    String returnData = null;
                    String url = null;
                    String account = "";
                    long sdkCreateTime = 0;
                    int status = 0;
                    int type = 0;
                    int networkType = 0;
                    String networkData = "";
                    Map.Entry<String, ?> entry = it.next();
                    try {
                        NeoLog.i("fecthLogs", "logReport allContent!=null is", allContent.toString());
                        String key = entry.getKey();
                        NeoLog.i("fecthLogs", "type is :", key);
                        // The file must hold the JSON built by getLogMsg; unreadable or non-JSON
                        // content throws, and the entry is skipped but left registered.
                        String content = logFileReader.readLogFile(key);
                        JSONObject object = new JSONObject(content);

                        try {
                            if (!TextUtils.isEmpty("" + object.get("account"))) {
                                account = "" + object.get("account");
                            }
                        } catch (Exception e) {
                            NeoLog.i("fecthLogs", "fetch log error：", e.getLocalizedMessage());
                        }
                        // account is read outside this check so that a missing account field only
                        // leaves it as an empty string. A missing postData, returnData or url is
                        // sent as an empty string. Any other missing field throws, the entry
                        // is skipped, and it stays stored.
                        if (NeoUtils.isNetworkConnected(activity)) {
                            status = object.getInt("status");
                            type = object.getInt("type");
                            postData = object.optString("postData");
                            returnData = object.optString("returnData");
                            url = object.optString("url");
                            sdkCreateTime = object.getLong("sdkCreateTime");
                            networkType = object.getInt("networkType");
                            networkData = object.getString("networkData");
                            // Only schedules the upload on another thread and returns at once, so
                            // the pass neither waits for nor learns the result.
                            logHttp(activity, status, type, postData, returnData, url, sdkCreateTime, networkType, networkData, account, entry.getKey());
                        } else {
                            NeoLog.i("fecthLogs", "fetch log no net：", "");
                            // Without a network the whole pass ends here, and the remaining
                            // entries stay stored until the next logReport.
                            return;
                        }
                        if (entry.getKey().equals("")) {//空key值数据不做保存
                            it.remove();
                        }
                    } catch (Exception e) {
                        NeoLog.e("fecthLogs", "logReport get data  is Exception", e.getLocalizedMessage());
                    }
                    // There is a pause of 3000 to 4999 ms between entries. Only the pass lock is
                    // held during it, so saveLog and logReport callers on other threads are not
                    // blocked by it.
                    Thread.sleep(new Random().nextInt(2000) + 3000);
                }
            } catch (Exception e) {
                // An interrupt during the pause between entries lands here and ends the pass.
                NeoLog.e("fecthLogs", "logReport Exception", e.getLocalizedMessage());
            }
        }
    }

    /**
     * http 协议 发送requ
     */
    public void logHttp(final Activity activity, final int status, final int type, final String postData, final String returnData, final String url, final long sdkCreateTime, final int networkType, final String networkData, final String account, final String logKey) {
        // Sends one record. Every failure goes through reLogCheck, which may call back into this
        // method, so one record can produce a chain of upload tasks.
        NeoLog.i("logHttp", "android logHttp########", "");
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    long timestamp = NeoUtils.getTimes(false);
                    // A zero timestamp counts as a failure with id 1900006 and is retried without
                    // sending anything.
                    if (0 == timestamp) {
                        reLogCheck(activity, status, type, postData, returnData, url, sdkCreateTime, networkType, networkData, account, logKey, 1900006, "logHttp timeStamp error:getTimestamp is null", "", "");
                        return;
                    }
                    HashMap<String, Object> reqMap = new HashMap<>();
                    reqMap.put("opId", NeoData.getInstance().getOpId());
                    reqMap.put("gameId", NeoData.getInstance().getGameId());
                    reqMap.put("hashValue", SignatureUtils.getSignatureHash(activity));
                    reqMap.put("md5Value", SignatureUtils.getSignMd5(activity));
                    reqMap.put("status", status);
                    reqMap.put("type", type);
                    reqMap.put("postData", postData);
                    reqMap.put("returnData", returnData);
                    reqMap.put("deviceId", NeoUtils.getDEVICE_ID(activity));
                    reqMap.put("timestamp", timestamp);
                    reqMap.put("account", account);
                    reqMap.put("url", url);
                    reqMap.put("sdkCreateTime", sdkCreateTime);
                    reqMap.put("networkType", networkType);
                    reqMap.put("networkData", networkData);
                    // The full record is serialized to JSON and encrypted with secret and iv; line
                    // breaks are stripped from every value before it goes on the wire.
                    String reqData = NeoUtils.getJson(reqMap);
                    String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                    String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                    String data = (NeoUtils.getData(reqData, secret, iv)).replaceAll("\r\n|\r|\n", "");
                    // The header key is iv + secret encrypted with the public key, so the receiver
                    // can decrypt data.
                    String signatureKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                    // Only opId, gameId, status and account travel in plain form beside the
                    // encrypted payload.
                    HashMap<String, Object> reqList = new HashMap<>();
                    reqList.put("opId", NeoData.getInstance().getOpId());
                    reqList.put("gameId", NeoData.getInstance().getGameId());
                    reqList.put("status", status);
                    reqList.put("account", account);
                    reqList.put("data", data);
                    String requ = new HttpResult().dataPost(NeoUrl.logPort(), reqList, data, signatureKey);
                    NeoLog.i("logHttp", "log http result:", requ);
                    JSONObject requobj = new JSONObject(requ);
                    // The reply must carry code and msg; a missing field throws and is retried as
                    // id 1900003.
                    int code = requobj.getInt("code");
                    String msg = requobj.getString("msg");
                    if (code == 0) {
                        reCheck = 0;
                        onLogSuccess(logKey);
                    } else if (code != 0 && reCheck < 3) {
                        reLogCheck(activity, status, type, postData, returnData, url, sdkCreateTime, networkType, networkData, account, logKey, 1900003, "logHttp error code:" + code + " , msg" + msg, data, signatureKey);
                    } else {
                        reCheck = 0;
                        onLogSuccess(logKey);
                    }
                } catch (SocketTimeoutException e) {
                    NeoLog.e("logHttp", "logHttp SocketTimeoutException:", e.getLocalizedMessage());
                    reLogCheck(activity, status, type, postData, returnData, url, sdkCreateTime, networkType, networkData, account, logKey, 1900001, StringBuilders.newBuilder("logHttp SocketTimeoutException:").append(e.getMessage()).toString(), "", "");
                } catch (Exception e) {
                    NeoLog.e("logHttp", "logHttp Exception:", e.getLocalizedMessage());
                    reLogCheck(activity, status, type, postData, returnData, url, sdkCreateTime, networkType, networkData, account, logKey, 1900003, ExceptionMessageAppender.appendExceptionMessage(e, StringBuilders.newBuilder("logHttp Exception:")), "", "");
                }
            }
        });
    }

    /**
     * 日志发送异常重新校验数据 准备重发
     *
     * @param activity
     * @param status
     * @param type
     * @param postData
     * @param returnData
     * @param url
     * @param logKey
     * @param errorId
     * @param msg
     * @param data
     * @param sign
     */
    private void reLogCheck(Activity activity, int status, int type, String postData, String returnData, String url, long sdkCreateTime, int networkType, String networkData, String account, String logKey, int errorId, String msg, String data, String sign) {
        // Retries are not bounded by the check in logHttp. At counts 0 to 3 the resend is
        // immediate; at 4 to 8 it comes after one minute; from 9 on, the record is dropped.
        NeoLog.s("reLogCheck", "reCheckUpdata########", "");
        if (reCheck <= 3) {//近期错误直接重发
            logHttp(activity, status, type, postData, returnData, url, sdkCreateTime, networkType, networkData, account, logKey);
        } else {
            try {
                if (reCheck < 9) {//超过三次错误自动延迟1分钟
                    // Blocks the worker thread that called this for one minute; the fetch pass on
                    // its own thread is not held up.
                    Thread.sleep(1000 * 60);
                    logHttp(activity, status, type, postData, returnData, url, sdkCreateTime, networkType, networkData, account, logKey);
                    NeoLog.d("reLogCheck", "logReport Collections retry ", String.valueOf(reCheck));
                } else {
                    // Gives up: the key is deleted as if the upload had succeeded.
                    reCheck = 0;
                    onLogSuccess(logKey);
                }
            } catch (Exception e) {
                NeoLog.e("reLogCheck", "reLogCheck Exception", e.getLocalizedMessage());
            }
        }
        // Runs after every branch and after logHttp has only scheduled its task, so after a drop
        // reCheck ends at 1, not 0.
        reCheck++;
    }

    /**
     * 上报成功删除原记录
     *
     * @param key
     */
    public void onLogSuccess(String key) {
        // Deletes only the "log_save" preference entry, using the SDK context rather than an
        // activity. Later passes no longer see the key, so the record is not sent again.
        NeoLog.i("onLogSuccess", "Log  Success  del：", key);
        PreferencesHelper.deleteContent(NeoManager.getInstance().getContext(), "log_save", key);
    }


}
