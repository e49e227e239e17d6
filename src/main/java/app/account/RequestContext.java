/*
 * Each instance gets a random UUID request ID at creation, and its status starts at zero.
 * Subclasses handle redirect data and resolve a token, which may throw AuthError. startRequest
 * turns the wrapped authorize request into an options bundle of scope names and flags. It wraps
 * that bundle with the request ID in an InteractiveRequestRecord and hands it to the start
 * callback from the request context's state provider, if there is one.
 */
package app.account;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.interactive.InteractiveRequestRecord;
import com.amazon.identity.auth.device.utils.LWAConstants;

import java.util.UUID;

/**
 * 请求上下文基础类，用于授权客户端
 * 维护唯一的请求ID和状态跟踪
 */
public abstract class RequestContext {
    public final AggregateInteractiveListener<?, ?, ?, ?> request;
    public final String requestId;
    public int status;

    public RequestContext(AggregateInteractiveListener<?, ?, ?, ?> request) {
        this.request = request;
        this.requestId = UUID.randomUUID().toString();
        this.status = 0;
    }

    /**
     * 处理重定向返回的数据
     */
    public abstract void handleRedirect(Uri data, Context context);

    public abstract String resolveToken(Context context) throws AuthError;

    public final void startRequest() {
        AggregateInteractiveListener<?, ?, ?, ?> request = this.request;
        // With no wrapped request nothing happens; the cast below throws ClassCastException if the
        // request is not an AuthorizeRequest.
        if (request != null) {
            RequestContext2 InteractiveState = request.requestContext;
            String requestId = this.requestId;
            AuthorizeRequest authorizeRequest = (AuthorizeRequest) request;
            Bundle options = new Bundle();
            // Scope names are copied in list order; an empty scope list yields an empty array.
            String[] stringArray = new String[authorizeRequest.do__4.size()];
            for (int i = 0; i < authorizeRequest.do__4.size(); i++) {
                stringArray[i] = ((RequestScope) authorizeRequest.do__4.get(i)).getName();
            }
            options.putStringArray("requestedScopes", stringArray);
            options.putBoolean("shouldReturnUserData", authorizeRequest.if__2);
            options.putBoolean(LWAConstants.AUTHORIZE_BUNDLE_KEY.SHOW_PROGRESS.val, authorizeRequest.do__6);
            InteractiveRequestRecord requestRecord = new InteractiveRequestRecord(options, requestId);
            // The log line ties the context's sequence number to this request ID.
            String message = "RequestContext " + InteractiveState.sequence + ": onStartRequest for request ID " + requestId;
            boolean debugEnabled = DebugFlags.enabled;
            Log.d("na.hk", message);
            DataCallback startCallback = ((InteractiveStateProvider) InteractiveState.stateProvider).getCallback();
            // Without a start callback, the record is built and logged but never started.
            if (startCallback != null) {
                ((InteractiveRequestHandler) startCallback).start(requestRecord);
            }
        }
    }
}
