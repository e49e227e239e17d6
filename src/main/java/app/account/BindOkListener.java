/*
 * Handles the confirm tap on a bind screen. It reads either the email or the phone input,
 * depending on the activity's mode, and shows an error or clears it. A valid account is then
 * handed to a background task. Email binds open a progress dialog and start BindCodeTask; phone
 * binds start BindCodeTask2 with the phone code and an optional image code. All inputs, flags and
 * the view model come from the held activity.
 */
package app.account;

import android.text.TextUtils;
import android.view.View;

import com.ixsazo.neo_user.ui.BaseBindAndAct;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class BindOkListener implements View.OnClickListener {

    public final BaseBindAndAct activity;

    public BindOkListener(BaseBindAndAct bindAndAct) {
        activity = bindAndAct;
    }

    @Override
    public final void onClick(View v) {
        // NeoUtils.onCheck with the "claim:okButton" key can veto the tap; when it returns true,
        // nothing is validated or sent.
        if (NeoUtils.onCheck("claim:okButton",activity.selfAct,false)) {
            return;
        }
        boolean valid = false;
        if(activity.isEmailBind()) {
            String account = activity.emailInput.getText().toString().trim().replaceAll(" ", "");
            if (TextUtils.isEmpty(account)) {
                activity.showError(NeoLanguageData.getInstance().getString("Neo_not_neEmail"));
            } else if (!NeoUtils.isEmail(account)) {
                // An empty email and a malformed one show the same message.
                activity.showError(NeoLanguageData.getInstance().getString("Neo_not_neEmail"));
            } else {
                // Passing an empty string clears any message left from an earlier failed attempt.
                activity.showError("");
                valid = true;
            }
            if (valid){
                try {
                    NeoLog.i("bindCodeHttp", "android bindCodeHttp########", "");
                    // The dialog is opened on the click thread before the request moves to a
                    // worker thread.
                    ProgressUtil.getInstance().openProgressDialog(activity.selfAct);
                    ThreadUtil.runInSubThread(new BindCodeTask(activity.bindViewModel, activity.selfAct, account));
                } catch (Exception e) {
                    NeoLog.e("setRefresh", "neo bind is Exception:", e.getLocalizedMessage());
                }
            }
        }else {
            // The phone number is only checked for emptiness here; no format check is made.
            String account = activity.phoneInput.getPhoneNum().trim().replaceAll(" ", "");
            if (TextUtils.isEmpty(account)) {
                activity.showError(NeoLanguageData.getInstance().getString("Neo_EMPTY_PHONE"));
            } else {
                activity.showError("");
                valid = true;
            }
            if (valid) {
                try {
                    String imgCode = "";
                    // the image code is only required while its input is shown
                    if (activity.imgCodeView != null && activity.imgCodeView.getVisibility() == View.VISIBLE) {
                        imgCode = activity.imgCodeView.getInput();
                        if (TextUtils.isEmpty(imgCode)) {
                            // A visible but empty image-code field ends the click silently: no
                            // error is shown and no task starts.
                            return;
                        }
                    }
                    // changingBind picks the first BindCodeTask2 argument: 3 when changing an
                    // existing binding, 1 otherwise.
                    if (activity.changingBind) {
                        ThreadUtil.runInSubThread(new BindCodeTask2(3, activity.selfAct, activity.bindViewModel, account, activity.phoneInput.getPhoneCode(), imgCode));
                    } else {
                        ThreadUtil.runInSubThread(new BindCodeTask2(1, activity.selfAct, activity.bindViewModel, account, activity.phoneInput.getPhoneCode(), imgCode));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
