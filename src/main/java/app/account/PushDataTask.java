/*
 * Stores one notification record per day for seven consecutive days. It takes the current time
 * from NeoUtils.getTimes(false), shifts it by days times 60*60, rounds down to a multiple of
 * 24*60*60, undoes the shift and adds offsetMillis. It then steps forward one day at a time. Each
 * record is built by NotificationHelper.buildNotificationJson and put into PushStorage under a key
 * made from the current system time in milliseconds.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

/**
 * File description:
 * 定时推送计划
 */

public final class PushDataTask implements Runnable {
        public final NotificationHelper pushBuilder;
        /**
         * Multiplied by 60*60 and used as a shift of the day boundary: it is added before rounding
         * and taken off after.
         */
        public final int days;
        /**
         * Added as-is to the rounded day start, so it is in the same units as getTimes.
         */
        public final long offsetMillis;
        public final String title;
        public final int type;
        public final String content;
        public final String extra;
        public final int channel;

        public PushDataTask(NotificationHelper pushBuilder, int days, long offsetMillis, String title, int type, String content, String extra, int channel) {
            this.pushBuilder = pushBuilder;
            this.days = days;
            this.offsetMillis = offsetMillis;
            this.title = title;
            this.type = type;
            this.content = content;
            this.extra = extra;
            this.channel = channel;
        }

        @Override
        public void run() {
            try {
                long currentTime = NeoUtils.getTimes(false);
                // A current time of 0 skips scheduling, and nothing is stored.
                if (currentTime != 0) {
                    // Example with currentTime 100000 and days 8: baseTime is 100000 + 28800 =
                    // 128800. Then 128800 % 86400 = 42400, so the rounded value is 86400. Minus
                    // 28800 gives 57600, and offsetMillis is added to that.
                    long baseTime = currentTime + days * 60 * 60;
                    long zeroTime = baseTime - baseTime % (24 * 60 * 60) - days * 60 * 60 + (long) offsetMillis;

                    // i from 0 to 6 gives zeroTime, zeroTime + 86400, and so on up to zeroTime + 6
                    // × 86400. The i == 0 branch yields the same value as the general formula.
                    for (int i = 0; i < 7; i++) {
                        long time;
                        if (i == 0) {
                            time = zeroTime;
                        } else {
                            time = zeroTime + (long) i * 24 * 60 * 60;
                        }

                        String pushDatas = NotificationHelper.buildNotificationJson(pushBuilder, title, type, content, extra, time, channel);
                        PushStorage.putString(System.currentTimeMillis() + "", pushDatas);
                    }
                }
            } catch (Exception e) {
                // An exception part way through leaves the records already stored in place.
                NeoLog.w("savePushData", "savePushData:Exception:", e.getLocalizedMessage());
            }



        }
}
