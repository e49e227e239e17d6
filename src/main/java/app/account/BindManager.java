/*
 * Shared holder of bind-flow state, reached through a lazily created singleton. On a successful
 * bind it marks the stored user as bound ("isBind" = 1) and dismisses the phone-bind handler. It
 * then posts the success notice to the UI thread and logs an analytics event. Finally it starts
 * two background jobs: a bind-info fetch and a phone-list update.
 */
package app.account;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

public final class BindManager {
    public Activity activity;
    public boolean bindSucceeded = false;
    public boolean fetched = false;
    public boolean bindInProgress = false;
    public boolean emailVerified = false;
    public boolean mailSent = false;
    public boolean cancelled = false;
    public String pendingAccount;
    public String bindToken;
    public String bindUrl;
    public String verifyCode;
    public static BindManager instance = null;

    /**
     * Synchronized so that concurrent first calls still create just one instance.
     */
    public static synchronized BindManager getInstance() {
        if (instance == null) {
            instance = new BindManager();
        }
        return instance;
    }

    public final void onBindSuccess() {
        SaveUserInfo.getInstance().setUserInfoValue(NeoManager.getInstance().getContext(), "isBind", 1);
        BindPhoneHandler.getInstance().dismiss();
        NeoManager.getInstance().getContext().runOnUiThread(new BindSuccessRunnable());
        // The last phone-bind input is attached to the event only when it is non-empty; otherwise
        // the event is logged without it.
        if (!TextUtils.isEmpty(BindPhoneHandler.getInstance().lastInput)) {
            NeoUtils.logOnClick("dc_neo_sdk_bind_success", 0, BindPhoneHandler.getInstance().lastInput);
        } else {
            NeoUtils.logOnClick("dc_neo_sdk_bind_success", 0);
        }
        // Passes the singleton rather than this, which are the same object only when onBindSuccess
        // was called on the instance from getInstance.
        BindManager manager = getInstance();
        // The activity field is handed unchanged to both background jobs, so it must be assigned
        // before this call.
        Activity activity = this.activity;
        BindInfoCallback callback = new BindInfoCallback();
        ThreadUtil.runInSubThread(new BindInfoTask(manager, "1", callback, activity));
        PhoneListManager phoneListManager = PhoneListManager.getInstance();
        ThreadUtil.runInSubThread(new BindSubRunnable(phoneListManager, activity));
    }
}
