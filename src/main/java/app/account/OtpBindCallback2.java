/*
 * Parses the result as JSON and reads imgContent, name and secret, URL-decoding imgContent as
 * UTF-8. It then starts OtpBindActivity from the holder's outer activity with the three values as
 * extras.
 */
package app.account;

import android.content.Intent;

import com.fenlevo.neosdk.module.bind.otp.OtpBindActivity;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * Opens the OTP binding screen with the values from the server response.
 */
public final class OtpBindCallback2 implements ResultCallback4 {
    public final OtpBindHolder holder;

    public OtpBindCallback2(OtpBindHolder holder) {
        this.holder = holder;
    }

    @Override
    public void callback(Object result) {
        // The result must be a String; this cast sits outside the try, so another type is not
        // caught here.
        String content = (String) result;
        try {
            JSONObject json = new JSONObject(content);
            String imgContent = json.getString("imgContent");
            String name = json.getString("name");
            String secret = json.getString("secret");

            Intent intent = new Intent(holder.outer.activity, OtpBindActivity.class);
            intent.putExtra("imgContent", URLDecoder.decode(imgContent, "utf-8"));
            intent.putExtra("name", name);
            intent.putExtra("secret", secret);
            holder.outer.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
