package app.account;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.module.login.LoginManager;

/**
 * Click listener for guest login: shows progress and starts login
 * verification through LoginManager with the device id.
 */
public final class GuestLoginListener implements View.OnClickListener {
   public final NeoLoginDialog host;

   public GuestLoginListener(NeoLoginDialog host) {
      this.host = host;
   }

   @Override
   public final void onClick(View view) {
      // Proceeds only when onCheck returns false for "guest".
      if (!NeoUtils.onCheck("guest", this.host.activity, true)) {
         ProgressUtil.getInstance().openProgressDialog(this.host.activity);
         NeoUtils.loginClick("dc_neo_sdk_new_login_method", 1, "guest");

         try {
            // Guest login uses the device id as the identifier; the progress dialog stays open if
            // this throws.
            LoginManager.getInstance().loginVerfiy(true, NeoUtils.getDEVICE_ID(this.host.activity), "", 5, "", "");
         } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilders.newBuilder("guest user is Exception:"));
         }
      }
   }
}
