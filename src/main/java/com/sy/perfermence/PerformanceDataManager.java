/*
 * Collects app performance samples on a background HandlerThread and hands snapshots of them to a
 * task executor as PerformanceReportTask jobs. initConfig must run first: it stores the context,
 * records the app uid for traffic sampling, reads the display refresh rate and initialises the
 * session in DataMakeTools. start, stop, tagging, setExpand and setUserId do nothing until that
 * session holds a non-empty id. start builds a handler whose messages each sample one metric and
 * re-post themselves, and stop removes them. The latest CPU, memory, traffic and latency values
 * sit in fields that are read whenever a report is built: on stop, when the app goes to the
 * background, or from insertGameInfo.
 */
package com.sy.perfermence;

import app.net.ApiConfig;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import com.sy.perfermence.callback.Completion;
import com.sy.perfermence.callback.ResultCallback;
import com.sy.perfermence.utils.AppContext;
import com.sy.perfermence.utils.ConfigLoader;
import com.sy.perfermence.utils.DeviceStateChecker;
import com.sy.perfermence.utils.LogUtil;
import com.sy.perfermence.utils.TaskExecutor;

import app.perf.CpuInfo;
import app.perf.DataMakeTools;
import app.perf.MemoryInfoUtils;
import app.perf.NameFilter;
import app.perf.PerformanceReportTask;
import app.perf.TagManager;
import app.perf.TrafficMonitor;

public class PerformanceDataManager {

    private final String TAG = "PerformanceDataManager";
    private final int MAX_FRAME_RATE = 60;
    /**
     * Sampling periods in milliseconds: memory every 16000 and CPU every 5000, while the traffic
     * and NameFilter loops repeat every 4000. NORMAL_SAMPLING_TIME (1000) is only the delay before
     * each loop first fires after start.
     */
    private final int NORMAL_MEMORY_SAMPLING_TIME = 1000 * 16;
    private final int NORMAL_CPU_SAMPLING_TIME = 1000 * 5;
    private final int NORMAL_BATTERY_SAMPLING_TIME = 1000 * 4;
    public final int NORMAL_UPLOAD_TIME = 1000 * 5;
    private final int NORMAL_SAMPLING_TIME = 1000;
    private static PerformanceDataManager performanceDataManager;
    public Context mContext;
    private ActivityManager mActivityManager;
    private WindowManager mWindowManager;
    private HandlerThread mHandlerThread;
    private Handler mNormalHandler;

    /**
     * Each message code names one self-rescheduling loop on mNormalHandler. removeMessages with
     * the same code ends that loop.
     */
    private final static int MSG_CPU = 1;
    private final static int MSG_MEMORY = 2;
    private final static int MSG_NET_FLOW = 4;
    private final static int MSG_BATTERY = 5;

    /**
     * 最大帧率
     */
    private int mMaxFrameRate = MAX_FRAME_RATE;
    /**
     * 实时帧率
     */
    private int mLastFrameRate = MAX_FRAME_RATE;
    /**
     * start sets this to true and stop sets it to false. setExpand and insertGameInfo check it
     * before reporting.
     */
    public static boolean isStart = false;

    /**
     * Worker tasks or the handler thread write these latest samples, and other threads read them
     * when building a report. networks stays null until the first traffic sample.
     */
    private float mLastCpuData;
    private float mLastMemoryData;
    private float mMaxMemory;
    private float networks[] = null;
    private int mNetworkLatency;

    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    private String userId = "";
    private String expand = "";
    private String extraAppid = "";
    private boolean isFront = true;

    private PerformanceDataManager() {
    }

    /**
     * Creates the single instance on first use. The second null check inside the lock means that
     * when two threads both pass the first check, only one instance is created.
     */
    public static PerformanceDataManager getInstance() {
        if (performanceDataManager == null) {
            synchronized (PerformanceDataManager.class) {
                if (performanceDataManager == null) {
                    performanceDataManager = new PerformanceDataManager();
                }
            }
        }
        return performanceDataManager;
    }

    /**
     * Ready means the session id is neither null nor empty. TextUtils.isEmpty treats both cases
     * the same way.
     */
    private boolean initSuc() {
        LogUtil.log(TAG, "initSuc", "sessionId: " + DataMakeTools.getInstance().sessionId);
        return !TextUtils.isEmpty(DataMakeTools.getInstance().sessionId);
    }

