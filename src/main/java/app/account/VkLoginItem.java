/*
 * Describes the VK login option with type code 17, key vk, an icon asset path and two ways to
 * start the login.
 */
package app.account;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

/**
 * Descriptor for the VK third-party login option.
 */
public final class VkLoginItem implements PopupHost {

    @Override
    public final void click(View view) {
        if (view.getContext() instanceof Activity) {
            ThirdLoginManager.getInstance().vkLogin((Activity) view.getContext(),
                    new VkLoginHandler(view));
        }
    }

    @Override
    public final String getPrimaryText() {
        // Returns "17", matching the type code VkLoginHandler passes to login verification.
        return String.valueOf(17);
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return new VkClickListener();
    }

    @Override
    public final String getSecondaryText() {
        // Same key that VkClickListener passes to onCheck.
        return "vk";
    }

    @Override
    public final String getActionText() {
        return "fenlevo/img/vk_login_icon";
    }
}
