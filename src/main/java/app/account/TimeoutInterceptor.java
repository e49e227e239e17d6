/*
 * OkHttp interceptor that sets connect, read and write timeouts per request by URL. The emailCode,
 * bindEmail and upgrade URLs get 10 seconds, uploadFile gets 30 and uploadS3 gets 300. Every other
 * URL gets 5 seconds.
 */
package app.account;

import android.util.Log;

import com.fenlevo.neosdk.base.NeoUrl;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class TimeoutInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String string = request.url().toString();
        HashMap map = new HashMap();
        map.put(NeoUrl.emailCode(), 10);
        map.put(NeoUrl.bindEmail(), 10);
        map.put(NeoUrl.upgrade(), 10);
        map.put(NeoUrl.uploadFile(), 30);
        map.put(NeoUrl.uploadS3(), 300);
        // The lookup uses the full URL string, so the same URL with an added query gets 0 and
        // falls to the 5-second default; uploadS3() exactly gets 300 seconds for all three
        // timeouts.
        int i = map.containsKey(string) ? ((Integer) map.get(string)).intValue() : 0;
        if (i > 0) {
            Log.d("timeoutdebug", string + "   " + i);
            return chain.withConnectTimeout(i, TimeUnit.SECONDS).withReadTimeout(i, TimeUnit.SECONDS).withWriteTimeout(i, TimeUnit.SECONDS).proceed(request);
        }
        return chain.withConnectTimeout(5, TimeUnit.SECONDS).withReadTimeout(5, TimeUnit.SECONDS).withWriteTimeout(5, TimeUnit.SECONDS).proceed(request);
    }
}
