/*
 * Stand-in for VK ID sign-in (VK can't be reached from here): signs in the user id a test names in
 * `userId` (none: the sign-in fails as cancelled).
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
        if (userId == null) {
            callback.onFail(new VKIDAuthFail("Canceled"));
        } else {
            callback.onSuccess(new AccessToken(UUID.randomUUID().toString(), userId, new VKIDUser(email)));
        }
    }
}
