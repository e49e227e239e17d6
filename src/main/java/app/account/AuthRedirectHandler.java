package app.account;

import android.content.Context;
import android.net.Uri;

import com.amazon.identity.auth.device.interactive.InteractiveRequestRecord;

/**
 * Handles OAuth redirect callbacks from Amazon login.
 */
public interface AuthRedirectHandler {

    /**
     * 处理亚马逊授权的重定向，用来获取一些登陆的参数
     * @param context   上下文
     * @param record    AmazonActivity
     * @param amazonUri 浏览器返回的授权Uri
     */

    void handleRedirect(Context context, InteractiveRequestRecord record, Uri amazonUri);
}
