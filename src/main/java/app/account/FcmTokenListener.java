/*
 * Receives the result of the Firebase messaging token request that initSdk starts. On failure it
 * logs the exception and stops. On success it passes a non-empty token to NotificationHelper as
 * the push id and logs the token.
 */
package app.account;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

/**
 * FCM Token 获取回调
 */
public final class FcmTokenListener implements OnCompleteListener<String> {

    @Override
    public void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            NeoLog.e("setUrl", "Fetching FCM registration token failed",
                    task.getException().getLocalizedMessage());
            return;
        }
        String token = task.getResult();
        if (!TextUtils.isEmpty(token)) {
            NotificationHelper.getInstance().setPushId(token);
        }
        NeoLog.logOne("fireBaseToken", token);
    }
}
