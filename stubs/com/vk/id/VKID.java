/*
 * Stand-in for VK ID sign-in (VK can't be reached from here): signs in the user id a test names in
 * `userId`, else the number the system property signin.account names (none or "cancel": the sign-in
 * fails as cancelled; "error": it fails).
 */
package com.vk.id;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.vk.id.auth.VKIDAuthParams;

import java.util.UUID;

public class VKID {
    public static Long userId;
    public static String email;

    public interface AuthCallback {
        void onSuccess(AccessToken token);

        void onFail(VKIDAuthFail fail);
    }

    public VKID(Context context) {
    }

    public void authorize(AppCompatActivity activity, AuthCallback callback, VKIDAuthParams params) {
        String named = System.getProperty("signin.account");
        if (userId == null && (named == null || named.equals("cancel") || named.equals("error"))) {
            callback.onFail(new VKIDAuthFail("error".equals(named) ? "Failed" : "Canceled"));
        } else {
            callback.onSuccess(new AccessToken(UUID.randomUUID().toString(), userId != null ? userId : Long.parseLong(named), new VKIDUser(email)));
        }
    }
}
