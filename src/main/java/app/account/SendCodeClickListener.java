/*
 * Handles the tap that requests a code on the binding dialog. Whether the email input is visible
 * picks the email or phone path; the input is then validated and the matching send task starts on
 * a sub thread behind a progress dialog. Validation failures return before any dialog opens.
 */
package app.account;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

/**
 * 绑定弹窗二点击获取验证码。
 */
public final class SendCodeClickListener implements View.OnClickListener {

    public final BindPhoneHandler page;

    public SendCodeClickListener(BindPhoneHandler page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // A true result from NeoUtils.onCheck for the "send-message" key makes the tap do nothing.
        if (NeoUtils.onCheck("send-message", page.activity, false)) {
            return;
        }
        NeoLog.i("setPhoneRefresh", "Click refresh。。。。。。", "");
        if (page.emailInput.getVisibility() == View.VISIBLE) {
            NeoLog.i("setPhoneRefresh", "setPhoneRefresh get emailid", "");
            // Spaces are removed first. An empty email returns silently, unlike an empty phone,
            // which shows a toast.
            String email = EditTextHelper.replaceInText(page.emailInput, " ", "");
            if (TextUtils.isEmpty(email)) {
                return;
            }
            if (!NeoUtils.isEmail(email)) {
                LocalizedToast.showLocalized("Neo_not_neEmail", new StringBuilder(""), page.activity);
                return;
            }
            NeoUtils.logOnClick("dc_neo_sdk_code_click", 0, email);
            NeoLog.i("bindCodeHttp", "android bindCodeHttp########", "");
            ProgressUtil.getInstance().openProgressDialog(page.activity);
            ThreadUtil.runInSubThread(new BindCodeTask3(page, email));
        } else {
            NeoLog.i("setPhoneRefresh", "setPhoneRefresh get phoneId", "");
            String phone = EditTextHelper.replaceInText(page.phoneCodeInput, " ", "");
            // The country code is the button text, trimmed and with the plus sign removed, e.g.
            // "+86 " becomes "86"; it is not checked further.
            String countryCode = page.phoneCodeButton.getText().toString().trim().replace("+", "");
            if (TextUtils.isEmpty(phone)) {
                LocalizedToast.showLocalized("Neo_EMPTY_PHONE", new StringBuilder(""), page.activity);
                return;
            }
            NeoUtils.logOnClick("dc_neo_sdk_code_click", 0, phone);
            NeoLog.i("phoneCodeHttp", "android phoneCodeHttp########", "");
            // The dialog opens before the task is handed to a sub thread.
            ProgressUtil.getInstance().openProgressDialog(page.activity);
            ThreadUtil.runInSubThread(new PhoneCodeBindTask(page, phone, countryCode));
        }
    }

}
