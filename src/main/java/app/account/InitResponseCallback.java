/*
 * Adapts an OkHttp callback for the init request: transport failures go to AppConfig.onInitFail,
 * and a received body goes to the wrapped ResultCallback4.
 */
package app.account;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class InitResponseCallback implements Callback {
    public final ResultCallback4<String> callback;

    public InitResponseCallback(ResultCallback4<String> initCallback) {
        this.callback = initCallback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // A timeout reports code 1900001 and any other IOException reports 1901002, each with the
        // exception message appended.
        if (e instanceof SocketTimeoutException) {
            NeoLog.e("init", "init SocketTimeoutException:", e.getLocalizedMessage());
            AppConfig.getInstance().onInitFail(1900001, "init SocketTimeoutException:" + e.getMessage(), "", "");
            return;
        }
        NeoLog.e("init", "init Exception:", e.getLocalizedMessage());
        AppConfig.getInstance().onInitFail(1901002, "init Exception:" + e.getMessage(), "", "");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read once as a string and passed on whatever the HTTP status, so an error
        // reply reaches the callback just as a success does.
        String string = response.body().string();
        callback.callback(string);
    }
}
