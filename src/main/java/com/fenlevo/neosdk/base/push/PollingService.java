/*
 * Each pass reads every PushStorage entry as JSON holding a notification id under "data" plus
 * "tiltle", "msg", "packagename" and a due "time" in epoch seconds. An entry that came due within
 * the last 1800 seconds is shown through NotificationHelper2 and then deleted through a content
 * provider URI. An older entry is deleted without being shown, and a future one is left for a
 * later pass. onCreate sets PushStorage.context before starting the thread that needs it, and
 * onDestroy interrupts the thread to end its loop.
 */
package com.fenlevo.neosdk.base.push;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.Map;

import app.account.NotificationHelper2;
import app.account.PushStorage;

import org.json.JSONObject;

/**
 * Sticky service whose background thread shows notifications stored through PushStorage once they
 * come due.
 */
public class PollingService extends Service {

    /**
     * 啟動通知
     */
    public final void showNotification(int notifyId, String strPackageName, String strTitle, String strMsg) {

        NeoLog.d("showNotification", "notifyId:" + notifyId + " , strTitle:" + strTitle + " ,strMsg:" + strMsg, "");

        // A shared static NotificationHelper2 is created on first use and bound to this service.
        if (null == NotificationHelper2.instance) {
            NotificationHelper2.instance = new NotificationHelper2(PollingService.this);
        }

        //noinspection deprecation
        Notification.Builder builder = NotificationHelper2.instance.buildNotification(PollingService.this, strPackageName, strTitle, strMsg);

        if (null == NotificationHelper2.instance) {
            NotificationHelper2.instance = new NotificationHelper2(PollingService.this);
        }
        // notify2 posts under notifyId, so entries that share a "data" value replace each other's
        // notification.
        NotificationHelper2.instance.notify2(notifyId, builder);

    }


    /**
     * Holds the thread that onCreate starts; set to null in onDestroy after it is interrupted.
     */
    private PollingThread mPollingThread;

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it runs only when started.
        return null;
    }

    //Service 第一次被創建後調用改方法
    @Override
    public final void onCreate() {
        try {
            // The context must be set before the thread starts, because the loop uses it to build
            // and run the delete URIs.
            PushStorage.context = getApplication().getApplicationContext();
            mPollingThread = new PollingThread();
            mPollingThread.start();//建立一個不間斷的線程
            NeoLog.s("PollingService onCreate", "", "");
        } catch (Exception ex) {
            NeoLog.e("PollingService onCreate", ex.getLocalizedMessage(), "");
        }
    }

    //調用startService時，Service創建好後，調用onStart來啟動
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        NeoLog.s("PollingService onStartCommand...", "", "");

        // START_STICKY has the system recreate the service after it is killed, calling this again
        // with a null intent, which is never read here.
        return START_STICKY;
    }

    //調用stopService時，Service銷毀前調用onDestroy
    @Override
    public final void onDestroy() {
        NeoLog.s("PollingThread onDestroy", "", "");

        if (null != mPollingThread) {
            // The interrupt makes the thread's sleep throw InterruptedException, which breaks its
            // loop; if it lands mid-pass, the still-set flag makes the next sleep throw at once.
            mPollingThread.interrupt();
            mPollingThread = null;
        }
        super.onDestroy();
    }

    // Checks the stored entries once a minute and shows or removes due notifications
    public final class PollingThread extends Thread {
        @Override
        public final void run() {
            NeoLog.s("PollingThread run!", String.valueOf(PushStorage.hasEntries()), "");

            // The outer catch keeps the loop alive when one pass throws; an interrupted sleep ends
            // the loop.
            while (true) { //不間斷循環（條件為真），用try...catch防止循環中斷
                try {
                    if (PushStorage.hasEntries()) {
                        Map<String, ?> datas = PushStorage.getAll();

                        for (Map.Entry<String, ?> entry : datas.entrySet()) {
                            try {
                                // The current time is taken in seconds, so the stored "time" must
                                // also be in epoch seconds for the comparison to hold.
                                long time = System.currentTimeMillis() / 1000L;
                                String strNow = "" + time;

                                // A value that is not valid JSON throws here, is caught below and
                                // stays in storage, so it is retried on every pass.
                                JSONObject jobj = new JSONObject(entry.getValue().toString());
                                // Entries without a "data" key fall through both branches and are
                                // never deleted.
                                if (jobj.has("data")) {
                                    int data = jobj.getInt("data");
                                    String strTiltle = jobj.getString("tiltle");
                                    String strMsg = jobj.getString("msg");
                                    String strPackageName = jobj.getString("packagename");
                                    time = jobj.getLong("time");
                                    long tmp = 0;
                                    if (!TextUtils.isEmpty(strNow)) {
                                        // tmp is the due time minus now, so a negative value means
                                        // the entry is past due. Example: due 1000 and now 1300
                                        // gives -300, which is shown and deleted.
                                        tmp = time - Long.valueOf(strNow);
                                    }

                                    // With due 1000 and now 3000, tmp is -2000 and the entry is
                                    // only deleted. Exactly -1800 matches neither branch, so that
                                    // entry waits one more pass and is then deleted.
                                    if (tmp <= 0 && tmp > -1800L) { // 到期未超過半小時者, 要通知並刪除
                                        showNotification(data, strPackageName, strTiltle, strMsg);
                                        String key = entry.getKey();
                                        PushStorage.checkInitialized();
                                        PushStorage.context.getContentResolver()
                                                .delete(Uri.parse("content://" + PushStorage.context.getPackageName()
                                                        + ".sphelper/long/" + key), null, null);

                                        NeoLog.i("PollingThread run", "push message!", "");
                                    } else if (tmp < -1800L) {
                                        // 超過半小時者, 要刪除
                                        String key = entry.getKey();
                                        PushStorage.checkInitialized();
                                        PushStorage.context.getContentResolver()
                                                .delete(Uri.parse("content://" + PushStorage.context.getPackageName()
                                                        + ".sphelper/long/" + key), null, null);
                                        NeoLog.i("PollingThread run", "deletsPreferences message!", "");
                                    }
                                }
                            } catch (Exception ex) {
                                NeoLog.e("PollingThread run", "PollingThread Exception:" + ex.getMessage(), "");
                            }
                        }
                    }
                    NeoLog.i("PollingThread run", "PollingService sleep...", "");

                    // The thread waits 60,000 ms after each pass, so the time a pass takes is
                    // added to the one-minute gap.
                    Thread.sleep(1 * 60 * 1000);
                } catch (InterruptedException ex) {
                    // Leaving the loop ends run, and the thread finishes.
                    break;
                } catch (Exception ex) {
                    // Any other exception is printed and the loop keeps running.
                    ex.printStackTrace();
                }
            }
        }
    }
}
