/*
 * Completes the refresh that AgeQueryCallback starts: a new token reissues getAgeInfo for the same
 * listener, and a failed refresh reports age 0.
 */
package com.taldalia.game.api;

import com.taldalia.game.utils.RefreshTokenUtils;

final class AgeRefreshListener implements RefreshTokenUtils.RefreshListener {
    final AgeQueryCallback owner;

    AgeRefreshListener(AgeQueryCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefreshSuccess(String token) {
        AccountRequests.getAgeInfo(token, owner.listener);
    }

    @Override
    public final void onRefreshFailure(int code, String message) {
        owner.listener.getAgeListenerSuccess(0);
    }
}
