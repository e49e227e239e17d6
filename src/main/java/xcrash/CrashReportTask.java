/*
 * Runs on TaskExecutor to deliver one crash record that reportCrash has parsed. For ANR records it
 * takes a 200-character excerpt from the other-threads trace, sends it through
 * SYMonitorCrash.sendErrorMessage, then calls CrashFileUtils.delete with the crash type. Every
 * other record goes to CrashMonitor.report.
 */
package xcrash;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

import xcrash.o.CrashMonitor;

class CrashReportTask implements Runnable {

    final InitCallback2 initCallback;
    final String crashType;
    final Map crashInfo;
    final Context context;
    final String extra;

    CrashReportTask(InitCallback2 initCallback, String crashType, Map crashInfo, Context context, String extra) {
        this.initCallback = initCallback;
        this.crashType = crashType;
        this.crashInfo = crashInfo;
        this.context = context;
        this.extra = extra;
    }


    @Override
    public void run() {
        // This is a substring test on crashType, which may be a crash file path when the task
        // comes from ReportFilesTask.
        if (crashType.contains("anr")) {
            // If crashInfo is null because parsing failed, get throws, and the catch below logs
            // the error.
            try {
                String StringTrace = (String) crashInfo.get("other threads");
                String errorMsg = "";
                if (!TextUtils.isEmpty(StringTrace)) {
                    // If the marker is absent, indexOf gives -1. If fewer than 200 characters
                    // follow the marker, the end index is out of range. In both cases substring
                    // throws, the catch logs it, and neither the send nor the delete runs.
                    errorMsg = StringTrace.substring(StringTrace.indexOf("suspend all histogram:"), StringTrace.indexOf("suspend all histogram:") + 200);
                    initCallback.crash.sendErrorMessage(context, "Anr error", errorMsg, StringTrace);
                }
                CrashFileUtils.delete(crashType);
            } catch (Exception e) {
                Log.w("SYMonitorCrash", "error:" + e.toString());
            }
        } else {
            CrashMonitor.getInstance().report(context, crashInfo, crashType, extra, true);
        }
    }
}
