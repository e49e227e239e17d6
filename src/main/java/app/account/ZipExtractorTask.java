/*
 * Extracts zip archives onto storage and reports the outcome to AppConfig. As an AsyncTask, it
 * shows an optional progress dialog first, then sums entry sizes to set the dialog maximum. It
 * copies every file entry into the output directory through ProgressFileOutputStream, whose writes
 * add to the shared progress counter and publish it. Each entry must resolve under
 * NeoManager.SD_CARD_PATH. After the archive closes, a hot-update retry is recorded and failures
 * are also saved to Collections; onPostExecute then dismisses the dialog and calls
 * AppConfig.requestInit. The static extractAssets unpacks the bundled asset synchronously with the
 * same path check.
 */
package app.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.log.Collections;
import com.fenlevo.neosdk.module.NeoManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public final class ZipExtractorTask extends AsyncTask<Void, Integer, Long> {
    /**
     * Running count of bytes written by ProgressFileOutputStream across all entries; it is not
     * reset between entries.
     */
    public int progress;
    /**
     * Null when the task was built without a context; every dialog call checks for that.
     */
    public final ProgressDialog progressDialog;

    public ZipExtractorTask(final Context context, final String archive, final String destination) {
        this.progress = 0;
        this.zipFile = new File(archive);
        this.outputDir = new File(destination);
        // A failed mkdirs is only logged; the per-entry parent mkdirs in doInBackground tries
        // again.
        if (!this.outputDir.exists() && !this.outputDir.mkdirs()) {
            NeoLog.e("ZipExtractorTask", "Failed to make directories:", this.outputDir.getAbsolutePath());
        }
        if (context != null) {
            this.progressDialog = new ProgressDialog(context);
        } else {
            this.progressDialog = null;
        }
    }

    @Override
    public Long doInBackground(final Void... params) {
        ZipFile zip = null;
        boolean success = true;
        long extractedSize = 0L;
        String msg = "";
        try {
            zip = new ZipFile(this.zipFile);
            // The total is sent as a two-value update, which onProgressUpdate treats as the
            // maximum; totals above Integer.MAX_VALUE do not fit the int cast.
            final long uncompressedSize = totalSize(zip);
            publishProgress(new Integer[]{0, (int) uncompressedSize});
            final Enumeration<? extends ZipEntry> zipEntries = zip.entries();
            while (zipEntries.hasMoreElements()) {
                final ZipEntry entry = (ZipEntry) zipEntries.nextElement();
                // Directory entries are skipped; their paths are created by the parent mkdirs for
                // each file inside them.
                if (entry.isDirectory()) {
                    continue;
                }
                final File file = new File(this.outputDir, entry.getName());
                // getCanonicalPath resolves "." and ".." segments, so an entry named "../x" is
                // tested where it would really be written.
                String canonicalPath = file.getCanonicalPath();
                // Entries resolving outside the SD card path are rejected
                if (canonicalPath.startsWith(NeoManager.SD_CARD_PATH)) {
                    if (!file.getParentFile().exists()) {
                        NeoLog.e("unzip", "make=" + file.getParentFile().getAbsolutePath(), "");
                        file.getParentFile().mkdirs();
                    }
                    file.exists();
                    final ProgressFileOutputStream out = new ProgressFileOutputStream(file);
                    // copyStream returns an int per entry, which is added to the long running
                    // total.
                    extractedSize += copyStream(zip.getInputStream(entry), out);
                    NeoLog.i("unzip", "entry.getName()" + entry.getName(), "");
                    // copyStream has already closed this stream through its buffered wrapper;
                    // closing a FileOutputStream again has no effect.
                    out.close();
                } else {
                    NeoLog.e("unzip", "error canonicalPath Path:", canonicalPath);
                    NeoLog.e("unzip", "error canonicalPath SD_CARD_PATH:",
                            NeoManager.SD_CARD_PATH);
                    // Neither catch below handles SecurityException. The finally block still
                    // closes the archive and, with success still true, records the retry; the
                    // exception then leaves doInBackground.
                    throw new SecurityException("Inconsistent addresses");
                }
            }
        } catch (ZipException e2) {
            success = false;
            msg = e2.getLocalizedMessage();
            NeoLog.e("unzip", "ZipException:", e2.getLocalizedMessage());
        } catch (IOException e) {
            success = false;
            msg = e.getLocalizedMessage();
            NeoLog.e("unzip", "IOException:", e.getLocalizedMessage());
        } finally {
            try {
                NeoLog.i("unzip", "finally zip.close:", "");
                if (zip != null) {
                    zip.close();
                }
                // Both outcomes call addHotUpdateRetry(2); only failure also saves a log with
                // error 1901004 and the exception message.
                if (success) {
                    AppConfig.getInstance().addHotUpdateRetry(2);
                } else {
                    AppConfig.getInstance().addHotUpdateRetry(2);
                    Collections.getInstance().saveLog(NeoManager.getInstance().getContext(),
                            1, "2", NeoUtils.getPostData("", ""),
                            NeoUtils.getErrorMsg(1901004, " msgZipException：" + msg), "");
                }
            } catch (IOException e) {
                AppConfig.getInstance().onInitFail(1901004,
                        "Zip IOException：" + e.getLocalizedMessage(), "", "");
                NeoLog.e("unzip", "finally IOException:", e.getLocalizedMessage());
            }
        }
        // onPostExecute ignores this value, so the count is returned even after a failure.
        return Long.valueOf(extractedSize);
    }

    @Override
    public void onPostExecute(final Long result) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        isCancelled();
        // the package is in place (or counted as a failed try): init asks again
        AppConfig.getInstance().requestInit();
    }

    @Override
    public void onPreExecute() {
        if (this.progressDialog != null) {
            this.progressDialog.setTitle("Extracting");
            this.progressDialog.setMessage(this.zipFile.getName());
            // Style 1 is ProgressDialog.STYLE_HORIZONTAL, the bar that setMax and setProgress
            // drive.
            this.progressDialog.setProgressStyle(1);
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the dismissal
            // and requestInit there are skipped.
            this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(final DialogInterface dialog) {
                    ZipExtractorTask.this.cancel(true);
                }
            });
            this.progressDialog.show();
        }
    }

    @Override
    public void onProgressUpdate(final Integer... values) {
        if (this.progressDialog != null) {
            // Two values are the start signal (0, maximum); one value is the running byte count
            // from reportProgress. Example: {0, 5000} sets the maximum to 5000, then {1200} moves
            // the bar to 1200.
            if (values.length > 1) {
                this.progressDialog.setMax(values[1]);
            } else {
                this.progressDialog.setProgress(values[0]);
            }
        }
    }

    private void reportProgress() {
        // This runs for every write reaching ProgressFileOutputStream, so progress is posted once
        // per buffered block of up to 8192 bytes.
        publishProgress(new Integer[]{this.progress});
    }

    /**
     * Unpacks the bundled asset "fenlevo.neo" under desPath, rejecting any entry whose canonical
     * path leaves the SD card path.
     */
    public static void extractAssets(Context context, String desPath) throws Exception {
        ZipEntry entry;
        // The asset is read as a stream, so entries arrive in archive order and each is written as
        // soon as it is reached.
        ZipInputStream inZip = new ZipInputStream(context.getAssets().open("fenlevo.neo"));
        while ((entry = inZip.getNextEntry()) != null) {
            String zipEntryName = entry.getName();
            if (entry.isDirectory()) {
                // Directory entry names end with "/", and the last character is removed before the
                // path is built: "res/" becomes "res".
                zipEntryName = zipEntryName.substring(0, zipEntryName.length() - 1);
                File folder = new File(new StringBuilder(desPath).append(File.separator).append(zipEntryName).toString());
                String canonicalPath = folder.getCanonicalPath();
                if (canonicalPath.startsWith(NeoManager.SD_CARD_PATH)) {
                    NeoLog.e("UnZipAssetsFolder", "canonicalPath Path:" + canonicalPath + "  canonicalPath SD_CARD_PATH:" + NeoManager.SD_CARD_PATH, "");
                    folder.mkdirs();
                } else {
                    NeoLog.e("UnZipAssetsFolder", "error canonicalPath Path:" + canonicalPath + " error canonicalPath SD_CARD_PATH:" + NeoManager.SD_CARD_PATH, "");
                    throw new SecurityException("Inconsistent addresses");
                }
                continue;
            }
            NeoLog.e("UnZipAssetsFolder", new StringBuilder(desPath).append(File.separator).append(zipEntryName).toString(), "");
            File file = new File(desPath + File.separator + zipEntryName);
            String canonicalPath2 = file.getCanonicalPath();
            if (canonicalPath2.startsWith(NeoManager.SD_CARD_PATH)) {
                // An existing file is not deleted; FileOutputStream truncates it when it opens.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                FileOutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                while (true) {
                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so this loop copies one entry.
                    int len = inZip.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    out.write(buffer, 0, len);
                    out.flush();
                }
                out.close();
            } else {
                NeoLog.e("UnZipAssetsFolder", "error canonicalPath Path:" + canonicalPath2 + " error canonicalPath SD_CARD_PATH:" + NeoManager.SD_CARD_PATH, "");
                throw new SecurityException("Inconsistent addresses");
            }
        }
        // deleteFile works on the app's private files directory, not on the asset, which is
        // read-only.
        context.deleteFile("fenlevo.neo");
        inZip.close();
    }

    /**
     * Inner (non-static) class, so its writes can update the enclosing task's progress field.
     */
    public final class ProgressFileOutputStream extends FileOutputStream {
        public ProgressFileOutputStream(final File file) throws FileNotFoundException {
            super(file);
        }

        @Override
        public void write(final byte[] buffer, final int byteOffset, final int byteCount) throws IOException {
            super.write(buffer, byteOffset, byteCount);
            // Only this three-argument write is counted; the BufferedOutputStream in copyStream
            // sends its blocks through it.
            progress += byteCount;
            reportProgress();
        }
    }

    /**
     * Entries of unknown size report -1 and are left out, so the total can be below the bytes
     * really written.
     */
    public static long totalSize(final ZipFile zipFile) {
        long size = 0L;
        final Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
        while (zipEntries.hasMoreElements()) {
            final ZipEntry entry = (ZipEntry) zipEntries.nextElement();
            if (entry.getSize() >= 0L) {
                size += entry.getSize();
            }
        }
        return size;
    }

    /**
     * Returns the bytes copied for one entry as an int. Both streams are closed on every path; an
     * IOException is printed and the partial count is returned.
     */
    public static int copyStream(final InputStream inputStream, final ProgressFileOutputStream outputStream) {
        int extractedSize = 0;
        byte[] buffer = new byte[8192];
        BufferedInputStream bis = new BufferedInputStream(inputStream, buffer.length);
        // bos wraps outputStream, so closing bos also closes the ProgressFileOutputStream.
        BufferedOutputStream bos = new BufferedOutputStream(outputStream, buffer.length);
        int bytesRead;
        try {
            while ((bytesRead = bis.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, bytesRead);
                extractedSize += bytesRead;
            }
            bos.flush();
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bis.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        } catch (IOException e3) {
            e3.printStackTrace();
            try {
                bos.close();
            } catch (IOException e22) {
                e22.printStackTrace();
            }
            try {
                bis.close();
            } catch (IOException e222) {
                e222.printStackTrace();
            }
        } catch (Throwable th) {
            try {
                bos.close();
            } catch (IOException e2222) {
                e2222.printStackTrace();
            }
            try {
                bis.close();
            } catch (IOException e22222) {
                e22222.printStackTrace();
            }
            throw th;
        }
        return extractedSize;
    }

    public final File zipFile;
    public final File outputDir;
}
