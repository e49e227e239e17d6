/*
 * Receives the result of an Amazon sign-out and only logs success or failure; neither outcome
 * changes any state.
 */
package app.account;

import android.os.Parcelable;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class SignOutCallback implements ResultCallback2 {
    @Override
    public final void onError(Object authError) {
        NeoLog.d("amazon signOut authError");
    }

    @Override
    public final void onSuccess(Parcelable parcelable) {
        NeoLog.d("amazon signOut success");
    }
}
