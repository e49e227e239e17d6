/*
 * Callback passed to NeoUtils.getTimestamp by the retry interceptor; both handlers are empty, so
 * the IP and time results are not used.
 */
package app.account;

import com.fenlevo.neosdk.callback.InfoCallBack;

public final class NetworkInfoCallback implements InfoCallBack {

    @Override
    public final void onIPSucces(String str) {

    }

    @Override
    public final void onTimeSucces(String str) {

    }

}
