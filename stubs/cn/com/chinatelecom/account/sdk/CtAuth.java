/*
 * Stand-in for the carrier one-key login SDK (a sign-in service that can't be reached from here).
 * The device's number is the one a test or setting names in phoneNumber; with none, pre-login
 * fails as on a device without a carrier SIM. The auth page is taken as confirmed at once, and
 * the access code it hands back is that number.
 */
package cn.com.chinatelecom.account.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();
    public static String phoneNumber;
    private boolean initialised;

    /** Names the device's number (the start's way to phoneNumber). */
    public static void setPhoneNumber(String number) {
        phoneNumber = number;
    }

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret, boolean debug) {
        initialised = appId != null && appSecret != null;
    }

    public void requestPreLogin(Object config, ResultListener listener) {
        listener.onResult(answer(null));
    }

    public void openAuthActivity(Context context, AuthPageConfig page, AuthViewConfig view, ResultListener listener) {
        listener.onResult(answer(phoneNumber));
    }

    public void finishAuthActivity() {
    }

    private String answer(String accessCode) {
        try {
            if (!initialised || phoneNumber == null) {
                return new JSONObject().put("result", 80000).put("msg", "no carrier number").toString();
            }
            JSONObject data = new JSONObject().put("operatorType", "CT");
            if (accessCode != null) {
                data.put("accessCode", accessCode).put("authCode", Integer.toHexString(accessCode.hashCode()));
            }
            return new JSONObject().put("result", 0).put("data", data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
