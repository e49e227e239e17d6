/*
 * Downloads one URL into a directory with an AsyncTask, then hands the file to a follow-up step
 * chosen by its name suffix. The constructor resolves the target file from the URL path and
 * prepares the directory. doInBackground copies the connection stream into a
 * ProgressFileOutputStream, whose writes feed a running byte total into publishProgress, and
 * onProgressUpdate drives an optional progress dialog. onPostExecute either starts a
 * ZipExtractorTask or compares two md5 listings through the shared NeoDownloader. Download and md5
 * failures record a numbered hot-update retry on AppConfig and call requestInit.
 */
package app.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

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
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 *  下载文件并在下载结束后进行zip文件的解压或者md5校验。
 *  <p></p>
 *  实现类直接调用 execute 方法进行执行
 */
public final class SingleFileDownloadTask extends AsyncTask<Void, Integer, Long> {
    /**
     * Null when no activity is passed. It is then handed to ZipExtractorTask as it is.
     */
    public Context context;
    /**
     * Null when the task is built without an activity. Each UI callback checks for that before
     * touching the dialog.
     */
    public ProgressDialog progressDialog;
    /**
     * Named after the last segment of the URL's file part and placed inside the output directory.
     */
    public File file;
    public URL url;
    /**
     * A running total across all writes. AsyncTask allows one execute per instance, so the total
     * is never reset.
     */
    public int bytesDownloaded = 0;
    public ProgressFileOutputStream progressFileOutputStream;

    public SingleFileDownloadTask(Activity activity, String url, String outPut2) {
        ProgressDialog temp = null;
        String str;
        // Without an activity no dialog is built, and the download runs with no visible progress.
        if (activity != null) {
            temp = new ProgressDialog(activity);
            // A non-cancelable dialog does not close on the back key while the download runs.
            temp.setCancelable(false);
            this.context = activity;
        }

        progressDialog = temp;

        try {
            URL mUrl = new URL(url);
            this.url = mUrl;
            // 获取文件名
            str = mUrl.getFile();
            String fileName = new File(str).getName();
            NeoLog.i("DownLoaderTask", "fileName:" + fileName + "   outdir:" + outPut2, "");
            file = new File(outPut2, fileName);
            File filePath = new File(outPut2);
            // 如果目标文件夹不存在，则自动创建文件夹
            boolean isExist = filePath.exists();
            if (!isExist) {
                NeoLog.i("DownLoaderTask", "mkdir", "");
                // mkdirs also creates any missing parent directories of the output path.
                filePath.mkdirs();
            }
            // An existing file is removed and a missing one is created empty. Either way, the
            // FileOutputStream opened in doInBackground creates or truncates it.
            boolean Isexist = file.exists();
            if (Isexist) {
                NeoLog.i("DownLoaderTask", "file exists", "");
                file.delete();
                NeoLog.i("DownLoaderTask", "file delete", "");
            } else {
                try {
                    file.createNewFile();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }

            NeoLog.i("DownLoaderTask", " mUrl.getFile():" + mUrl.getFile() + "   outdir:" + outPut2, "");
        } catch (MalformedURLException mae) {
            NeoLog.e("DownLoaderTask", "DownLoaderTask MalformedURLException:", mae.getLocalizedMessage());
            mae.printStackTrace();
        }
    }

    /**
     * Copies through 8 KB buffers and returns the bytes read. An IO error stops the copy early and
     * returns -1. Both streams are always closed, including os.
     */
    public static int copyStream(InputStream is, ProgressFileOutputStream os) {
        final int buffer_size = 8192;
        int count = 0;
        // 创建缓冲区
        byte[] data = new byte[buffer_size];
        // 包装到缓冲流对象中
        BufferedInputStream bis = new BufferedInputStream(is, buffer_size);
        BufferedOutputStream bos = new BufferedOutputStream(os, buffer_size);
        try {
            // 读取输入流
            int len = 0;
            // BufferedOutputStream passes data to ProgressFileOutputStream only when its 8 KB
            // buffer fills or is flushed, so progress advances per buffer rather than per read.
            while ((len = bis.read(data, 0, buffer_size)) != -1) {
                bos.write(data, 0, len);
                count = count + len;
            }
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // -1 marks failure even when some bytes were already written. doInBackground turns it
            // into an IOException.
            count = -1;
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    @Override
    public final void onPreExecute() {

        if (progressDialog != null) {
            progressDialog.setTitle("Downloading...");
            // The file name is shown as the dialog message for the whole download.
            progressDialog.setMessage(file.getName());
            // Horizontal style is needed for setMax and setProgress in onProgressUpdate to show as
            // a bar.
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // cancel(false) sets the cancelled flag without interrupting the worker
                    // thread, so the copy keeps running until it ends.
                    SingleFileDownloadTask.this.cancel(false);
                }
            });
            progressDialog.show();
        }
    }

