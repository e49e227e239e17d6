/*
 * Handles a debounced click on the MFA unbind screen by showing an unbind view for the current
 * auth name. When that view reports an unbind type and a code or token, an UnbindGoogleTask runs
 * on a worker thread with the activity and a result callback. That callback shows a localized
 * success toast and finishes the activity.
 */
package app.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixsazo.neo_ui.compontent.mfa.NeoMFAUnBindView;
import com.ixsazo.neo_user.ui.MFAUnbindAct;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class MfaUnbindClickListener extends DebouncedClickListener {
    public final MFAUnbindAct activity;
    public MfaUnbindClickListener(MFAUnbindAct act){activity=act;}
    @Override
    public final void OnClick(View v) {
        // A null or empty authName is passed to the view as an empty string.
        String uid = TextUtils.isEmpty(activity.authName) ? "" : activity.authName;

        NeoMFAUnBindView unBindView = new NeoMFAUnBindView(activity, uid, new StringTripleCallback() {
            @Override
            public final void onResult(final String unbindType, final String codeOrToken, final String nameis) {
                VerifyLoginSender.getInstance();
                MFAUnbindAct act = activity;
                ResultCallback4 callback = new ResultCallback4() {
                    @Override
                    public final void callback(Object obj) {
                        // The callback result is cast to String, so a non-String object throws
                        // ClassCastException here before the toast.
                        String uid = (String) obj;
                        Toast.makeText(activity, NeoLanguageData.getInstance().getString("Neo_Unbind_Success"), Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                };
                UnbindGoogleTask unbind = new UnbindGoogleTask(act, codeOrToken, unbindType, callback);
                ThreadUtil.runInSubThread(unbind);
            }
        });
        unBindView.show();
    }
}
