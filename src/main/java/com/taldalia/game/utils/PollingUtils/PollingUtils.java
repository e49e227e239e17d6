/*
 * Shows the NoGrowUpCanNotEnter screen when the current time falls inside a configured restricted
 * window. It also holds a logging 10-second countdown timer. getInstance keeps a single shared
 * instance and stores the Activity passed to it. getTime runs in a background task: it asks an NTP
 * server for the time, falls back to the device clock, and compares the result with the start and
 * end times from LeLanSDK init info. setCountTimer must run before startCount or stopCount, since
 * both use the static timer it creates.
 */
package com.taldalia.game.utils.PollingUtils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.ui.activity.NoGrowUpCanNotEnter;
import com.taldalia.game.utils.ActivityUtil;
import com.taldalia.game.utils.DateUtil;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.TimeUtils;
import com.taldalia.game.utils.asynctask.IDoInBackground;
import com.taldalia.game.utils.asynctask.IPostExecute;
import com.taldalia.game.utils.asynctask.IPublishProgress;
import com.taldalia.game.utils.asynctask.LeLanAsyncTask;

public class PollingUtils {
    private static Activity mContext;
    private static String TAG = "PollingUtils";

    private static volatile PollingUtils pollingUtils;

    /**
     * mContext is overwritten on every call, even when the instance already exists, so later
     * screen launches use the most recent Activity.
     */
    public static PollingUtils getInstance(Activity mActivity) {
        mContext = mActivity;
        if (pollingUtils == null) {
            synchronized (PollingUtils.class) {
                if (pollingUtils == null) {
                    // The instance is created at most once; the volatile field and the second null
                    // check stop two threads from each creating one.
                    return pollingUtils = new PollingUtils();
                }
            }
        }
        return pollingUtils;
    }

    private static CountDownTimer timer;

    public void setCountTimer() {
        // 模拟10秒倒计时," 1秒减一" ;时间一到则不减
        timer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Fires about every 1000 ms with the milliseconds still left in the 10000 ms span.
                Log.d(TAG, "onTick millisUntilFinished = " + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish" + System.currentTimeMillis());
            }
        };
    }

    public static void startCount() {
        timer.start();
    }

    public static void stopCount() {
        timer.cancel();
    }

    public void getTime() {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, String>() {
            @Override
            public String doInBackground(IPublishProgress<Integer> progress, Void... params) {


                //请求时间
                SntpClient sntpClient = new SntpClient();
                String netTime = "";
                // 2000 is the timeout in milliseconds; netTime stays empty unless the request
                // succeeds.
                if (sntpClient.requestTime("ntp3.aliyun.com", 2000)) {
                    netTime += sntpClient.getNtpTime();
                }

                long str1 = DateUtil.getStringToDate(LeLanSDK.getInstance().getLeLanInitInfo().getLelanNonage_time_st(), "yyyy-MM-dd HH:mm:ss");
                long str2 = DateUtil.getStringToDate(LeLanSDK.getInstance().getLeLanInitInfo().getLelanNonage_time_end(), "yyyy-MM-dd HH:mm:ss");
                // A non-empty netTime must be all digits, or Long.valueOf throws.
                long time1 = !TextUtils.isEmpty(netTime) ? Long.valueOf(netTime) : System.currentTimeMillis();//网络时间获取失败时使用系统时间
                // Only the hour and minute of each bound are passed, so the date part of the
                // configured strings is ignored; bounds that did not parse to a positive value
                // skip the check.
                if (str1 > 0 && str2 > 0 && TimeUtils.isCurrentInTimeScope(TimeUtils.getTime(str1).hour, TimeUtils.getTime(str1).minute, TimeUtils.getTime(str2).hour, TimeUtils.getTime(str2).minute, time1)) {
                    // Launches only when none of the five listed screens is in front, so the block
                    // screen is not stacked over itself or a related prompt. The configured adult
                    // flag must equal "display"; calling equals on the literal keeps a null flag
                    // from throwing.
                    if (!ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(), "RealNameActivity")
                            && !ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(), "NoGrowUpHint")
                            && !ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(), "RealNameHint")
                            && !ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(), "NoGrowUpCanNotEnter")
                            && !ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(), "AdultPayHint")
                            && "display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanAdult())) {
                        StartActivityUtil.activityJumpNotFinish(mContext, NoGrowUpCanNotEnter.class);
                    }
                }
                // The result is always empty, and the post-execute callback does nothing with it.
                return "";
            }
        }).setPostExecute(new IPostExecute<String>() {
            @Override
            public void onPostExecute(String result) {

            }
        }).start();

    }

}
