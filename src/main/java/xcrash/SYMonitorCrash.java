/*
 * Public entry point of the crash SDK, held as a lazily created singleton. init resolves the
 * process name, runs CrashSetup, records the start time and hands an InitCallback2 to
 * CrashMonitor, which continues start-up. The lifecycle callbacks registered later feed activity
 * events to LifecycleRecorder. Manual error reports run on TaskExecutor through ErrorReporter.
 * Caller-supplied extension data is held as a JSON array of key, value and name objects, mirrored
 * as text in jsonStr.
 */
package xcrash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import xcrash.o.AppUtils;
import xcrash.o.CrashMonitor;
import xcrash.o.CrashSetup;
import xcrash.o.ErrorReporter;
import xcrash.o.LifecycleRecorder;
import xcrash.o.TaskExecutor;

public class SYMonitorCrash {

    private final String TAG = "SYMonitorCrash";

    private String accountId = "";

    private String jsonStr = "";

    private boolean isSimulator = false;

    public long startAppTime = 0;
    private JSONArray jsonArray;

    private static SYMonitorCrash instance;

    public static SYMonitorCrash getInstance() {
        // The second null check inside the class lock stops two threads that both saw null from
        // each creating an instance.
        if (instance == null) {
            synchronized (SYMonitorCrash.class) {
                if (instance == null) {
                    instance = new SYMonitorCrash();
                }
            }
        }
        return instance;
    }

    /**
     * 设置用户ID
     *
     * @param id accountId
     */
    public void setAccountId(String id) {
        accountId = id;
    }

    public String getAccountId() {
        // A null id from setAccountId is turned into an empty string here, so callers get a
        // non-null value.
        if (TextUtils.isEmpty(accountId)) {
            accountId = "";
        }
        return accountId;
    }

    /**
     * 初始化设置
     *
     * @param application
     * @param callBack    回调函数
     */
    public void init(Application application, final SYMonitorCrashCallBack callBack) {
        final String processName = AppUtils.getProcessName(application.getBaseContext());

        // Without a process name, start-up stops here: no setup runs, the start time stays 0 and
        // CrashMonitor is not initialised.
        if (TextUtils.isEmpty(processName)) {
            return;
        }

        // Any exception from CrashSetup is swallowed, so monitor initialisation still goes ahead.
        try {
            CrashSetup.setup(application.getBaseContext());
        } catch (Exception e) {

        }

        // Stored in whole seconds since the epoch.
        startAppTime = System.currentTimeMillis() / 1000;

        // Its onInit configures crash capture, reports stored crash files and registers
        // mLifecycleCallback from this instance.
        CrashMonitor.getInstance().init(application, new InitCallback2(SYMonitorCrash.this, application, callBack));
    }