    /**
     * 绘制进度
     */
    @Override
    public final void onProgressUpdate(Integer... progress) {

        if (progressDialog == null) return;

        // Two values come only from the initial (0, length) call in doInBackground, which sets the
        // bar's range. Single values are byte totals from ProgressFileOutputStream.
        if (progress.length > 1) {
            int progressMax = progress[1];
            //如果加载的内容大小未知，将进度条设置为不明确的
            if (progressMax == -1) {
                progressDialog.setIndeterminate(true);
            }
            // 设置进度条的大小
            else {
                progressDialog.setMax(progressMax);
            }
        } else {
            // For example, after three full 8192-byte writes this sets the progress to 24576.
            progressDialog.setProgress(progress[0]);
        }
    }

    /**
     * 下载完成
     */
    @Override
    public final void onPostExecute(Long result) {
        if (progressDialog != null) {
            // The dialog is closed before the result is checked, so it goes away on failure too.
            boolean isShowing = progressDialog.isShowing();
            if (isShowing) {
                progressDialog.dismiss();
            }
        }

        // After a cancel or a failed download, no extract or md5 step runs.
        if (isCancelled() || result < 0) return;

        NeoLog.i("onPostExecute", "mFile.getPath():", file.getPath() + file.getName());
        // 解压下载的zip文件
        if (file.getName().endsWith(".neo")) {

            // Files with this suffix are treated as archives and extracted into SD_CARD_PATH by a
            // separate task.
            new ZipExtractorTask(context, file.getPath(), NeoManager.SD_CARD_PATH).execute();
        } else if (file.getName().endsWith("NeoMd")) {
            // 本地md5的文件路径不为空时进行md5的比较
            if (!TextUtils.isEmpty(NeoUtils.getFielPath("", "NeoMd"))) {
                // Reached only when getFielPath reports a non-empty local path. The local listing
                // is read from a fixed path under SD_CARD_PATH, and the downloaded file holds the
                // server's listing.
                NeoLog.i("onPostExecute", "start_md5 check", "");
                NeoLog.i("onPostExecute", "localMd5Path:" + NeoManager.SD_CARD_PATH + "fenlevo/NeoMd", "");
                NeoLog.i("onPostExecute", "onlineMd5Path:" + file.getPath(), "");
                // 服务器的md5存放在下载好的文件里
                // 本地的md5文件路径
                String localMd5Path = NeoManager.SD_CARD_PATH + "fenlevo/NeoMd";

                // 读取本地的md5
                String fileMd5Local = NeoUtils.getFileString(new File(localMd5Path));

                // 读取服务器的md5
                String fileMd5Online = NeoUtils.getFileString(file);
                // Both listings pass through StringToMap before the comparison. An exception in
                // either step records retry code 2 and requests init again.
                try {

                    NeoLog.i("onPostExecute", "localMd5：" + fileMd5Local, "");
                    NeoLog.i("onPostExecute", "onlineMd5：" + fileMd5Online, "");

                    NeoDownloader downloader;
                    // The shared NeoDownloader is created lazily under its class lock, so callers
                    // that also take that lock share one instance.
                    synchronized (NeoDownloader.class) {
                        if (NeoDownloader.instance == null) {
                            NeoDownloader.instance = new NeoDownloader();
                        }
                        downloader = NeoDownloader.instance;
                    }
                    downloader.compareFileMd5(NeoUtils.StringToMap(fileMd5Local), NeoUtils.StringToMap(fileMd5Online));

                } catch (Exception e) {
                    NeoLog.e("onPostExecute", "checkMd5 Exception:", e.getLocalizedMessage());
                    AppConfig.getInstance().addHotUpdateRetry(2);
                    AppConfig.getInstance().requestInit();
                }
            } else {
                // With no local listing there is nothing to compare against, so retry code 3 is
                // recorded and init is requested again.
                NeoLog.e("onPostExecute", "download error,local not exsits", "");
                AppConfig.getInstance().addHotUpdateRetry(3);
                AppConfig.getInstance().requestInit();
            }
        }else {
            // Any other file name is only logged, and no follow-up step runs.
            NeoLog.e("onPostExecute", "file not neo file!", file.getName());
        }

    }

