/*
 * Fans out authorization callbacks (error, cancel, redirect, success) to every listener that the
 * shared request context has registered under the authorize request type. Subclasses supply the
 * type string through StringProvider and the concrete listener type T. The error, cancel and
 * redirect paths first check that each registered listener reports the authorize request type, and
 * only then notify them. Success hands the whole set to ListenerSetDispatcher instead. The
 * constructor requires a request context, so a null one fails at construction.
 */
package app.account;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;

import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.interactive.InteractiveRequestRecord;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class AggregateInteractiveListener<T extends AmazonAuthListener2<S, U, V>, S, U, V> implements StringProvider, AmazonAuthListener2<S, U, V> {
    /**
     * Read again on every callback, so a context swapped in later changes which listeners all
     * later dispatches reach.
     */
    public RequestContext2 requestContext;

    public AggregateInteractiveListener(RequestContext2 requestContext) {
        setRequestContext(requestContext);
    }

    /**
     * Final, so subclasses cannot bypass the null check; because the constructor goes through
     * here, constructing with null throws IllegalArgumentException at once.
     */
    public final void setRequestContext(RequestContext2 requestContext) {
        if (requestContext == null) {
            throw new IllegalArgumentException("requestContext must be non-null");
        }
        this.requestContext = requestContext;
    }

    @Override
    public final void onError(Object error) {
        RequestContext2 requestContext = this.requestContext;
        Set listeners = requestContext.getListeners("com.amazon.identity.auth.device.authorization.request.authorize", AmazonAuthListener.class);
        // The whole set is checked before any listener is called, so one listener with a different
        // request type throws IllegalStateException and none of them receive the error.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            StringProvider listener = (AmazonAuthListener2) iterator.next();
            if (!"com.amazon.identity.auth.device.authorization.request.authorize".equals(listener.provide())) {
                throw new IllegalStateException(StringBuilderJoiner.join("AggregateInteractiveListener created for request type \"",
                        "com.amazon.identity.auth.device.authorization.request.authorize",
                        "\" but received listener with request type \"").append(listener.provide()).append("\"").toString());
            }
        }
        // The second pass delivers the error in the set's iteration order; with an empty set the
        // error reaches no one.
        for (AmazonAuthListener2 listener : (Set<AmazonAuthListener2>) listeners) {
            listener.onError(error);
        }
    }

    @Override
    public final void onCancel(AuthCancellation cancellation) {
        RequestContext2 requestContext = this.requestContext;
        Set listeners = requestContext.getListeners("com.amazon.identity.auth.device.authorization.request.authorize", AmazonAuthListener.class);
        // The same all-or-nothing check as in onError: a mismatched listener aborts the
        // cancellation before any listener is told.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            StringProvider listener = (AmazonAuthListener2) iterator.next();
            if (!"com.amazon.identity.auth.device.authorization.request.authorize".equals(listener.provide())) {
                throw new IllegalStateException(StringBuilderJoiner.join("AggregateInteractiveListener created for request type \"",
                        "com.amazon.identity.auth.device.authorization.request.authorize",
                        "\" but received listener with request type \"").append(listener.provide()).append("\"").toString());
            }
        }
        for (AmazonAuthListener2 listener : (Set<AmazonAuthListener2>) listeners) {
            listener.onCancel(cancellation);
        }
    }

    @Override
    public final void handleRedirect(Context context, InteractiveRequestRecord requestRecord, Uri uri) {
        RequestContext2 requestContext = this.requestContext;
        Set listeners = requestContext.getListeners("com.amazon.identity.auth.device.authorization.request.authorize", AmazonAuthListener.class);
        // The same check runs before the redirect is forwarded, so each listener that receives the
        // Uri reports the authorize request type.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            StringProvider listener = (AmazonAuthListener2) iterator.next();
            if (!"com.amazon.identity.auth.device.authorization.request.authorize".equals(listener.provide())) {
                throw new IllegalStateException(StringBuilderJoiner.join("AggregateInteractiveListener created for request type \"",
                        "com.amazon.identity.auth.device.authorization.request.authorize",
                        "\" but received listener with request type \"").append(listener.provide()).append("\"").toString());
            }
        }
        for (AmazonAuthListener2 listener : (Set<AmazonAuthListener2>) listeners) {
            listener.handleRedirect(context, requestRecord, uri);
        }
    }

    @Override
    public final void onSuccess(Parcelable result) {
        RequestContext2 requestContext = this.requestContext;
        // Unlike the other three callbacks, success does not run the request-type check here and
        // leaves delivery to ListenerSetDispatcher.
        HashSet listeners = requestContext.getListeners("com.amazon.identity.auth.device.authorization.request.authorize", AmazonAuthListener.class);
        new ListenerSetDispatcher<>(listeners).onSuccess(result);
    }
}
