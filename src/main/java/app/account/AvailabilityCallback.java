/*
 * Parses a JSON result string and uses its "available" field to pick the next account step: value
 * 0 runs a BindEmailLauncher and 1 runs a ChannelInitTask, both on the UI thread, and 2 opens
 * MFAUnbindAct.
 */
package app.account;

import android.content.Context;
import android.content.Intent;

import com.ixsazo.neo_user.ui.MFAUnbindAct;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import org.json.JSONObject;

public final class AvailabilityCallback implements ResultCallback4 {
    public final Context context;

    /**
     * Keeps the context used to show the follow-up screens.
     */
    public AvailabilityCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void callback(Object t) {
        // If t is not a String, the ClassCastException is caught below and nothing is shown.
        String db = (String) t;
        try {
            JSONObject js = new JSONObject(db);
            // A missing "available" key throws, so no screen opens. Any value other than 0, 1 or 2
            // also does nothing.
            int available = js.getInt("available");
            if (available == 0) {
                ThreadUtil.runInUiThread(new BindEmailLauncher(this));
            } else if(1 == available){
                ThreadUtil.runInUiThread(new ChannelInitTask(this));
            } else if(2 == available){
                // Unlike the other two branches, this launch runs on the caller's thread, not
                // through runInUiThread.
                Intent intent = new Intent(context, MFAUnbindAct.class);

                // authName is passed along only when present.
                if (js.has("authName") ){
                    intent.putExtra("authName", js.getString("authName"));
                }
                UserMenuFactory.startActivitySafely(context, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
