/*
 * Logs each deep link that Adjust reports and returns true, so the SDK goes on to launch it.
 */
package app.account;

import android.net.Uri;

import com.adjust.sdk.OnDeeplinkResponseListener;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class DeeplinkListener implements OnDeeplinkResponseListener {
    public DeeplinkListener() {
    }

    @Override // com.adjust.sdk.OnDeeplinkResponseListener
    public final boolean launchReceivedDeeplink(Uri uri) {
        NeoLog.i("adjuctactivateApplication", "Deep link URL: " + uri, "");
        return true;
    }
}
