package com.fenlevo.neosdk.module.login;

import android.app.Activity;
import android.content.Context;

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
