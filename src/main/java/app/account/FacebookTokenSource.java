/*
 * Exposes the facebook_client_token string resource as a MessageSource entry. The fixed key is the
 * title, and its value, read through ResUtil with the application context, is the subtitle.
 */
package app.account;

import com.ixsazo.check.NeoCheckAct;
import com.fenlevo.neosdk.base.ResUtil;

// Facebook应用令牌消息源
public final class FacebookTokenSource implements MessageSource {
    public final NeoCheckAct activity;

    public FacebookTokenSource(NeoCheckAct activity) {
        this.activity = activity;
    }

    @Override
    public String getTitle() {
        return "facebook_client_token";
    }

    // 获取Facebook应用令牌值
    @Override
    public String getSubtitle() {
        return ResUtil.getInstance(activity.getApplicationContext()).
                getString("facebook_client_token");
    }
}
