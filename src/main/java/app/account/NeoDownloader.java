/*
 * Builds download URLs for hot-update content and starts download tasks. Each method splits a
 * ';'-separated base path, uses only the first segment and appends the version number. downloadZip
 * fetches an archive on the UI thread, and downloadFile fetches the NeoMd path. compareFileMd5
 * queues every file whose checksum differs into one FileDownloadTask. compareFileMd5 reads the
 * urlParts and currentVersion stored by downloadFile, so downloadFile must run first on the same
 * instance.
 */
package app.account;

import android.app.Activity;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class NeoDownloader {
    public static NeoDownloader instance;
    public int currentVersion;
    public ArrayList urlList;
    public HashMap checkMap;
    public String[] urlParts;

    /**
     * Static and stateless: it reads nothing from and writes nothing to the fields that
     * compareFileMd5 depends on.
     */
    public static void downloadZip(int version, String basePath) {
        // Example: basePath "P;Q" with version 7 gives the URL "P7/fenlevo.neo"; the segment after
        // ';' is ignored.
        String[] split = basePath.split(";");
        StringBuilder sb = new StringBuilder();
        sb.append(split[0]);
        sb.append(version);
        sb.append("/fenlevo.neo");
        String urlPath = sb.toString();
        NeoLog.i("downloadForZip", "download start:", urlPath);
        String str = NeoManager.SD_CARD_PATH;
        // The context is read when this method runs, not when the posted task runs.
        Activity context = NeoManager.getInstance().getContext();
        // init's answer comes on the network thread; the task's progress dialog needs the UI thread
        ThreadUtil.runInUiThread(() -> {
            SingleFileDownloadTask downloadTask = new SingleFileDownloadTask(context, urlPath, str);
            downloadTask.execute(new Void[0]);
        });
    }

    public final void downloadFile(int version, String basePath) {
        // Stored on the instance so compareFileMd5 can build per-file URLs from the same base and
        // version.
        this.urlParts = basePath.split(";");
        this.currentVersion = version;
        StringBuilder sb = new StringBuilder();
        sb.append(this.urlParts[0]);
        sb.append(version);
        sb.append("/fenlevo/NeoMd");
        String urlPath = sb.toString();
        NeoLog.i("downloadForFile", "download start:", urlPath);
        SingleFileDownloadTask downloadTask = new SingleFileDownloadTask(null, urlPath, NeoManager.SD_CARD_PATH);
        downloadTask.execute(new Void[0]);
    }

    public final void compareFileMd5(Map<String, String> localMd5Map, Map<String, String> serverMd5Map) {
        try {
            // Both collections are replaced on each call, so results from an earlier comparison
            // never carry over. With either map empty, it returns before any download starts.
            this.urlList = new ArrayList();
            this.checkMap = new HashMap();
            if (localMd5Map.isEmpty() || serverMd5Map.isEmpty()) {
                return;
            }
            // Uses the union of keys, so a file missing locally is queued. A file present only
            // locally is also queued, with a null entry in checkMap.
            Set<String> fileNames = new HashSet<String>(localMd5Map.keySet());
            fileNames.addAll(serverMd5Map.keySet());
            for (String fileName : fileNames) {
                String localMd5 = localMd5Map.get(fileName);
                if (localMd5 == null || !localMd5.equals(serverMd5Map.get(fileName))) {
                    // Example: key "res|img|a.png" with base "P" and version 7 becomes
                    // "P7/res/img/a.png".
                    String filePath = fileName.replace("|", "/");
                    StringBuilder sb = new StringBuilder();
                    sb.append(urlParts[0]);
                    sb.append(currentVersion);
                    sb.append("/");
                    sb.append(filePath);
                    String currentFileUrl = sb.toString();
                    urlList.add(currentFileUrl);
                    checkMap.put(fileName, serverMd5Map.get(fileName));
                    NeoLog.i("fielMd5Over", "url:" + currentFileUrl + " urlList size:" + urlList.size() + " checkMap get Key =" + ((String) checkMap.get(fileName)) + "   checkMap size= " + checkMap.size(), "");
                }
            }
            // The task is started even when no file differs and urlList is empty.
            FileDownloadTask fileDownloadTask = new FileDownloadTask(urlList, checkMap, NeoManager.SD_CARD_PATH, NeoManager.getInstance().getContext());
            fileDownloadTask.execute(new String[0]);
        } catch (Exception e) {
            NeoLog.e("fielMd5Over", "fielMd5Over Exception:", e.getLocalizedMessage());
            // Any failure, including a null urlParts when downloadFile has not run, is logged and
            // passed to addHotUpdateRetry with 3.
            AppConfig.getInstance().addHotUpdateRetry(3);
            AppConfig.getInstance();
        }
    }
}
