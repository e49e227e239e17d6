/*
 * Parses a JSON string response, reads its integer "available" field, and posts an
 * IntCallbackRunnable carrying that value to the UI thread. If the response cannot be parsed or
 * lacks the field, only a stack trace is printed and nothing is posted.
 */
package app.account;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.OtpBindCallback;

import org.json.JSONObject;

public final class OtpAvailableCallback implements ResultCallback4 {
    public final OtpBindCallback callback;

    public OtpAvailableCallback(OtpBindCallback otpBindCallback) {
        this.callback = otpBindCallback;
    }

    @Override
    public final void callback(Object obj) {
        // The cast happens outside the try, so a value that is not a String throws
        // ClassCastException to the caller.
        String response = (String) obj;
        try {
            JSONObject jsonObject = new JSONObject(response);
            int available = jsonObject.getInt("available");
            ThreadUtil.runInUiThread(new IntCallbackRunnable(this, available));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
