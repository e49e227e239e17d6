/*
 * Continues SDK start-up after CrashMonitor calls onInit. It configures CrashManager with one
 * CrashListener for Java, native and ANR crashes, and starts it only when the monitor is enabled
 * and ready. It then reports stored crash files on a new thread, registers the activity lifecycle
 * recorder and passes the SDK info to the caller's callback. reportCrash is the shared path for
 * live crashes and stored files: it parses each record and queues a CrashReportTask.
 */
package xcrash;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

import xcrash.n.InitListener;
import xcrash.o.AppUtils;
import xcrash.o.CrashMonitor;
import xcrash.o.TaskExecutor;

class InitCallback2 implements InitListener {

    final Application app;
    final SYMonitorCrash crash;
    final SYMonitorCrashCallBack callBack;

    InitCallback2(SYMonitorCrash crash, Application application, SYMonitorCrashCallBack callBack) {
        this.crash = crash;
        this.app = application;
        this.callBack = callBack;
    }


    @Override
    public void onInit() {
        CrashListener crashListener = new CrashListener(this);
        Log.d("SYMonitorCrash", "SYMonitorCrash SDK init: start");
        //通过Builder类来定义注册组件参数，并进行注册
        CrashManager.Builder params = new CrashManager.Builder();
        // Java and native capture are on and ANR capture is off. Logs go to the app cache
        // directory, and the same listener receives every crash type.
        params.setAppVersion(AppUtils.getAppVersion(app))
                .setJavaEnabled(true)
                .setJavaLogCount(10)
                .setNativeLogCount(0)
                .setNativeEnabled(true)
                .setAnrLogCount(10)
                .setAnrCount(0)
                .setAnrEnabled(false)
                .setDumpEnabled(true)
                .setLogCount(10)
                .setDumpCount(0)
                .setBufferSize(512)
                .setLogDir(app.getCacheDir().getAbsolutePath())
                .setJavaListener(crashListener)
                .setNativeListener(crashListener)
                .setAnrListener(crashListener)
                .setDelay(1000);
        // If either check fails, CrashManager is not initialised, but stored files are still
        // reported below.
        if (CrashMonitor.getInstance().isEnabled() && CrashMonitor.getInstance().isReady()) {
            CrashManager.init(app, params);
        }

        Log.d("SYMonitorCrash", "SYMonitorCrash SDK init: end");

        //发送上一次APP进程异常退出的信息
        Thread thread = new Thread(new ReportFilesTask(this));
        thread.start();

        //注册活动信息
        if (app instanceof Application) {
            app.registerActivityLifecycleCallbacks(crash.mLifecycleCallback);
        }

        callBack.crashCallBack("", "", CrashMonitor.getInstance().getSdkInfo());
    }

    @Override
    public void onFinish() {
    }


    /**
     * Returns at once when the monitor is disabled, so neither live crashes nor stored files are
     * reported in that state.
     */
    final void reportCrash(Context context, final String crashType, String extra, SYMonitorCrashCallBack callBack) {
        if (!CrashMonitor.getInstance().isEnabled()) {
            return;
        }
        Map<String, String> crashInfo = null;
        try {
            // If parsing fails, crashInfo stays null and the task is still queued.
            crashInfo = CrashLogParser.parse(crashType, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            TaskExecutor.getInstance().execute(new CrashReportTask(this, crashType, crashInfo, context, extra));
        } catch (Exception e) {
            Log.w("SYMonitorCrash", "outside error:" + e.toString());
        }
    }
}
