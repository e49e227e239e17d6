/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's https request base.
 */
package app.account;

import android.content.Context;

import com.amazon.identity.auth.device.dataobject.AppInfo;

import java.net.ProtocolException;

import javax.net.ssl.HttpsURLConnection;

public abstract class HttpsRequestBase<T extends EmptyMarker> {
    public final Context context;
    public final AppInfo appInfo;

    public HttpsRequestBase(Context context, AppInfo appInfo) {
        this.context = context;
        this.appInfo = appInfo;
    }

    public abstract void setGetMethod(HttpsURLConnection conn) throws ProtocolException;

    public abstract void onResponseReady(HttpsURLConnection conn);
}
