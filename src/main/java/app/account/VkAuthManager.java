/*
 * Creates the VK ID client and starts VK authorization, wrapping each result in VkAuthCallback.
 */
package app.account;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.vk.id.VKID;
import com.vk.id.auth.VKIDAuthParams;

public final class VkAuthManager {

    public VKID vkClient;

    public final void init(Activity activity) {
        try {
            NeoLog.i("VK init!!!");
            // If construction throws, the exception is dropped and vkClient keeps its previous
            // value.
            vkClient = new VKID(activity);
        } catch (Exception e) {

        }

    }

    public final void login(Activity activity, LoginCallback callback) {
        NeoLog.i("VK login !!!");
        // init must have set vkClient first, and the activity must be an AppCompatActivity or the
        // cast throws ClassCastException.
        vkClient.authorize((AppCompatActivity) activity, new VkAuthCallback(callback), new VKIDAuthParams.Builder().build());
    }
}
