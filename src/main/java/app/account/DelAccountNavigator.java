/*
 * Handles the account-deletion result. It parses the JSON reply, opens DelAccountSuccessActivity
 * with the application number, day count and support email, then finishes the deletion web
 * activity on the UI thread.
 */
package app.account;

import android.content.Intent;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.deluser.DelUserWebActivity;
import com.fenlevo.neosdk.module.deluser.check.DelAccountSuccessActivity;

import org.json.JSONObject;

public final class DelAccountNavigator implements ResultCallback4 {
    public final DelUserWebActivity activity;

    public DelAccountNavigator(DelUserWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(Object arg) {
        // The argument must be a JSON string holding applicationNo, dayNum and csEmail. If a key
        // is missing, the exception is only printed and no screen opens.
        String result = (String) arg;
        try {
            JSONObject jsonData = new JSONObject(result);
            String applicationNo = jsonData.getString("applicationNo");
            int dayNum = jsonData.getInt("dayNum");
            String csEmail = jsonData.getString("csEmail");
            Intent intent = new Intent(this.activity, DelAccountSuccessActivity.class);
            intent.putExtra("applicationNo", applicationNo);
            intent.putExtra("dayNum", dayNum);
            intent.putExtra("csEmail", csEmail);
            this.activity.startActivity(intent);
            // Finishing is posted to the UI thread only after the success activity has been
            // started.
            ThreadUtil.runInUiThread(new FinishActivityTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