    @Override
    public final Long doInBackground(Void... params) {

        int bytesCopied = 0;
        try {
            URLConnection connection = url.openConnection();
            // Uses 5-second connect and read timeouts. A timeout throws and is handled below as a
            // failed download.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // The length is an int and is -1 when unknown, which onProgressUpdate shows as
            // indeterminate.
            int length = connection.getContentLength();
            boolean isExistFile = file.exists();
            if (isExistFile && length == file.length()) {
                NeoLog.e("download", "file exsits.re download：" + "file " + file.getName() + " already exits!!", "");
                file.delete();
            }
            // Opening the stream creates or truncates the file, so old contents never mix with the
            // new download.
            progressFileOutputStream = new ProgressFileOutputStream(file);

            // 创建一个初始的进度
            publishProgress(0, length);
            // 从连接中获取输入流
            InputStream is = connection.getInputStream();

            // 写入文件
            bytesCopied = copyStream(is, progressFileOutputStream);
            // A -1 from copyStream is rethrown so that the shared catch below records the failure.
            if (bytesCopied < 0) {
                throw new IOException("copy failed");
            }
            // A short copy is only logged. For example, 9000 of 10000 bytes still returns 9000 and
            // counts as success.
            if (bytesCopied != length && length != -1) {
                NeoLog.e("download", "Download incomplete bytesCopied=" + bytesCopied + ", length" + length, "");
            }
            // copyStream has already closed this stream, and closing a closed FileOutputStream
            // again has no effect.
            progressFileOutputStream.close();
        } catch (Exception e) {
            // Any failure returns -1, which makes onPostExecute skip every follow-up step. Retry
            // code 1 is recorded and init is requested from this worker thread.
            bytesCopied = -1;
            NeoLog.e("download", "dowanload error:", e.getLocalizedMessage());
            AppConfig.getInstance().addHotUpdateRetry(1);
            AppConfig.getInstance().requestInit();
        }
        // The copied byte count is widened to long for the AsyncTask result type.
        return (long) bytesCopied;
    }

    /**
     * Counts bytes as they reach the file and publishes the running total after each write.
     */
    public final class ProgressFileOutputStream extends FileOutputStream {
        public ProgressFileOutputStream(File file) throws FileNotFoundException {
            super(file);
        }

        @Override
        public final void write(byte[] buffer, int byteOffset, int byteCount) throws IOException {
            super.write(buffer, byteOffset, byteCount);
            // BufferedOutputStream forwards data through this three-argument write, so every byte
            // that copyStream copies is counted here.
            bytesDownloaded = bytesDownloaded + byteCount;
            // publishProgress posts to the UI thread, where onProgressUpdate receives the total as
            // a single value.
            SingleFileDownloadTask.this.publishProgress(bytesDownloaded);
        }
    }

}
