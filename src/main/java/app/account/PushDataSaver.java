/*
 * Stores one scheduled push notification twice in PushStorage: for a slot on the current day and
 * for the same slot seven days later. The slot is the current time rounded down to a day boundary
 * shifted by hours, plus offset. Each entry's JSON comes from
 * NotificationHelper.buildNotificationJson and is keyed by the current time in milliseconds.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class PushDataSaver implements Runnable {
    public final NotificationHelper manager;
    public final int hours, pushType, badgeCount;
    public final long offset;
    public final String title, content, message;

    public PushDataSaver(NotificationHelper manager, int hours, long offset, String message, int pushType, String title, String content, int badgeCount) {
        this.manager = manager;
        this.hours = hours;
        this.offset = offset;
        this.message = message;
        this.pushType = pushType;
        this.title = title;
        this.content = content;
        this.badgeCount = badgeCount;
    }

    @Override
    public final void run() {
        try {
            long times = NeoUtils.getTimes(false);
            // A time of zero stops the save, so nothing is written.
            if (times == 0) return;
            // Saves the push for today's slot and the same slot one week later
            for (long onDayTime = Long.valueOf(times), i = 0; i < 2; i++) {
                long oneDay = 60 * 60 * 24;
                long dayTime = (onDayTime + hours * 60 * 60);
                // Treating times as seconds, with hours 8 and a time of 100000: 100000 + 28800 =
                // 128800, minus 128800 % 86400 (42400) gives 86400, minus 28800 gives 57600, then
                // offset is added.
                dayTime = dayTime - dayTime % oneDay - hours * 60 * 60 + offset;
                if (i != 0) {
                    // The second pass (i = 1) moves the slot ahead by 7 × 86400 = 604800 seconds.
                    dayTime += oneDay * 7 * i;
                }
                String JsonData = NotificationHelper.buildNotificationJson(manager,
                        message, pushType, title, content, dayTime, badgeCount);
                PushStorage.putString(System.currentTimeMillis() + "", JsonData);
            }
        } catch (Exception e) {
            NeoLog.w("savePushData", "savePushData:Exception:", e.getLocalizedMessage());
        }
    }
}