    /**
     * Time of the last expand value that was actually submitted. 0 means none has been submitted
     * yet.
     */
    private long lastCallTime = 0;
    public void setExpand(String extend) {

        try {

            if (!initSuc()) {
                return;
            }

            LogUtil.log(TAG, "setExpand", extend);

            // The value is stored before the remaining checks, so getExpand returns the latest
            // value even when it is not submitted.
            expand = extend;

            // Once the session has accepted an extension, later values are still stored but are
            // not submitted again.
            if (DataMakeTools.getInstance().extendAccepted) {
                LogUtil.log(TAG, "setExpand", "已经上报过，不再重复上报-7002");
                return;
            }

            if (TextUtils.isEmpty(DataMakeTools.getInstance().sessionId)) {
                LogUtil.log(TAG, "setExpand", "SessionId 为空");
                return;
            }

            if (TextUtils.isEmpty(expand)) {
                LogUtil.log(TAG, "setExpand", "expand 为空");
                return;
            }

            if (!isStart) {
                LogUtil.log(TAG, "setExpand", "关停后不上报");
                return;
            }

            long now = System.currentTimeMillis();
            // Example: a call at 5500 ms after a submission at 5000 ms is 500 apart and is
            // dropped. The very first call passes because lastCallTime is still 0.
            if (lastCallTime != 0 && (now - lastCallTime) < 1000) {
                LogUtil.log(TAG, "setExpand", "毫秒级上报过滤");
                return;
            }

            // Only calls that pass every check reach this line, so rejected calls do not restart
            // the one-second window.
            lastCallTime = System.currentTimeMillis();

            DataMakeTools.getInstance().submitExpand(expand);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isFront() {
        return isFront;
    }

    /**
     * Only an Activity or Application context can register the callbacks. Any other Context type
     * registers nothing, and any exception is swallowed.
     */
    private void registerAct(Context context) {
        try {
            if (context instanceof Activity || context instanceof Application) {
                Application application = context instanceof Activity
                        ? ((Activity) context).getApplication() : (Application) context;
                application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    // A weak reference, so the callback does not keep the last resumed activity in
                    // memory.
                    private WeakReference<Activity> resumed;

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        // isFront is set on resume and cleared only when the activity that stops
                        // is the one resumed last.
                        resumed = new WeakReference<>(activity);
                        isFront = true;
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        // A stop of any activity other than the last resumed one is ignored.
                        // Example: A resumes B and then A stops, so isFront stays true. If the
                        // weak reference has been cleared, get() returns null and the stop is also
                        // ignored. Before any resume has been seen, the check passes.
                        if (resumed != null && resumed.get() != activity) {
                            return;
                        }
                        isFront = false;
                        DataMakeTools sessionManager = DataMakeTools.getInstance();
                        float[] values = NameFilter.getInstance().getValues();
                        // Going to the background queues a report of the current samples with
                        // empty game info.
                        TaskExecutor.getInstance().execute(new PerformanceReportTask(sessionManager,
                                values, mLastCpuData, mLastMemoryData, networks, mNetworkLatency, ""));
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {

                    }
                });
            }
        } catch (Exception e) {

        }
    }

    public void setUserId(String userId) {
        LogUtil.log(TAG, "setUserId", userId);
        if (!initSuc()) {
            return;
        }
        this.userId = userId;
    }

    public void setDomainName(String domainName) {
        if (TextUtils.isEmpty(domainName)) {
            return;
        }
        ApiConfig.baseUrl = "http://" + domainName + "/";
    }

    /**
     * Stored as given and carried unchanged in every later report.
     */
    public void postNetworkLatency(int latency) {
        mNetworkLatency = latency;
    }

    public void setDebug(boolean debug) {
        LogUtil.debug = debug;
    }

