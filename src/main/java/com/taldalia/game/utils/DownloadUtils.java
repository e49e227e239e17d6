/*
 * Downloads one file over HTTP on a background thread into a folder on external storage, resumes
 * from the local file's current length with a Range header, and mirrors progress into the views
 * handed in, always updating them on the UI thread. play stores the activity, URL, views and
 * listener. continues clears the stop flag and starts download only when no earlier download
 * thread is still running, and pause sets the flag that the read loop checks once per chunk. The
 * running thread, the UI runnables and the public methods all share the position fields and flags
 * of the one instance.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadUtils {

    public static final String TAG = "DownloadUtils";

    private static DownloadUtils mInstance;

    /**
     * Creates the shared instance on first call; later calls return the same object, so the views
     * and positions from the last play call stay in effect.
     */
    public static DownloadUtils getInstance() {
        if (mInstance == null) {
            mInstance = new DownloadUtils();
        }
        return mInstance;
    }

    private long mMaxLength;// 数据的最大长度：
    private long mCurrentIndex;// 下载完的位置：
    private long mStartIndex;// 开始下载的位置：
    private boolean isStop = false;// 记录是否停止的状态：true:停止；false:继续
    private volatile boolean isRunning = false;// 是否有下载线程正在运行

    private ProgressBar progressBar;//进度条
    private TextView tvSize;//文件大小
    private TextView tvProgress;//进度百分数
    private TextView tvShow;//现在状态文字
    private Activity mContext;
    private String url;

    /**
     * 初始化定义
     */

    public void play(Activity context, String url, ProgressBar progressBar, TextView tvSize, TextView tvProgress, TextView tvShow,DownloadListener listener) {
        // Only stores the references; nothing downloads until continues is called, and continues
        // does nothing if the URL or any of the four views is missing.
        this.mContext = context;
        this.url = url;
        this.progressBar = progressBar;
        this.tvSize = tvSize;
        this.tvProgress = tvProgress;
        this.tvShow = tvShow;
        this.listener=listener;
    }


    /**
     * 点击暂停
     */

    public void pause(View view) {
        // Takes effect only inside the read loop: the next chunk read after this is dropped, the
        // position is saved and the thread stops, so a pause before the response arrives still
        // waits for the first chunk.
        this.isStop = true;

    }


    /**
     * 点击继续
     */
    public void continues() {
        if (mCurrentIndex == mMaxLength) {
            mStartIndex = 0;
        }
        // The flag is cleared before the running check, so a pause that the old thread has not yet
        // seen is cancelled and that thread keeps writing.
        isStop = false;
        // 已有下载线程在运行时不再启动新的线程
        if (isRunning) {
            return;
        }

        // 安全的判断：
        if (!TextUtils.isEmpty(url) && progressBar != null && tvSize!=null&& tvProgress!=null &&tvShow!=null) {
            download(url,progressBar,tvSize,tvProgress,tvShow);
        }
    }

    /**
     * 下载耗时的操作：联网请求，IO，拼接字符串
     */
    private void download(final String url, final ProgressBar progressBar, final TextView tvSize, final TextView tvProgress, final TextView tvShow) {


        // Runs on a new plain Thread each call; continues() starts none while one is still
        // running.
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                // 耗时的逻辑：
                Log.e(TAG, "run: start down...");
                if (TextUtils.isEmpty(url)) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "请输入下载文件的地址", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }

                try {
                    //设置请求消息
                    URL httpURL = new URL(url);
                    // openConnection does not send anything; the request goes out at
                    // getResponseCode below, so the Range header must be set before that call.
                    HttpURLConnection connection = (HttpURLConnection) httpURL.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(5000);

                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvShow.setText("正在下载：" + getFileName(url));
                        }
                    });


                    //获取存储路径
                    final File file = new File(getFileName(url));
                    Log.e(TAG, "run: " + file.getPath());
                    Log.e(TAG, "run: " + file.exists());
                    //文件已存在时才是续传
                    if (file.exists() && file.length() > 0) {
                        mStartIndex = file.length();
                        // 断点下载是要设置的内容：Range放置的是key(请求服务器) value是bytes=%d-（bytes=mStartIndex-）
                        connection.setRequestProperty("range", "bytes=" + mStartIndex + "-");
                    } else {
                        mStartIndex = 0;
                        //创建目录，创建文件
                        File parentFile = file.getParentFile();
                        if (!parentFile.exists()) {
                            Log.e(TAG, "创建目录");
                            parentFile.mkdir();
                        }
                        try {
                            Log.e(TAG, "创建文件");
                            file.createNewFile();
                        } catch (IOException e) {
                            Log.e(TAG, "报错了" + e.getMessage());
                        }
                    }

                    // 服务器放回的数据200，206
                    int code = connection.getResponseCode();
                    Log.e(TAG, "run: " + code);

                    if (code == HttpURLConnection.HTTP_OK) {
                        mMaxLength = connection.getContentLength();
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress((int) (mMaxLength / 1024 / 1024));
                            }
                        });
                        Log.e(TAG, "run: down size" + mMaxLength);
                    }
                    //判断都是成功状态：断电续传
                    if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                        long contentLength = getContentLength(connection);
                        // 服务器忽略Range返回完整数据时，从头开始写
                        if (code == HttpURLConnection.HTTP_OK && mStartIndex != contentLength) {
                            mStartIndex = 0;
                        }
                        // 服务器告诉客户端，数据多大；未知时为-1
                        mMaxLength = contentLength < 0 ? -1 : contentLength + mStartIndex;
                        Log.e(TAG, "断电续传" + mMaxLength + "," + mStartIndex);
                        //开始下载前判断是否下载完成了
                        if (code == HttpURLConnection.HTTP_OK && mStartIndex > 0 && mStartIndex == mMaxLength / 2) {
                            if (listener != null) {
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvProgress.setText((int) (mStartIndex * 100 / (mMaxLength / 2)) + "%");
                                        progressBar.setProgress((int) (mStartIndex / 1024 / 1024));
                                        tvSize.setText(getSize(mStartIndex) + "/" + getSize(mMaxLength / 2));
                                    }
                                });
                                listener.downSuccess();
                            }
                            return;
                        } else {

                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Bar units are whole megabytes, so max and progress are
                                    // integer divisions by 1024*1024 and a file under 1 MB gets a
                                    // max of 0.
                                    progressBar.setMax((int) (mMaxLength / 1024 / 1024));
                                }
                            });

                            //什么时候继续下载开启io流：
                            InputStream in = connection.getInputStream();
                            // rw opens the existing file without cutting it short, and the seek
                            // puts writes at the resume offset, so bytes already saved stay in
                            // place.
                            RandomAccessFile raf = new RandomAccessFile(getFileName(url), "rw");

                            //现在从哪里开始写：从指定位置（继续开始的位置）；哪个位置；从mStartIndex的位置开始写；
                            raf.seek(mStartIndex);
                            //mCurrentIndex数据当前的位置；mStartIndex从文件的哪里继续开始的位置值
                            mCurrentIndex = mStartIndex;
                            //开始去读数据：一般都是字节数组
                            byte[] buffer = new byte[1024];
                            //一次性读取字符串长度，读完则返回
                            int len = 0;
                            // Each pass reads up to 1024 bytes; read gives -1 only at the end of
                            // the stream, which the unknown-length check below uses to tell a full
                            // read from a pause.
                            while ((len = in.read(buffer)) != -1) {
                                //点击了暂停 保存文件当前的指针对象
                                if (!isStop) {
                                    //把数据写到本地（从mStartIndex开始写）
                                    raf.write(buffer, 0, len);
                                    //累加当前文件下载的位置
                                    mCurrentIndex = mCurrentIndex + len;
                                    mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Percent of the total: 2000 of 4000 bytes shows 50%;
                                            // an unknown total of -1 shows 0% instead of dividing.
                                            tvProgress.setText((mMaxLength > 0 ? (int) (mCurrentIndex * 100 / mMaxLength) : 0) + "%");
                                            progressBar.setProgress((int) (mCurrentIndex / 1024 / 1024));
                                            tvSize.setText(getSize(mCurrentIndex) + "/" + getSize(mMaxLength));
                                        }
                                    }); // 发送进度
                                } else {
                                    //保存文件当前的指针对象
                                    RandomAccessFile progressFile = new RandomAccessFile(getFileName(url) + ".txt", "rw");
                                    progressFile.write(String.valueOf(mCurrentIndex).getBytes());
                                    progressFile.close();
                                    listener.downStop();
                                    break;
                                }
                            }
                            // 长度未知时，读到流末尾即为下载完成
                            if (len == -1 && mMaxLength < 0) {
                                mMaxLength = mCurrentIndex;
                            }
                            //关闭资源
                            in.close();
                            raf.close();

                            //完全下完文件
                            if (mCurrentIndex == mMaxLength) {
                                Log.e(TAG, "mCurrentIndex==mMaxLength");
                                listener.downSuccess();
                                //删除快照文件：
                                File snapFile = new File(getFileName(url) + ".txt");
                                snapFile.delete();
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, "下载成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }

                    // 416：请求范围超出文件大小，视为已下载完成
                    if (code == 416) {
                        if (listener != null) {
                            listener.downSuccess();
                            return;
                        }
                    }

                    if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                        mContext.finish();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        // Set before the thread starts so a continues arriving right away already sees a run in
        // progress; the finally clears it on every exit, early returns and exceptions included.
        isRunning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    r.run();
                } finally {
                    isRunning = false;
                }
            }
        }).start();
    }

    final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
            3,//线程池中核心线程数
            5,//线程池中最大线程数
            1,//非核心线程闲置时超时时长
            TimeUnit.SECONDS,//keepAliveTime的计时单位
            new LinkedBlockingQueue<Runnable>(50)// 线程池中的任务队列 50-任务队列的长度
    );

    /**
     * 得到文件要存储的路径
     */
    public String getFileName(String url) {
        // The text after the last '/' becomes the file name under sy-download: files/game.apk maps
        // to <root>/sy-download/game.apk; split drops trailing empty parts, so a URL ending in '/'
        // uses the segment before it.
        String[] split = url.split("/");
        int len = split.length;
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/sy-download" + "/" + split[len - 1];
        Log.e(TAG, "getFileName: " + filePath);
        return filePath;
    }

    private String getSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");

        // Bytes to megabytes with two decimals: 1572864 bytes gives 1.50Mb.
        return df.format(size * 1.0 / 1024 / 1024) + "Mb";
    }

    private long getContentLength(HttpURLConnection connection) {
        // Reads the header text instead of getContentLength(), which returns an int, so lengths
        // beyond the int range are kept; a missing or non-numeric header gives -1.
        String value = connection.getHeaderField("Content-Length");
        try {
            return value == null ? -1 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private boolean isOpenNetwork() {
        // True only when an active network exists and reports itself available; needs mContext
        // from play.
        ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null) {
            return connManager.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }

    /**
     * Both callbacks are invoked on the download thread, not the UI thread, so implementations
     * that touch views must post to the main thread.
     */
    public interface DownloadListener { //下载监听

        void downSuccess(); //下载成功

        void downStop(); //下载暂停

    }
    public DownloadListener listener;

}
