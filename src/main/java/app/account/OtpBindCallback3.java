/*
 * Turns a JSON string result into the OTP binding screen. It reads imgContent, name and secret,
 * URL-decodes imgContent as UTF-8, and starts OtpBindActivity with the three values as extras. A
 * non-String result, a missing field or a decode failure is printed and nothing opens.
 */
package app.account;

import android.app.Activity;

import android.content.Intent;

import com.fenlevo.neosdk.module.bind.otp.OtpBindActivity;

import java.net.URLDecoder;

import org.json.JSONObject;

public final class OtpBindCallback3 implements ResultCallback4 {

    public final Activity activity;

    public OtpBindCallback3(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(Object result) {
        try {
            JSONObject itemInfo = new JSONObject((String) result);
            String imgContent = itemInfo.getString("imgContent");
            String name = itemInfo.getString("name");
            String secret = itemInfo.getString("secret");
            Intent intent = new Intent(activity, OtpBindActivity.class);
            imgContent = URLDecoder.decode(imgContent, "utf-8");
            intent.putExtra("imgContent", imgContent);
            intent.putExtra("name", name);
            intent.putExtra("secret", secret);
            activity.startActivity(intent);
            // Finishing after startActivity replaces the current screen instead of leaving it
            // under the new one.
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