    public void initConfig(Context context, String appId, String deviceId, String gameVersion, Completion completion) {

        try {

            mContext = context;
            ConfigLoader.getInstance().load();

            LogUtil.log(TAG, "initConfig", "extraAppid: " + appId + ",deviceId: " + deviceId + ",gameVersion: " + gameVersion);
            extraAppid = appId;
            AppContext.init(context);

            // remember the app's uid for traffic sampling
            TrafficMonitor trafficMonitor = TrafficMonitor.getInstance();
            try {
                // If the uid lookup fails, the error is only printed and the monitor's uid is left
                // as it was.
                trafficMonitor.uid = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).uid;
            } catch (Exception e) {
                e.printStackTrace();
            }

            mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            if (mWindowManager != null) {
                // The refresh rate is truncated to an int, so 59.94 Hz becomes 59 and 90.0 becomes
                // 90.
                mMaxFrameRate = (int) mWindowManager.getDefaultDisplay().getRefreshRate();
            } else {
                mMaxFrameRate = MAX_FRAME_RATE;
            }

            // The completion is handed to the session init, which reports the result. If anything
            // above throws, the catch block calls it instead with false and an empty message.
            DataMakeTools.getInstance().init(appId, deviceId, gameVersion, completion);

        } catch (Exception e) {
            LogUtil.log(TAG, "init error", e.toString());
            completion.callBack(false, "");
        }

