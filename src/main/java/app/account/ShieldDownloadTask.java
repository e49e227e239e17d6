/*
 * Downloads one file from a URL into a directory as an AsyncTask. On success it copies the file
 * into the slan folder on the SD card under the given target name and deletes the downloaded copy.
 * The constructor parses the URL and prepares the output directory and file. doInBackground opens
 * the connection with 5-second timeouts and streams through ProgressFileOutputStream, which counts
 * bytes and publishes progress, then checks the count against the content length. On failure it
 * bumps the hot-update retry count, asks AppConfig to reinitialize and returns null, so
 * onPostExecute skips the copy.
 */
package app.account;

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
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 帮助用户下载文件的类。
 *
 */
public final class ShieldDownloadTask extends AsyncTask<String, String, String> {

	/** 下载文件将保存的路径 */
	public File outFile;

	/**
	 * Running total of bytes written, raised by ProgressFileOutputStream on each write.
	 */
	public int bytesDownloaded = 0;

	public ProgressFileOutputStream outputStream;

	public URL url;

	public String targetName;
	public String outDir;

	/**
	 * 创建一个新的下载任务实例
	 *
	 * @param urlPath
	 *            要下载的文件地址
	 * @param out
	 *            下载文件要保存到的目录
	 * @param tname
	 *            复制到 slan 目录时使用的文件名
	 */
	public ShieldDownloadTask(String urlPath, String out, String tname) {

		try {
			this.targetName = tname;
			this.outDir = out;
			// A malformed URL is caught below and leaves url and outFile unset.
			this.url = new URL(urlPath);
			// The local name is the last segment of the URL's path and query, e.g. a URL ending in
			// /res/a.zip gives a.zip.
			String fileName = new File(url.getFile()).getName();
			NeoLog.i("DownloadShieldFileAsync","fileName:"+fileName+"   outdir:"+outDir, "");
			this.outFile = new File(out, fileName);


			final File tmpDir = new File(out);
			if (!tmpDir.exists()) {
				tmpDir.mkdirs();
			}
			if (this.outFile.exists())
				this.outFile.delete();
			else {
				try {
					this.outFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} catch (MalformedURLException e) {

			NeoLog.i("DownLoaderTask MalformedURLException:", e.getLocalizedMessage(), "");
			e.printStackTrace();
		}

	}

	public final class ProgressFileOutputStream extends FileOutputStream {

		public ProgressFileOutputStream(File file) throws FileNotFoundException {
			super(file);
		}

		/**
		 * Every chunk flushed from the buffered stream lands here, so the counter tracks bytes on
		 * disk and each write publishes the running total as a string.
		 */
		@Override
		public void write(final byte[] buffer, final int offset, final int count) throws IOException {
			super.write(buffer, offset, count);
			bytesDownloaded += count;
			publishProgress("" + bytesDownloaded);
		}
	}

	@Override
	public final void onPreExecute() {

	}

	@Override
	public final String doInBackground(String... netPath) {


		try {
			String fileName = new File(url.getFile()).getName();
			NeoLog.i("download","fileName: outPath:"+this.outDir , fileName);

			File mFile = new File(this.outDir, fileName);

			final File tmpDir = new File(this.outDir);
			if (!tmpDir.exists()) {
				NeoLog.i("download","!tmepfile.exists()" , fileName);

				tmpDir.mkdirs();
			}
			if (mFile.exists()) {
				NeoLog.i("download","mFile.exists()" , fileName);

				mFile.delete();
			}else{
				try {
					mFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			NeoLog.e("download", "out=" +this.outDir + ",mUrl.getFile()=", url.getFile());
			URLConnection ucon = url.openConnection();

			ucon.setConnectTimeout(5 * 1000);

			ucon.setReadTimeout(5 * 1000);
			// 获取文件大小
			final int length = ucon.getContentLength();
			if (mFile.exists() && length == mFile.length()) {
				NeoLog.e("download", "mFile.exists() && length == mFile.length()", "");
				mFile.delete();
			}
			this.outputStream = new ProgressFileOutputStream(mFile);
			String progressStr = "" + length;
			// The first progress event carries "0" and the total length; later ones from write
			// carry only the running count.
			this.publishProgress("0", progressStr);
			// 将文件下载下来
			InputStream is = ucon.getInputStream();
			int result = copyStream(is, outputStream);
			// Fails on a copy error (-1) or on a count that differs from the length. A length of
			// -1, meaning no size was reported, skips the size check; e.g. 8000 bytes copied
			// against a length of 8192 throws.
			if (result < 0 || (result != length && length != -1)) {
				NeoLog.e("download", "Download incomplete bytesCopied=" + result + ", length" + length, "");
				throw new IOException("Download incomplete");
			}

			outputStream.close();
			return mFile.getPath();
		} catch (Exception e) {
			NeoLog.e("download", "dowanload file error:",e.getLocalizedMessage());

			AppConfig.getInstance().addHotUpdateRetry(1);

			AppConfig.getInstance().requestInit();


		}
		return null;
	}

	/**
	 * Copies in 8 KB chunks and returns the byte count, or -1 on any read or write error. Both
	 * streams are closed in finally whatever the outcome.
	 */
	public static int copyStream(InputStream is, ProgressFileOutputStream os) {

		final int buffer_size = 1024 * 8;

		byte[] bytes = new byte[buffer_size];

		// 设置输入输出流的缓存大小
		BufferedInputStream in = new BufferedInputStream(is, 8192);
		BufferedOutputStream out = new BufferedOutputStream(os, 8192);

		int count = 0;

		try {

			while (true) {

				int counter = in.read(bytes, 0, buffer_size);

				if (counter == -1)
					break;

				out.write(bytes, 0, counter);

				count += counter;

			}

			out.flush();

		} catch (IOException e) {

			e.printStackTrace();
			count = -1;

		} finally {

			try {

				out.close();

			} catch (IOException e) {

				e.printStackTrace();

			}

			try {

				in.close();

			} catch (IOException e) {

				e.printStackTrace();

			}

		}

		return count;

	}

	@Override
	public final void onProgressUpdate(String... progress) {
	}

	@Override
	public final void onPostExecute(String unused) {
		// 如果没有被取消

		NeoLog.i("onPostExecute", "unused: " + unused, "");
		// Copies only when doInBackground returned a path and the task was not cancelled. outFile
		// names the same path doInBackground wrote, since both are built from outDir and the URL's
		// file name.
		if (!isCancelled() && unused != null) {

			NeoLog.e("onPostExecute", "download!" + outFile.getPath(), "");
			NeoUtils.copyFile(outFile.getPath(), NeoManager.SD_CARD_PATH + "slan/"+targetName );
			outFile.delete();
		}

	}

}