    //活动信息
    Application.ActivityLifecycleCallbacks mLifecycleCallback = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Each event pairs an action label with the activity's fully qualified class name. The
            // save-state and destroy callbacks below record nothing.
            LifecycleRecorder.getInstance().recordEvent("create", activity.getComponentName().getClassName());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            LifecycleRecorder.getInstance().recordEvent("start", activity.getComponentName().getClassName());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            LifecycleRecorder.getInstance().recordEvent("resume", activity.getComponentName().getClassName());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            LifecycleRecorder.getInstance().recordEvent("pause", activity.getComponentName().getClassName());
        }

        @Override
        public void onActivityStopped(Activity activity) {
            LifecycleRecorder.getInstance().recordEvent("stop", activity.getComponentName().getClassName());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public boolean isSimulator() {
        return isSimulator;
    }

    /**
     * 是否模拟器
     *
     * @param simulated true:模拟器
     */
    public void setSimulator(boolean simulated) {
        isSimulator = simulated;
    }

    /**
     * 主动发送异常信息
     *
     * @param context   context
     * @param errorType 异常类型
     * @param errorMsg  异常信息
     * @param threadName  线程
     */
    public void sendErrorMessage(final Context context, final String errorType, final String errorMsg, final String threadName) {
        // Returns at once; ErrorReporter runs later on TaskExecutor with an empty extra-info
        // string.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ErrorReporter.getInstance().report(context, errorType, errorMsg, threadName, "");
            }
        });
    }

    /**
     * 主动发送异常信息
     *
     * @param context   context
     * @param errorType 异常类型
     * @param errorMsg  异常信息
     * @param threadName  线程
     * @param userInfos 额外的信息
     */
    public void sendErrorMessage(final Context context, final String errorType, final String errorMsg, final String threadName, final String userInfos) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ErrorReporter.getInstance().report(context, errorType, errorMsg, threadName, userInfos);
            }
        });
    }


    /**
     * 设置扩展信息
     *
     * @param jsonInfo JSON 字符串
     * @param data     1：jsonInfo 的每个键值对各存为一项，名称由 keyToChange 转换；
     *                 2：jsonInfo 为单项，如
     *                 {"key" : "HP", "value": "50", "name": "生命值"}，name 为空时用 key
     */
    public void setExpandJson(String jsonInfo, int data) {
        try {
            // Rebuilds jsonArray from the saved text when there is any, otherwise keeps or creates
            // an array. A parse failure here is ignored and leaves jsonArray as it was.
            if (!TextUtils.isEmpty(jsonStr)) {
                jsonArray = new JSONArray(jsonStr);
            } else {
                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }
            }
        } catch (Exception e) {

        }

        try {

            // Mode 1 turns each top-level pair into its own entry. For {"roleID":"7"}, the stored
            // object has key roleID, value 7 and, as its name, the label that keyToChange gives
            // for roleID.
            if (data == 1) {
                Map<String, Map<String, String>> map = getMapStr(jsonInfo);
                if (map.size() > 0) {
                    for (Map.Entry<String, Map<String, String>> entry : map.entrySet()) {
                        Map<String, String> name = entry.getValue();
                        for (Map.Entry<String, String> entry2 : name.entrySet()) {
                            JSONObject o1 = new JSONObject();
                            o1.put("key", entry2.getKey());
                            o1.put("value", entry2.getValue());
                            o1.put("name", entry.getKey());
                            updateJsonArray(entry2.getKey(), o1);
                        }
                    }
                }
            } else if (data == 2) {
                // Mode 2 stores the whole object as given, extra fields included. An empty name is
                // filled from key, so {"key":"HP","value":"50"} gains name HP.
                JSONObject json = new JSONObject(jsonInfo);
                String name = json.optString("name");
                String key = json.optString("key");
                if (TextUtils.isEmpty(name)) {
                    json.put("name", key);
                }
                updateJsonArray(key, json);
            }
        } catch (Exception e) {

        }

        // For any other data value, or after a parse error, nothing is added, but jsonStr is still
        // rewritten from the current array.
        jsonStr = jsonArray.toString();

    }

    /**
     * Removes the first entry with the same key and appends value at the end, so each update moves
     * that key to the last position.
     */
    private void updateJsonArray(String key, JSONObject value) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = jsonArray.getJSONObject(i);
                // JSONArray.remove needs API level 19 or later. On lower levels nothing is
                // removed, so the new object is added beside the old one.
                if (object.optString("key").equals(key) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    jsonArray.remove(i);
                    break;
                }
            } catch (Exception e) {

            }
        }
        jsonArray.put(value);
    }

    public String getExpandJson() {
        return jsonStr;
    }

    /**
     * Scans the in-memory array for the first entry with the given key. Returns an empty string
     * when there is no match, the array is unset or the value is empty.
     */
    public String getExtendValue(String key) {
        String value = "";
        try {
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object.optString("key").equals(key)) {
                        value = object.optString("value");
                        break;
                    }
                }
            }
        } catch (Exception e) {

        }

        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }


    /**
     * Maps each display label to a one-pair map of the original key and its value as text. On a
     * parse error it returns whatever was collected so far, possibly an empty map.
     */
    private Map<String, Map<String, String>> getMapStr(String jsonString) {
        Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator iterator = jsonObject.keys();
            String key;
            String value;
            while (iterator.hasNext()) {
                key = "" + iterator.next();
                // String concatenation turns numbers and nested objects into text, and JSON null
                // becomes the text null.
                value = "" + jsonObject.get(key);
                // Pairs with an empty key or value are dropped, so {"vip":""} stores nothing.
                if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
                    Map<String, String> map2 = new HashMap<>();
                    map2.put(key, value);
                    map.put(keyToChange(key), map2);
                }
            }
        } catch (Exception e) {

        }
        return map;
    }

    /**
     * Maps known role and server field names to fixed display labels; any other key is returned
     * unchanged.
     */
    private String keyToChange(String key) {
        if (key.equals("innerVersion")) {
            return "游戏资源版本号";
        } else if (key.equals("roleID")) {
            return "角色ID";
        } else if (key.equals("serverID")) {
            return "服务器的ID";
        } else if (key.equals("serverName")) {
            return "服务器名称";
        } else if (key.equals("roleName")) {
            return "角色名称";
        } else if (key.equals("roleCTime")) {
            return "角色创建时间";
        } else if (key.equals("roleLevel")) {
            return "角色等级";
        } else if (key.equals("vip")) {
            return "角色的Vip等级";
        } else if (key.equals("roleGender")) {
            return "角色性别";
        } else if (key.equals("moneyNum")) {
            return "角色身上的游戏币数量";
        } else if (key.equals("professionName")) {
            return "角色职业名称";
        } else if (key.equals("power")) {
            return "角色战力";
        } else if (key.equals("dailyActive")) {
            return "活跃度";
        }
        return key;
    }

    public void setDomainName(String domain) {
        CrashMonitor.getInstance().setDomain(domain);
    }
}
