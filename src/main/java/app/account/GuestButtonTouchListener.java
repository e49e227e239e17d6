/*
 * On any touch of the guest button, cancels the holder's countdown timer if one exists and resets
 * the button label to the localized Neo_login_guest text.
 */
package app.account;

import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.fenlevo.neosdk.base.NeoLanguageData;

/**
 * 游客登录
 */
public final class GuestButtonTouchListener implements View.OnTouchListener {

    public final DialogManager holder;
    public final Button button;

    public GuestButtonTouchListener(DialogManager holder, Button button) {
        this.holder = holder;
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CountDownTimer timer = this.holder.timer;
        if (null != timer) {
            timer.cancel();
        }
        try {
            this.button.setText("" + NeoLanguageData.getInstance().getString("Neo_login_guest"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false leaves the touch unconsumed, so the button's normal click handling still
        // runs.
        return false;
    }
}
