/*
 * Receives the outcome of an Amazon profile request and reports it to the listener held by
 * AmazonManager. On success it copies the profile's email and user id, plus the string given to
 * the constructor, into a DefaultResponse and passes it to onResult. On error it calls
 * onVerifyToken with an empty string instead.
 */
package app.account;

import android.os.Parcelable;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.User;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

/**
 * Amazon profile callback that turns the profile into an BaseInfo for the login handler.
 */
public final class AmazonLoginCallback2 implements ResultCallback2 {

    public final AmazonManager loginHandler;
    /**
     * Holds the constructor's token argument, which is copied unchanged into the result's value
     * field.
     */
    public final String provider;

    public AmazonLoginCallback2( AmazonManager handler, String token) {
        this.loginHandler = handler;
        this.provider = token;
    }

    @Override
    public final void onSuccess(Parcelable user) {
        // The casts here and in onError require the caller to pass an Amazon User and an
        // AuthError; any other type throws ClassCastException.
        User user1 = (User) user;
        NeoLog.d("AmazonManager:getToken:success:onSuccess");
        String amazonEmail = user1.do__3.get(AuthzConstants.PROFILE_KEY.EMAIL.val);
        String amazonName = user1.do__3.get(AuthzConstants.PROFILE_KEY.USER_ID.val);
        BaseInfo authRecord = new DefaultResponse();
        authRecord.hint = amazonEmail;
        authRecord.label = amazonName;
        authRecord.value = provider;
        loginHandler.listener.onResult(authRecord);
        return;
    }

    @Override
    public final void onError(Object localError) {
        AuthError authError = (AuthError) localError;
        NeoLog.d("AmazonManager:fetchUserProfile:onError");
        loginHandler.listener.onVerifyToken("");
        return;
    }
}
