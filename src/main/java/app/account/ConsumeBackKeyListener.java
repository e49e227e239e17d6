/*
 * Key listener for dialogs that consumes back-key events whose repeat count is 0 and lets every
 * other key event through.
 */
package app.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回键监听器
 */
public final class ConsumeBackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return event.getRepeatCount() == 0 && keyCode == KeyEvent.KEYCODE_BACK;
    }
}
