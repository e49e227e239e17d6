/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's request base.
 */
package app.account;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.dataobject.AppInfo;

import java.util.ArrayList;

public abstract class BaseRequest<T extends EmptyMarker> {
    public final Context context;
    public final AppInfo appInfo;
    public ArrayList params = new ArrayList();

    public BaseRequest(Context context, AppInfo appInfo) {
        this.context = context;
        this.appInfo = appInfo;
    }

    public ArrayList getHeaders() {
        return new ArrayList();
    }

    public String getBody() throws AuthError {
        return "";
    }

    public ArrayList getExtraHeaders() {
        return new ArrayList();
    }

    public ArrayList getParams() {
        return params;
    }

    public String getPath() {
        return "/";
    }
}
