/*
 * Fixes the request method to GET for HttpsRequestBase subclasses and makes onResponseReady an
 * empty final step, so subclasses cannot change either.
 */
package app.account;

import android.content.Context;

import com.amazon.identity.auth.device.dataobject.AppInfo;

import java.net.ProtocolException;

import javax.net.ssl.HttpsURLConnection;

public abstract class BaseHttpRequest<T extends EmptyMarker> extends HttpsRequestBase<T> {

    public BaseHttpRequest(Context context, AppInfo callback) {
        super(context, callback);
    }

    @Override
    public final void setGetMethod(HttpsURLConnection conn) throws ProtocolException {
        conn.setRequestMethod("GET");
    }

    @Override
    public final void onResponseReady(HttpsURLConnection conn) {

    }


}
