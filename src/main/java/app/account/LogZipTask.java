/*
 * Zips a log file or directory into the gameLog folder under the cache directory and uploads the
 * archive through HttpRequestHelper.uploadFileToS3. When the path is missing or no archive is
 * produced, it logs an error and clears UdpCache.cacheFlag instead of uploading.
 */
package app.account;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpRequestHelper;

import java.io.File;
import java.util.Locale;

/**
 * @Description: 压缩并上传日志
 */

public final class LogZipTask implements Runnable {
    public final String path;
    public final boolean deleteOldLogs;

    public LogZipTask(String path, boolean deleteOldLogs) {
        this.path = path;
        this.deleteOldLogs = deleteOldLogs;
    }

    public void run() {
        File file = new File(path);
        File target = null;
        if (!file.exists()) {
            NeoLog.e("file not exists! plz check");
            UdpCache.cacheFlag = false;
        } else {
            File logDir = new File(FileUtil.getCacheDirPath(ContextUtil.context), "gameLog");

            if (deleteOldLogs) {
                try {
                    File[] logFiles = logDir.listFiles(
                            (dir, fileName) -> !dir.getPath().toLowerCase(Locale.ROOT).endsWith("zip"));
                    // listFiles returns null when the folder does not exist yet, so the deletion
                    // loop is skipped on first use.
                    if (logFiles != null) {
                        int i = 0;
                        for (int len = logFiles.length; i < len; ++i) {
                            logFiles[i].delete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The folder is created after the cleanup and before zipping, so zipFile has an
            // existing target folder.
            if (!logDir.exists()) {
                logDir.mkdirs();
            }

            // A path that exists but is neither a file nor a directory leaves target null and
            // falls into the error branch.
            if (file.isFile()) {
                target = FileUtil.zipFile(path, logDir.getAbsolutePath(), "zip");
            } else if (file.isDirectory()) {
                target = FileUtil.zipFile(path, logDir.getAbsolutePath(), "zip");
            }

            if (target != null) {
                HttpRequestHelper.uploadFileToS3(target, false);
            } else {
                UdpCache.cacheFlag = false;
                NeoLog.e("create zip  file error! plz check");
            }
        }
    }
}
