/*
 * Passes the absolute path of each file from CrashFileUtils.listCrashFiles to reportCrash as the
 * crash type, with no extra data.
 */
package xcrash;

import java.io.File;

class ReportFilesTask implements Runnable {

    final InitCallback2 initCallback;

    ReportFilesTask(InitCallback2 initCallback) {
        this.initCallback = initCallback;
    }

    @Override
    public void run() {
        for (File file : CrashFileUtils.listCrashFiles()) {
            initCallback.reportCrash(initCallback.app.getBaseContext(), file.getAbsolutePath(), null, initCallback.callBack);
        }
    }
}
