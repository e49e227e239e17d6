/*
 * Handles a finished account upgrade. It notifies the SDK callback on the UI thread, logs the
 * event, stores isUpgrade=1 in saved user info, updates LoginManager's upgrade data and dismisses
 * the shared bind dialog.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

public final class UpgradeSuccessHandler {
   public static UpgradeSuccessHandler instance;
   public InitCallBack callBack;

   public static void handleUpgradeSuccess() {
      try {
         NeoManager.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
               NeoManager.getInstance().getCallBack().onUpgradeSuccess();
            }
         });
         NeoUtils.logOnClick("dc_neo_sdk_upgrade_success", 0);
         SaveUserInfo.getInstance().setUserInfoValue(NeoManager.getInstance().getContext(), "isUpgrade", 1);
         LoginManager.getInstance().setUpgradeData();
         // The bind dialog instance is created if absent, so dismiss() always has a target.
         if (BindDialogView.instance == null) {
            BindDialogView.instance = new BindDialogView();
         }

         BindDialogView.instance.dismiss();
      } catch (Exception e) {
         NeoLog.e("upgradeSuccess", "upgradeSuccess Exception:", e.getLocalizedMessage());
      }

   }
}
