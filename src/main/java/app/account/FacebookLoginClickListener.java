/*
 * Starts a third-party login when its button is clicked, provided NeoUtils.onCheck with "fb"
 * returns false. It opens a progress dialog, records a login-method event and hands the owner's
 * activity and a new callback to ThirdLoginManager.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

/**
 * 使用Facebook登录的点击事件
 */
public final class FacebookLoginClickListener implements View.OnClickListener {
    public final SocialLoginDialog owner;

    public FacebookLoginClickListener(SocialLoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // When onCheck returns true, the click does nothing here: no dialog, no event and no login
        // call.
        if (!NeoUtils.onCheck("fb", owner.activity, true)){
            ProgressUtil.getInstance().openProgressDialog(owner.activity);//打开进度条
            // 登录方式统计
            NeoUtils.loginClick("dc_neo_sdk_new_login_method", 5, "fb");
            ThirdLoginManager.getInstance().facebookLogin(owner.activity, new FacebookLoginCallback());
        }
    }
}
