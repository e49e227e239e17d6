/*
 * Works out a send time from the server time and saves it as a notification record for later
 * pushes. The server time is shifted by a whole number of hours, cut to the start of that shifted
 * day, shifted back, and the stored seconds into the day are added. The JSON built from the title,
 * type, content, extra, time and id goes to PushStorage under a key taken from the current time in
 * milliseconds.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class PushScheduleTask implements Runnable {
    public final NotificationHelper pushScheduler;
    public final int hoursOffset;
    public final long timeOffsetSeconds;
    public final String title;
    public final int pushType;
    public final String content;
    public final String extra;
    public final int pushId;

    public PushScheduleTask(NotificationHelper pushScheduler, int hoursOffset, long timeOffsetSeconds, String title, int pushType, String content, String extra, int pushId) {
        this.pushScheduler = pushScheduler;
        this.hoursOffset = hoursOffset;
        this.timeOffsetSeconds = timeOffsetSeconds;
        this.title = title;
        this.pushType = pushType;
        this.content = content;
        this.extra = extra;
        this.pushId = pushId;
    }

    @Override
    public final void run() {
        try {
            long times = NeoUtils.getTimes(false);
            // A server time of 0 saves nothing.
            if (times != 0) {
                long serverTime = Long.valueOf(times).longValue();
                int hours = this.hoursOffset;
                // Hours become seconds: 8 hours gives 28800.
                long offsetSeconds = (long) ((60 * hours) * 60);
                long shiftedTime = serverTime + offsetSeconds;
                // start of the day in the shifted zone, plus the configured time of day
                long scheduledTime = ((shiftedTime - (shiftedTime % 86400)) - offsetSeconds) + this.timeOffsetSeconds;
                String notificationJson = NotificationHelper.buildNotificationJson(this.pushScheduler, this.title, this.pushType, this.content, this.extra, scheduledTime, this.pushId);
                // Two saves in the same millisecond share a key, so the later one would replace
                // the earlier.
                PushStorage.putString("" + System.currentTimeMillis(), notificationJson);
            }
        } catch (Exception e) {
            // Any failure, including in building the JSON, is only logged and nothing is stored.
            NeoLog.w("savePushData", "savePushData:Exception:", e.getLocalizedMessage());
        }
    }
}
