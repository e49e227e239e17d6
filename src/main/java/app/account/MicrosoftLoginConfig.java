/*
 * Supplies a fixed Chinese title and a success or failure subtitle taken from the manager's
 * msInitSuccess flag, which is read on every getSubtitle call.
 */
package app.account;

import com.fenlevo.neosdk.module.login.thirdLogin.mircosoft.MsManager;

public final class MicrosoftLoginConfig implements MessageSource {
    @Override
    public final String getTitle() {
        return "微软登录配置";
    }

    @Override
    public final String getSubtitle() {
        boolean s = MsManager.getInstance().msInitSuccess;
        return s ? "成功" : "失败";
    }
}
