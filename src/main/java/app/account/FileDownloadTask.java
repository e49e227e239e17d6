/*
 * Background downloader for a list of files, usually shown with a modal progress dialog counting
 * finished files. doInBackground takes URLs from the front of urls one at a time and writes each
 * into outputDir under its URL file name. onPostExecute then checks each downloaded file against
 * the checksums map and copies matching files under NeoManager.SD_CARD_PATH. The byte count and
 * progress values are published but never displayed. Failures are logged and passed on through
 * AppConfig.addHotUpdateRetry rather than thrown.
 */
package app.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.NeoManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FileDownloadTask extends AsyncTask {
    /**
     * Running byte total across all files in this task, not per file; it is updated by
     * ProgressOutputStream.
     */
    public int totalBytes = 0;
    /**
     * Every file attempted is added here, including ones whose download failed; the MD5 check
     * later decides what gets copied.
     */
    public ArrayList downloadedFiles = new ArrayList();
    public String outputDir;
    public List<String> urls;
    /**
     * Keys are relative paths with "|" as separator, and values are the expected MD5 of that file.
     */
    public Map<String, String> checksums;
    public ProgressDialog progressDialog;
    public ProgressOutputStream outputStream;

    public FileDownloadTask(List list, Map map, String str, Activity activity) {
        this.urls = list;
        this.checksums = map;
        list.size();
        this.outputDir = str;
        // Without an activity no dialog is created, and every dialog step below is skipped.
        if (activity != null) {
            ProgressDialog progressDialog = new ProgressDialog(activity);
            this.progressDialog = progressDialog;
            // Not cancelable, so the back key cannot dismiss it.
            progressDialog.setCancelable(false);
        } else {
            this.progressDialog = null;
        }
    }

    /**
     * Lets ProgressOutputStream report progress through the task's protected publishProgress.
     */
    public static void publish(FileDownloadTask fileDownloadTask, Object[] values) {
        fileDownloadTask.publishProgress(values);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String[] args = (String[]) params;
        while (this.urls.size() > 0) {
            try {
                URL url = new URL((String) this.urls.get(0));
                // The name is the last segment of the URL path, e.g. "/a/b/res.zip" gives
                // "res.zip". Two URLs ending in the same name therefore overwrite each other in
                // outputDir.
                String name = new File(url.getFile()).getName();
                NeoLog.i("download", "file name= " + name + " outPath = " + this.outputDir, "");
                File file = new File(this.outputDir, name);
                this.downloadedFiles.add(file);
                File file2 = new File(this.outputDir);
                if (!file2.exists()) {
                    NeoLog.i("download", " tmepfile.mkdirs()", "");
                    file2.mkdirs();
                }
                // An existing file is deleted. Either way, opening the output stream below creates
                // or truncates it.
                if (file.exists()) {
                    file.delete();
                    NeoLog.i("download", "mFile.exists()", "");
                } else {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                NeoLog.i("download", "out=" + this.outputDir + ",mUrl.getFile()=" + url.getFile(), "");
                URLConnection openConnection = url.openConnection();
                // Connect and read each time out after 5000 ms; a timeout lands in the catch
                // below.
                openConnection.setConnectTimeout(5000);
                openConnection.setReadTimeout(5000);
                int contentLength = openConnection.getContentLength();
                if (file.exists() && contentLength == file.length()) {
                    NeoLog.e("download", "mFile.exists() && length == mFile.length()", "");
                    file.delete();
                }
                this.outputStream = new ProgressOutputStream(file);
                publishProgress(new String[]{"0", "" + contentLength});
                int copyStream = copyStream(openConnection.getInputStream(), this.outputStream);
                // A length of -1 means the server sent no size, so only a known size is compared.
                // A short file is logged but kept.
                if (copyStream != contentLength && contentLength != -1) {
                    NeoLog.e("download", "Download incomplete bytesCopied=" + copyStream + ", length" + contentLength, "");
                }
                this.outputStream.close();
            } catch (Exception e) {
                NeoLog.e("download", "download error:", e.getLocalizedMessage());
                AppConfig.getInstance().addHotUpdateRetry(1);
                AppConfig.getInstance().getClass();
            }
            this.urls.remove(0);
            if (this.urls.size() >= 0 && this.progressDialog != null) {
                // One step per URL, matching the maximum set in onPreExecute.
                this.progressDialog.incrementProgressBy(1);
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object obj) {
        // doInBackground always returns null, so this is always null.
        String str = (String) obj;
        NeoLog.i("onPostExecute", "unused: " + str, "");
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // For each file and each checksum key, e.g. "res|ui|icon.png", the last segment "icon.png"
        // must equal the file name. The path "res/ui/icon.png" must contain no ".." segment, and
        // the file's MD5 must equal the mapped value. Only then is it copied to SD_CARD_PATH +
        // "res/ui/icon.png".
        if (!isCancelled()) {
            Iterator<File> it = this.downloadedFiles.iterator();
            while (it.hasNext()) {
                File next = it.next();
                AppConfig.getInstance().addHotUpdateRetry(1);
                NeoLog.i("onPostExecute", "file down ", next.getPath());
                for (String key : this.checksums.keySet()) {
                    String[] split = key.split("\\|");
                    String replace = key.replace("|", "/");
                    try {
                        if (next.getName().equals(split[split.length - 1]) && !hasParentSegment(replace)) {
                            if (NeoUtils.getFileMD5(next).equals(this.checksums.get(key))) {
                                NeoLog.i("onPostExecute", "######### check  key !", key);
                                NeoUtils.copyFile(next.getPath(), NeoManager.SD_CARD_PATH + replace);
                            }
                        }
                    } catch (Exception e) {
                        // The catch sits inside the key loop, so one failing key does not stop
                        // checks of the remaining keys or files.
                        NeoLog.e("onPostExecute", "check MD% Exception!", e.getLocalizedMessage());
                    }
                }
            }
            // Runs after the loop whether or not any file matched.
            NeoUtils.copyFile(NeoManager.SD_CARD_PATH + "/NeoMd", NeoManager.SD_CARD_PATH + "/fenlevo/NeoMd");
            AppConfig.getInstance().addHotUpdateRetry(1);
            AppConfig.getInstance().getClass();
        }
    }

    @Override
    public final void onPreExecute() {
        // Shown only when a dialog exists, there is something to download and it is not already
        // visible. Style 1 is the horizontal bar.
        if (this.progressDialog != null && this.urls.size() != 0 && !this.progressDialog.isShowing()) {
            this.progressDialog.setMessage("Downloading File ...");
            this.progressDialog.setProgressStyle(1);
            this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public final void onCancel(DialogInterface dialogInterface) {
                    // cancel(false) does not interrupt the thread, and doInBackground never checks
                    // isCancelled, so the remaining downloads still run.
                    FileDownloadTask.this.cancel(false);
                }
            });
            this.progressDialog.setMax(this.urls.size());
            this.progressDialog.show();
        }
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        String[] progress = (String[]) values;
    }

    /**
     * Splits on "/" or "\" and reports whether any segment is exactly "..". For example,
     * "res/../x" gives true and "res/..x" gives false.
     */
    private static boolean hasParentSegment(String relativePath) {
        for (String segment : relativePath.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies in 8192-byte chunks and returns the number of bytes written. An IOException ends the
     * copy early and returns the count reached so far. Both streams are closed in finally, which
     * also closes the ProgressOutputStream underneath.
     */
    public static int copyStream(InputStream inputStream, ProgressOutputStream progressOutputStream) {
        byte[] buffer = new byte[8192];
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 8192);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(progressOutputStream, 8192);
        int i = 0;
        try {
            while (true) {
                int read = bufferedInputStream.read(buffer, 0, 8192);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
                i += read;
            }
            bufferedOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bufferedInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return i;
    }

    /**
     * A file stream that, after each write, adds the written length to the task's totalBytes and
     * publishes the new total as a string.
     */
    public final class ProgressOutputStream extends FileOutputStream {
        public ProgressOutputStream(File file) throws FileNotFoundException {
            super(file);
        }

        @Override
        public final void write(byte[] buffer, int off, int len) throws IOException {
            super.write(buffer, off, len);
            FileDownloadTask.this.totalBytes += len;
            FileDownloadTask fileDownloadTask = FileDownloadTask.this;
            FileDownloadTask.publish(fileDownloadTask, new String[]{"" + fileDownloadTask.totalBytes});
        }
    }
}
