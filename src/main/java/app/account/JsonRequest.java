/*
 * Base for requests that send their parameters as a single JSON object. The only header it returns
 * is Content-Type application/json, and the body is built by putting each name/value pair from the
 * inherited params list into one object.
 */
package app.account;

import android.content.Context;
import android.util.Pair;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.dataobject.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRequest<T extends EmptyMarker> extends BaseRequest<T> {

    public JsonRequest(Context context, AppInfo appInfo) {
        super(context, appInfo);
    }

    @Override
    public final ArrayList getHeaders() {
        ArrayList headers = new ArrayList();
        headers.add(new Pair("Content-Type", "application/json"));
        return headers;
    }

    @Override
    public final String getBody() throws AuthError {
        JSONObject payload = new JSONObject();
        Iterator<Pair> it = ((ArrayList<Pair>) super.params).iterator();
        while (it.hasNext()) {
            Pair param = (Pair) it.next();
            try {
                // A later pair with the same name overwrites an earlier one. Any JSONException
                // stops the build and is rethrown as an AuthError of type ERROR_BAD_PARAM, with
                // the cause kept.
                payload.put((String) param.first, param.second);
            } catch (JSONException error) {
                throw new AuthError("Received JSONException while building request", error, AuthError.ERROR_TYPE.ERROR_BAD_PARAM);
            }
        }
        return payload.toString();
    }
}
