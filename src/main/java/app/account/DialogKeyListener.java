/*
 * Posts a DismissDialogTask to the UI thread on a Back key event with repeat count 0, so a held
 * key's auto-repeats are ignored; it returns false in every case, so the key is never consumed.
 */
package app.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

/**
 * 对话框键盘监听
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
       if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ThreadUtil.runInUiThread(
                    new DismissDialogTask(dialog)
            );
        }

        return false;
    }
}
