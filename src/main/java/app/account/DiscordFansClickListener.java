/*
 * Click handler that opens the Discord fans URL from NeoData through NeoSDK, and skips the call
 * when that URL is null or empty.
 */
package app.account;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.config.NeoData;

public final class DiscordFansClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (!TextUtils.isEmpty(NeoData.getInstance().getDiscordFansUrl())) {
            NeoSDK.getInstance().openDiscordUrl(NeoData.getInstance().getDiscordFansUrl());
        }
    }
}
