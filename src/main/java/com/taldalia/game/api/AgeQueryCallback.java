/*
 * Reduces an anti-addiction response to one getAgeListenerSuccess call: the server's age for code
 * 0 with data, and 0 for a null response, missing data or any other code. Code 1003 instead starts
 * a token refresh through AgeRefreshListener, which repeats the query.
 */
package com.taldalia.game.api;

import com.taldalia.game.bean.Antiaddiction;
import com.taldalia.game.listener.GetAgeListener;
import com.taldalia.game.utils.RefreshTokenUtils;
import com.taldalia.game.utils.asynctask.IPostExecute;
import com.taldalia.game.utils.log.LeLanLog;

final class AgeQueryCallback implements IPostExecute {
    final GetAgeListener listener;

    AgeQueryCallback(GetAgeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPostExecute(Object obj) {
        Antiaddiction antiaddiction = (Antiaddiction) obj;
        if (antiaddiction == null) {
            // Failures report age 0 as well, so the listener can't tell them from a real age of 0.
            listener.getAgeListenerSuccess(0);
        } else {
            int code = antiaddiction.getCode();
            String message = antiaddiction.getMessage();
            if (code == 0) {
                if (antiaddiction.getData() != null) {
                    int age = antiaddiction.getData().getAge();
                    listener.getAgeListenerSuccess(age);
                } else {
                    listener.getAgeListenerSuccess(0);
                }
            } else if (code == 1003) {  //token过期
                RefreshTokenUtils.getInstance().refreshToken(new AgeRefreshListener(this));
            } else {
                listener.getAgeListenerSuccess(0);
            }

        }
    }

}
