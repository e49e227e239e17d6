/*
 * Hands a real-name response to the listener unchanged, null included, except that code 1003 first
 * refreshes the token through RealNameRefreshListener, which re-runs the query.
 */
package com.taldalia.game.api;

import com.taldalia.game.bean.RealName;
import com.taldalia.game.listener.QueryRealNameInfoListener;
import com.taldalia.game.utils.RefreshTokenUtils;
import com.taldalia.game.utils.asynctask.IPostExecute;

final class RealNameQueryCallback implements IPostExecute {
    final QueryRealNameInfoListener listener;

    RealNameQueryCallback(QueryRealNameInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPostExecute(Object obj) {
        RealName realNameInfo = (RealName) obj;
        // Checking null first lets a missing response reach the listener instead of failing on
        // getCode.
        if (realNameInfo != null && realNameInfo.getCode() == 1003) {
            RefreshTokenUtils.getInstance().refreshToken(new RealNameRefreshListener(this));
            return;
        }
        listener.queryRealNameResult(realNameInfo);
    }
}
