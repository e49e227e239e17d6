/*
 * Adapts VK ID results to a LoginCallback. Success fills a DefaultViewBase with the token, user id
 * and email, and failure passes the description to onVerifyToken.
 */
package app.account;

import android.util.Log;

import com.vk.id.AccessToken;
import com.vk.id.VKID;
import com.vk.id.VKIDAuthFail;

public final class VkAuthCallback implements VKID.AuthCallback {

    public final LoginCallback callback;

    public VkAuthCallback(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFail(VKIDAuthFail vkidAuthFail) {
        Log.d("sdkdebug", "onFail");
        callback.onVerifyToken(vkidAuthFail.getDescription());
    }

    @Override
    public final void onSuccess(AccessToken accessToken) {
        BaseInfo info = new DefaultViewBase();
        info.setValue(accessToken.getToken());
        // The id becomes text, so 42 gives "42"; BindActCallback sends this label with its verify
        // request.
        info.setLabel(String.valueOf(accessToken.getUserID()));
        try {
            // An exception while reading the email leaves the hint unset, and a null email becomes
            // the text "null".
            info.setHint(String.valueOf(accessToken.getUserData().getEmail()));
        } catch (Exception ignored) {
        }
        callback.onResult(info);
    }
}
