package com.fenlevo.neosdk.module.login;

import android.app.Activity;
import android.content.Context;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.Map;

/**
 * Login state: the saved account of SaveUserInfo.
 */
public class LoginManager {
    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Ends a session the server no longer accepts: the saved account is dropped and the game told. */
    public void checkLogout() {
        SaveUserInfo.getInstance().removeAllUser(NeoManager.getInstance().getContext());
        ThreadUtil.runInUiThread(() -> NeoManager.callBack.onLogoutSuccess());
    }

    /** Whether this session holds a logged-in account. */
    public boolean isLogin() {
        return getUserLoginInfo(null) != null;
    }

    /** The logged-in account, or null when none is saved. */
    public UserInfo getUserLoginInfo(Context context) {
        Map<String, Object> map = SaveUserInfo.getInstance().getUserInfo(context instanceof Activity ? (Activity) context : null, false);
        if (map == null || map.get("account") == null) {
            return null;
        }
        return new UserInfo(String.valueOf(map.get("account")), String.valueOf(map.get("accessToken")),
                String.valueOf(map.get("userName")), String.valueOf(map.get("type")));
    }
}
