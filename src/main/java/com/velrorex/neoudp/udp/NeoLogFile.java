/*
 * Keeps a rolling set of plain-text log files in a "neolog" folder under the app's cache
 * directory, plus the steps that pack and hand those logs over for upload. logFile and addCache
 * build timestamped lines in the shared UdpCacheList, and writeLog appends them to the file for
 * the current day once the cache grows large enough. checkUploadFile and uploadFile pass zipped
 * logs, game logs or saved paths to NeoProvider. deleteOldFile prunes the folder to the newest few
 * files whenever an upload pass finds nothing to send.
 */
package com.velrorex.neoudp.udp;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.intercept.NeoProvider;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

public class NeoLogFile {
    private static boolean uploadError = false;
    /**
     * Flush threshold for addCache: the cache is written to disk once it holds more than this many
     * lines, so the 26th cached line triggers writeLog.
     */
    private static int logFileNum = 25;
    /**
     * How many of the newest neolog files deleteOldFile keeps; pruning only starts once at least
     * this many exist.
     */
    private static int deleteFileSize = 3;
    /**
     * Joins every cached line with a trailing newline and appends the result to today's file,
     * opened in append mode so earlier writes that day are kept.
     */
    public static void writeLog() {
        BufferedWriter bw = null;
        try {
            File file = checkFileAndDir();
            FileWriter fw = new FileWriter(file, true);
            bw = new BufferedWriter(fw);
            StringBuffer sb = new StringBuffer();

            for (int i =0;i<UdpCacheList.size();i++){
                sb.append(UdpCacheList.getItem(i) + "\n");
            }
            bw.write(sb.toString());
            bw.close();
            // Reached only when the write did not throw, so after a failed write the lines stay
            // cached for the next flush.
            UdpCacheList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (bw!=null){
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getDiskCacheDir(Context context) {
        String cachePath = null;
        // Uses the external cache when storage is mounted or not removable, otherwise the internal
        // cache, so log and zip folders follow the same root on each call.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    /**
     * Returns only files whose names start with "neolog"; returns null when the log folder cannot
     * be obtained or listing throws, so callers must check for null.
     */
    public static ArrayList<File> getFileList(){
        try {
            ArrayList<File> arrayList = null;
            File appDir = getNeoLogDir();
            if (appDir != null) {
                File[] fileList = appDir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.startsWith("neolog");
                    }
                });
                arrayList = new ArrayList<File>(Arrays.asList(fileList));
            }
            return arrayList;
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Compresses the input in 4096-byte chunks and returns the gzip bytes, or null if any step
     * throws.
     */
    public static byte[] gZip(byte[] data) {
        byte[] b = null;
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(bos);
            byte[] buf = new byte[4096];
            int len;
            while((len = bis.read(buf,0,buf.length)) > 0){
                gzipOutputStream.write(buf,0,len);
            }

            // Closing the gzip stream writes its trailer into bos; reading bos before this would
            // give incomplete gzip data.
            gzipOutputStream.close();
            bis.close();
            b = bos.toByteArray();
            bos.close();
        }catch(Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Creates the "neolog" folder on first use with a single mkdir; returns null if anything
     * throws, for example when ContextUtil.context is still null.
     */
    public static File getNeoLogDir() {
        File file;
        try {
            String localPath = getDiskCacheDir(ContextUtil.context);
            file = new File(localPath, "neolog");
            if (!file.exists()) {
                file.mkdir();
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    private static File checkFileAndDir() {
        File file = null;
        try {
            File appDir = getNeoLogDir();
            Time time = new Time();
            time.setToNow();
            // Time.month counts from 0, hence the +1, and neither part is zero-padded: on 5 April
            // month is 3, giving "neolog45.txt".
            String fileName = "neolog" + (time.month + 1) + time.monthDay + ".txt";
            // Without a log folder (getNeoLogDir gave null) this throws instead of writing to the
            // working directory.
            file = new File(appDir.getPath(), fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Entries are stored as "tag:content", and empty or null content is dropped before reaching
     * the cache.
     */
    public static void addCache(String tag,String content){
        if (TextUtils.isEmpty(content))
            return;
        UdpCacheList.addItem(tag + ":" + content);
        // The size stays 0 when UdpCacheList refused the entry because the UDP switch is off, so
        // nothing is flushed.
        if (UdpCacheList.size() == 0)
            return;
        if (UdpCacheList.size() > logFileNum){
            writeLog();
        }
    }

    /**
     * Skips all work until ContextUtil.context is set, because every path lookup here depends on
     * it.
     */
    public static void logFile(String tag, String content) {
        if (ContextUtil.context == null)
            return;
        // Called only so the day's file and folder exist; its return value is ignored here and
        // writeLog looks the file up again.
        checkFileAndDir();
        try {
            // With the prefix added by addCache, a cached line reads "timestamp:tag:content".
            String time = NeoUtils.getTimestamp() +  ":" + tag;
            addCache(time,content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries sources in a fixed order and stops at the first one handed to postFile: a zip in the
     * cache "zip" folder, then the saved S3 path, then a game log file, then the saved game file
     * URL. Only when none is used does it prune old logs.
     */
    public static void checkUploadFile() {
        NeoLog.log("upload","开始检查是否存在文件");
        NeoProvider.getInstance().udpLoadCache();
        if (NeoProvider.getInstance().enableSdkUpload()){
            try {
                // the filter tests the listed file name
                File[] zipArray = new File(getDiskCacheDir(ContextUtil.context), "zip").listFiles((dir, name) ->
                        name.toLowerCase(Locale.ROOT).endsWith("zip"));
                if (zipArray != null && zipArray.length > 0) {
                    // The return also skips deleteFileAsync, so logs are not pruned during a pass
                    // that uploads something.
                    NeoProvider.getInstance().postFile(zipArray[0],true);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                uploadError = true;
            }
            try {
                if (!TextUtils.isEmpty(NeoPreferencesUtils.getS3FilePath())) {
                    NeoProvider.getInstance().postFile(NeoPreferencesUtils.getS3FilePath(), true);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (NeoProvider.getInstance().enableGameLogUpload()){
            NeoLog.log("upload", "enableGameLogUpload");
            try {
                // the filter tests the directory path, not the listed file
                File[] zipArray = new File(getDiskCacheDir(ContextUtil.context), "gameLog").listFiles((dir, name) ->
                        !dir.getPath().toLowerCase(Locale.ROOT).endsWith("zip"));
                // The file taken is zipArray[0], whichever entry the file system lists first.
                if (zipArray != null) {
                    if (zipArray.length > 0) {
                        // Game logs are posted only when NeoData reports network type 2; any other
                        // type falls through to the saved game file URL.
                        if (NeoData.getInstance().getNetworkType() == 2) {
                            NeoProvider.getInstance().postFile(zipArray[0],false);
                            return;
                        } else {
                            NeoLog.d(NeoData.getInstance().getNetworkType() + "devtag net type");
                        }
                    } else {
                        NeoLog.d("devtag no file");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                uploadError = true;
            }
            try {
                if (!TextUtils.isEmpty(NeoPreferencesUtils.getGameFileUrl())) {
                    NeoProvider.getInstance().postFile(NeoPreferencesUtils.getGameFileUrl(), false);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            NeoLog.log("upload", "disenableGameLogUpload");
        }

        // Reached only when no earlier step returned.
        deleteFileAsync();

    }

    public static void deleteFileAsync(){
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                Log.d("devtag","deleteOldFileAsync");
                deleteOldFile();
            }
        });
    }

    /**
     * Sorts the neolog files by modification time and deletes all but the first deleteFileSize.
     * Example: with 5 files, indices 0 to 2 are kept and indices 3 and 4 are deleted. With 2 files
     * nothing happens.
     */
    public static void deleteOldFile(){
        try {
            Log.d("devtag","deleteOldFile");
            ArrayList<File> sdkFileList = NeoLogFile.getFileList();
            if (sdkFileList != null && sdkFileList.size() >= deleteFileSize ){
                try {
                    Collections.sort(sdkFileList, new Comparator<File>() {
                        @Override
                        public int compare(File o1, File o2) {
                            try {
                                // newest first
                                long lm1 = o2.lastModified(), lm2 = o1.lastModified();
                                return Long.compare(lm1, lm2);
                            } catch (Exception e){
                                e.printStackTrace();
                                return o1.compareTo(o2);
                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Each delete has its own try block, so one failure does not stop the remaining
                // deletions.
                for (int i =0;i<sdkFileList.size() ;i++){
                    if (i >= deleteFileSize){
                        try {
                            sdkFileList.get(i).delete();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }



    }

    /**
     * Does nothing unless SDK upload is enabled. The work runs on a background thread: it first
     * prunes to the newest files, then zips the whole neolog folder.
     */
    public static void uploadFile() {

        if (!NeoProvider.getInstance().enableSdkUpload()){
            NeoLog.e("the sdk upload switch is close, plz check");
            return;
        }
        try {
            ThreadUtil.runInSubThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        deleteOldFile();
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    try {
                        ArrayList<File> fileList = getFileList();
                        if (fileList != null && fileList.size() > 0) {
                            // The entire log folder is zipped, not single files, into the "zip"
                            // folder that checkUploadFile scans first.
                            String oldName = getNeoLogDir().getAbsolutePath();
                            String newName = "zip";
                            String newPath = new File(getDiskCacheDir(ContextUtil.context), newName).getAbsolutePath();
                            File tempFile = new File(newPath);
                            if (!tempFile.exists()) {
                                tempFile.mkdirs();
                            }
                            File zipFile = NeoProvider.getInstance().zipFile(oldName, tempFile.getAbsolutePath(), "zip");
                            // A null zip result means nothing is posted; the pruning above has
                            // already happened.
                            if (zipFile != null) {
                                NeoProvider.getInstance().postFile(zipFile,true);
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }});
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
