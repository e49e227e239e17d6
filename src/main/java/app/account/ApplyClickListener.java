/*
 * Handles the cancel-deletion button. It runs CancelDelAccountTask on a background thread, and
 * when that task's callback fires it posts ResultUiTask to the UI thread. ResultUiTask receives
 * this listener, and with it the activity and dialog; the response object itself is ignored.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

// 撤销删除申请监听器
public final class ApplyClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public ApplyClickListener( Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        InstanceHolder.getInstance();
        Activity activity1 = activity;
        ResultCallback4 callback = new ResultCallback4() {
            @Override
            public final void callback(Object response) {
                // 处理结果回调
                ThreadUtil.runInUiThread(new ResultUiTask(ApplyClickListener.this));
            }
        };
        // 在子线程中撤销删除申请
        ThreadUtil.runInSubThread(new CancelDelAccountTask(activity1, callback));

    }
}
