/*
 * Handles a click on the account dialog. On the dialog's first pass it looks up a cached
 * account/code pair in the dialog's countryCache, under the fixed key "accountList" in mode 1 or
 * else under the text typed in phoneText. If both values are non-empty it opens a
 * PasswordResetDialog with them instead of submitting. Every other case, including a failed
 * lookup, falls through to LoginInputDialog.submit. The listener keeps no state of its own and
 * reads the first flag, mode, phoneText, activity and cache from the dialog it was given.
 */
package app.account;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

import org.json.JSONObject;

public final class AccountPickClickListener implements View.OnClickListener {

    /**
     * Dialog whose fields drive every branch of onClick; set once in the constructor.
     */
    public final LoginInputDialog accountPicker;

    public AccountPickClickListener(LoginInputDialog accountPicker) {
        this.accountPicker = accountPicker;
    }

    @Override
    public void onClick(View v) {
        // The cache is read only while first is set; otherwise the click goes straight to submit.
        if (accountPicker.first) {
             // Both values start empty, so a missing key, a wrong type or a missing field, which
             // all end in the catch blocks, leaves the final check false and leads to submit.
             String account = "";
             String code = "";
            if (accountPicker.mode == 1) {
                try {
                    NeoLog.e("get accountList:"+ accountPicker.countryCache.containsKey("accountList"));
                    // The cached JSONObject is rebuilt from its text, so the reads below work on a
                    // new object rather than the cached instance.
                    JSONObject object = new JSONObject(((JSONObject) accountPicker.countryCache.get("accountList")).toString());
                    NeoLog.e("get accountList jsonObject:"+ object.toString());
                    account = object.getString("account");
                    code = object.getString("code");

                } catch (Exception e) {
                    ErrorLogger.logException(e, new StringBuilder("get accountList error："));
                }
            } else {
                // A visible but empty phone field gives no key to look up, so the user sees a
                // localized prompt and neither the reset dialog nor submit runs.
                if ((accountPicker.phoneText.getVisibility() == View.VISIBLE) && (TextUtils.isEmpty(accountPicker.phoneText.getText()))) {
                    ToastHelper.toast(accountPicker.activity, NeoLanguageData.getInstance().getString("Neo_UC_CHOOSE_ROLE"));
                    return;
                }
                try {
                    NeoLog.e("get account checkUser:"+ accountPicker.phoneText.getText().toString());
                    NeoLog.e("get account map:"+ accountPicker.countryCache.containsKey(accountPicker.phoneText.getText().toString()));
                    // The typed text is the cache key; with no entry, get returns null and the
                    // cast-then-toString throws, which the catch below logs.
                    JSONObject object = new JSONObject(((JSONObject) accountPicker.countryCache.get(accountPicker.phoneText.getText().toString())).toString());
                    NeoLog.e("get account jsonObject:"+ object.toString());
                    account = object.getString("account");
                    code = object.getString("code");
                } catch (Exception e) {
                    ErrorLogger.logException(e, new StringBuilder("get account checkUser error："));
                }
            }

            // Both values must be non-empty, e.g. account "a" with code "" still submits.
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(code)) {
                new PasswordResetDialog(accountPicker.activity, NeoLanguageData.getInstance().getString("Neo_not_role"), account, code).show();
            } else {
                LoginInputDialog.submit(accountPicker);
            }
        } else {
            LoginInputDialog.submit(accountPicker);
        }
    }
}