        // This sits outside the try block, so lifecycle tracking is registered even when
        // initialisation threw.
        registerAct(context);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 开启采集信息
     */
    public void start() {

        try {

            if (!initSuc()) {
                return;
            }

            // isStart is set before the thread and handler exist. If creating them fails, the
            // exception is swallowed and isStart stays true.
            isStart = true;

            LogUtil.log(TAG, "start", "");
            // The thread and handler are reused while they are non-null. stop nulls both, so the
            // next start builds fresh ones.
            if (mHandlerThread == null) {
                mHandlerThread = new HandlerThread("handler-thread");
                mHandlerThread.start();
            }

            if (mNormalHandler == null) {
                mNormalHandler = new Handler(mHandlerThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // Each case re-posts its own message, so its loop runs until
                        // removeMessages cancels it. When DeviceStateChecker reports the device
                        // inactive, sampling is skipped but rescheduling still happens, so
                        // sampling resumes once it is active again.
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case MSG_MEMORY:
                                if (DeviceStateChecker.getInstance().isActive(getContext())) {
                                    executeMemoryData();
                                }
                                mNormalHandler.sendEmptyMessageDelayed(MSG_MEMORY, NORMAL_MEMORY_SAMPLING_TIME);
                                break;
                            case MSG_CPU:
                                if (DeviceStateChecker.getInstance().isActive(getContext())) {
                                    executeCpuData();
                                }
                                mNormalHandler.sendEmptyMessageDelayed(MSG_CPU, NORMAL_CPU_SAMPLING_TIME);
                                break;
                            case MSG_NET_FLOW:
                                // The traffic delta is taken directly on the handler thread, while
                                // memory and CPU sampling go through the executor.
                                networks = TrafficMonitor.getInstance().getTrafficDelta();
                                mNormalHandler.sendEmptyMessageDelayed(MSG_NET_FLOW, NORMAL_BATTERY_SAMPLING_TIME);
                                break;
                            case MSG_BATTERY:
                                NameFilter.getInstance().clear();
                                mNormalHandler.sendEmptyMessageDelayed(MSG_BATTERY, NORMAL_BATTERY_SAMPLING_TIME);
                                break;

                        }

                    }
                };

            }
            // Each loop fires for the first time 1000 ms from now.
            startMonitorMemoryInfo();
            startMonitorCPUInfo();
            startMonitorBetteryInfo();
            startMonitorNetFlowInfo();

        } catch (Exception e) {

        }

    }

    /**
     * 关闭采集信息
     */
    public void stop() {

        try {
            if (!initSuc()) {
                return;
            }

            isStart = false;

            LogUtil.log(TAG, "stop", "");
            // Pending messages are removed before the thread quits, so no loop re-posts itself
            // onto a handler that is being dropped.
            stopMonitorMemoryInfo();
            stopMonitorBetteryInfo();
            stopMonitorNetFlowInfo();
            stopMonitorCPUInfo();
            if (mHandlerThread != null) {
                mHandlerThread.quit();
            }
            // Both references are cleared so that the next start creates a new thread and a new
            // handler.
            mHandlerThread = null;
            mNormalHandler = null;

            TagManager.getInstance().stopAllTags();

            DataMakeTools sessionManager = DataMakeTools.getInstance();
            float[] values = NameFilter.getInstance().getValues();
            // A final report is queued with the last samples, even though isStart is already
            // false.
            TaskExecutor.getInstance().execute(new PerformanceReportTask(sessionManager,
                    values, mLastCpuData, mLastMemoryData, networks, mNetworkLatency, ""));

        } catch (Exception e) {

        }

    }

    public void insertGameInfo(String gameInfo, ResultCallback resultCallback) {

        try {
            // A report is queued only when the session is ready and collection is running. The
            // callback still receives the session's switchOn flag in either case.
            if (initSuc() && isStart) {
                LogUtil.log(TAG, "insertGameInfo", gameInfo);

                DataMakeTools sessionManager = DataMakeTools.getInstance();
                float[] values = NameFilter.getInstance().getValues();
                TaskExecutor.getInstance().execute(new PerformanceReportTask(sessionManager,
                        values, mLastCpuData, mLastMemoryData, networks, mNetworkLatency, gameInfo));
            }

            resultCallback.callBack(DataMakeTools.getInstance().switchOn);

        } catch (Exception e) {

        }

    }

    public void beginWithTag(String tag) {

        try {
            if (!initSuc()) {
                return;
            }

            LogUtil.log(TAG, "beginWithTag", tag);

            // Tags are handed to TagManager. stop calls stopAllTags on them.
            TagManager.getInstance().addTag(tag);

        } catch (Exception e) {

        }
    }

    public void endWithTag(String tag) {

        try {
            if (!initSuc()) {
                return;
            }

            LogUtil.log(TAG, "endWithTag", tag);

            // A null or empty tag removes every tag. Any other value finishes only the named tag.
            if (TextUtils.isEmpty(tag)) {
                TagManager.getInstance().removeAllTags();
            } else {
                TagManager.getInstance().finishTag(tag);
            }
        } catch (Exception e) {

        }
    }

    private void startMonitorMemoryInfo() {
        mNormalHandler.sendEmptyMessageDelayed(MSG_MEMORY, NORMAL_SAMPLING_TIME);
    }

    private void stopMonitorMemoryInfo() {
        mNormalHandler.removeMessages(MSG_MEMORY);
    }

    private void startMonitorCPUInfo() {
        mNormalHandler.sendEmptyMessageDelayed(MSG_CPU, NORMAL_SAMPLING_TIME);
    }

    private void executeMemoryData() {
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on an executor thread, so mLastMemoryData changes only when the task
                    // finishes. A report built in the meantime carries the previous value.
                    mLastMemoryData = MemoryInfoUtils.getInstance().getPssMemory(mActivityManager);
                }
            });
        } catch (Exception e) {

        }

    }

    private void executeCpuData() {
        try {

            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // CPU usage is stored the same way, once the executor task completes.
                    mLastCpuData = CpuInfo.getInstance().getCpuUsage();
                }
            });
        } catch (Exception e) {

        }
    }

    private void stopMonitorCPUInfo() {
        mNormalHandler.removeMessages(MSG_CPU);
    }

    private void startMonitorFrameInfo() {
    }

    private void stopMonitorFrameInfo() {
    }

    private void startMonitorNetFlowInfo() {

        mNormalHandler.sendEmptyMessageDelayed(MSG_NET_FLOW, NORMAL_SAMPLING_TIME);
    }

    private void stopMonitorNetFlowInfo() {
        mNormalHandler.removeMessages(MSG_NET_FLOW);
    }

    private void startMonitorBetteryInfo() {
        mNormalHandler.sendEmptyMessageDelayed(MSG_BATTERY, NORMAL_SAMPLING_TIME);
    }

    private void stopMonitorBetteryInfo() {
        mNormalHandler.removeMessages(MSG_BATTERY);
    }

    public String getUserId() {
        // Empty until setUserId is called after the session is ready.
        return userId;
    }

    public String getExpand() {
        return expand;
    }

    public String getExtraAppid() {
        // Holds the appId passed to initConfig, or "" before that call.
        return extraAppid;
    }
}
