/*
 * Click handler on the bind page that requests a verification code for either the email field,
 * when it is visible, or the phone field. It then starts a 120-second countdown on the refresh
 * button. The request runs as a SendCodeTask on a background thread, with UiThreadCallback and
 * ImgCodeCallback bound to the page. An empty phone number shows the "Neo_EMPTY_PHONE" toast and
 * returns before any request or countdown; an empty email is not checked here. The page's
 * countdownSeconds and countDownTimer fields hold the countdown state.
 */
package app.account;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class SendBindCodeClickListener implements View.OnClickListener {
    public final BindPage owner;

    public SendBindCodeClickListener(BindPage bindDialog) {
        this.owner = bindDialog;
    }

    @Override
    public void onClick(View view) {
        NeoLog.i("setPhoneRefresh", "Click refresh。。。。。。", "");
        String getEmailId = "";
        String phoneId = "";
        // Whether the email field is visible picks the channel; the id for the other channel stays
        // "" when it is passed to SendCodeTask.
        if (this.owner.emailView.getVisibility() == View.VISIBLE) {
            NeoLog.i("setPhoneRefresh", "setPhoneRefresh get emailid", "");
            getEmailId = this.owner.emailView.getText().toString().trim().replaceAll(" ", "");
            NeoUtils.logOnClick("dc_neo_sdk_code_click", 0, getEmailId);
            // Dereferences the page, so a null owner throws before the task is built.
            this.owner.getClass();
            InstanceHolder holderI = InstanceHolder.getInstance();
            final Activity activity = this.owner.activity;
            final UiThreadCallback uiThreadCallback = new UiThreadCallback(this.owner);
            final ImgCodeCallback imgCodeCallback = new ImgCodeCallback(this.owner);

            holderI.getClass();
            ThreadUtil.runInSubThread(new SendCodeTask(activity, phoneId, getEmailId, uiThreadCallback, imgCodeCallback));

        } else {
            NeoLog.i("setPhoneRefresh", "setPhoneRefresh get phoneId", "");
            phoneId = this.owner.phoneCodeView.getText().toString().trim().replaceAll(" ", "");
            // Only the phone path rejects empty input, and it does so before logging the click or
            // starting the timer.
            if (TextUtils.isEmpty(phoneId)) {
                final Activity activity = this.owner.activity;
                final StringBuilder localized = StringBuilders.newBuilder("");
                final String message = "Neo_EMPTY_PHONE";

                LocalizedToast.showLocalized(message, localized, activity);
                return;
            }

            NeoUtils.logOnClick("dc_neo_sdk_code_click", 0, phoneId);

            this.owner.getClass();
            InstanceHolder holderI = InstanceHolder.getInstance();
            final Activity activity = this.owner.activity;
            final UiThreadCallback uiThreadCallback2 = new UiThreadCallback(this.owner);
            final ImgCodeCallback runnable = new ImgCodeCallback(this.owner);

            holderI.getClass();
            ThreadUtil.runInSubThread(new SendCodeTask(activity, phoneId, getEmailId, uiThreadCallback2, runnable));

        }
        try {
            this.owner.countdownSeconds = 120;
            // 120 seconds gives 120,000 ms with a tick every 1,000 ms. Each tick disables the
            // button and shows the label with the whole seconds left, so 119,500 ms left shows
            // "(119)". When the timer finishes, the button is re-enabled and shows the bare label.
            this.owner.countDownTimer = new CountDownTimer(this.owner.countdownSeconds * 1000L, 1000L) {
                @Override
                public void onTick(long time) {
                    try {
                        String disString = "";
                        disString += NeoLanguageData.getInstance().getString("Neo_getbindcode");
                        SendBindCodeClickListener.this.owner.refreshView.setEnabled(false);
                        SendBindCodeClickListener.this.owner.refreshView.setText(disString + "(" + (time / 1000L) + ")");
                    } catch (Exception e) {
                        // Failures inside a tick are only logged, so the countdown keeps running.
                        NeoLog.e("setPhoneRefresh", "onTick Exception:", e.getLocalizedMessage());
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        String disString = "";
                        disString += NeoLanguageData.getInstance().getString("Neo_getbindcode");
                        SendBindCodeClickListener.this.owner.refreshView.setEnabled(true);
                        SendBindCodeClickListener.this.owner.refreshView.setText(disString);
                    } catch (Exception e) {
                        NeoLog.e("setPhoneRefresh", "onFinish Exception:", e.getLocalizedMessage());
                    }
                }
            };
            this.owner.countDownTimer.start();
        } catch (Exception e) {
            NeoLog.e("setPhoneRefresh", "neo bind is Exception:", e.getLocalizedMessage());
        }
    }
}
