/*
 * Logs each event that Adjust reports as successfully tracked, first its callback id alone and
 * then the whole success object; it is registered on the config in AdjustHelper.initAdjust.
 */
package app.account;

import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class EventTrackingListener implements OnEventTrackingSucceededListener {
    public EventTrackingListener() {
    }

    @Override // com.adjust.sdk.OnEventTrackingSucceededListener
    public final void onFinishedEventTrackingSucceeded(AdjustEventSuccess adjustEventSuccess) {
        NeoLog.i(StringBuilders.newBuilder("adjust onFinishedEventTrackingSucceeded callbackId: ").append(adjustEventSuccess.callbackId).toString());
        NeoLog.i("adjust onFinishedEventTrackingSucceeded: " + adjustEventSuccess.toString());
    }
}
