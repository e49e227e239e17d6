/*
 * Completes the refresh that RealNameQueryCallback starts: a new token re-runs queryRealNameInfo
 * for the same listener, and a failed refresh delivers null as the result.
 */
package com.taldalia.game.api;

import com.taldalia.game.utils.RefreshTokenUtils;

final class RealNameRefreshListener implements RefreshTokenUtils.RefreshListener {
    final RealNameQueryCallback owner;

    RealNameRefreshListener(RealNameQueryCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefreshSuccess(String token) {
        AccountRequests.queryRealNameInfo(token, owner.listener);
    }

    @Override
    public final void onRefreshFailure(int resultCode, String msg) {
        owner.listener.queryRealNameResult(null);
    }
}
