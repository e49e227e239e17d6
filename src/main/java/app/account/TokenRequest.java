/*
 * Base for token requests sent to the /auth/o2/token path: subclasses supply the grant type and
 * extra parameters, and getParams builds the body as ordered name-value pairs. The clientId field
 * is set from AppInfo at construction, and getExtraHeaders always returns an empty list.
 */
package app.account;

import android.content.Context;
import android.util.Pair;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.dataobject.AppInfo;

import java.util.ArrayList;

public abstract class TokenRequest<T extends EmptyMarker> extends BaseRequest<T> {
    public final String appId;
    public final String clientId;

    public TokenRequest(Context context, AppInfo appInfo) throws AuthError {
        super(context, appInfo);
        this.appId = appInfo.do__8();
        this.clientId = appInfo.if__3();
    }

    public abstract ArrayList getExtraParams();

    public abstract String getGrantType();

    @Override
    public final ArrayList getExtraHeaders() {
        return new ArrayList();
    }

    /**
     * grant_type and client_id always come first; a null from getExtraParams adds nothing,
     * otherwise the subclass pairs follow in their own order.
     */
    @Override
    public final ArrayList getParams() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new Pair("grant_type", getGrantType()));
        arrayList.add(new Pair("client_id", this.clientId));
        ArrayList extraParams = getExtraParams();
        if (extraParams != null) {
            arrayList.addAll(extraParams);
        }
        return arrayList;
    }

    @Override
    public final String getPath() {
        return "/auth/o2/token";
    }
}
