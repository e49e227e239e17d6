/*
 * Swaps the stored login token for a new one and reports the outcome through a callback.
 * refreshToken sends the current token; on code 0 it updates the saved user record and
 * LeLanConfig.login_token before calling onRefreshSuccess, so the listener already sees the new
 * token. Other codes go to onRefreshFailure with the server message, and a failed request is
 * reported as -1 with an empty message.
 */
package com.taldalia.game.utils;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.api.AccountRequests;
import com.taldalia.game.bean.RefreshToken;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.RefreshTokenListener;

import java.util.HashMap;
import java.util.Map;

public class RefreshTokenUtils {
    private static RefreshTokenUtils refreshTokenUtils;

    /*
     * 刷新Token回调
     */
    public interface RefreshListener {

        /**
         * errorCode is the server code, or -1 when the request itself failed.
         */
        void onRefreshFailure(int errorCode, String erroMsg);

        void onRefreshSuccess(String newToken);

    }

    private RefreshTokenUtils() {
    }

    /**
     * Double-checked lazy creation of the single instance.
     */
    public static RefreshTokenUtils getInstance() {
        if (refreshTokenUtils == null) {
            synchronized (RefreshTokenUtils.class) {
                if (refreshTokenUtils == null) {
                    refreshTokenUtils = new RefreshTokenUtils();
                }
            }
        }
        return refreshTokenUtils;
    }


    /*
     * token刷新
     */
    public void refreshToken(final RefreshListener mRefreshListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LeLanConfig.login_token);

        AccountRequests.refreshToken(params, new RefreshTokenListener() {
            @Override
            public void getnewtokensuccess(RefreshToken refreshToken) {
                int code = refreshToken.getCode();
                String msg = refreshToken.getMessage();
                if (code == 0) {
                    String new_token = refreshToken.getData().getToken();
                    // Order matters: updateUserToken receives the old token while login_token
                    // still holds it; swapping these two lines would pass the new token twice.
                    UserUtils.getInstance().updateUserToken(LeLanSDK.getInstance().getContext(), LeLanConfig.login_token, new_token);
                    LeLanConfig.login_token = new_token;
                    mRefreshListener.onRefreshSuccess(new_token);
                } else {
                    mRefreshListener.onRefreshFailure(code, msg);
                }
            }

            @Override
            public void getnewtokenerror() {
                mRefreshListener.onRefreshFailure(-1, "");
            }
        });

    }

}
