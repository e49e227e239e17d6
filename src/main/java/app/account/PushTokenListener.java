/*
 * Receives the Firebase messaging token requested in AdjustHelper.initFirebase. A failed task is
 * logged with its exception and nothing is stored. A non-empty token goes to Adjust with the
 * application context and is saved in NotificationHelper, where AdjustHelper.trackEvent reads it
 * again; an empty token is dropped without a log.
 */
package app.account;

import android.app.Activity;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class PushTokenListener implements OnCompleteListener<String> {
    public final Activity activity;

    public PushTokenListener(Activity activity) {
        this.activity = activity;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            NeoLog.e("activateActivity", StringBuilders.newBuilder("Fetching FCM registration token failed").append(task.getException()).toString(), "");
            return;
        }
        String pushToken = task.getResult();
        if (!TextUtils.isEmpty(pushToken)) {
            NeoLog.i("activateActivity", "Adjust pushToken: ", pushToken);
            Adjust.setPushToken(pushToken, this.activity.getApplicationContext());
            NotificationHelper.getInstance().setPushId(pushToken);
        }
    }
}
