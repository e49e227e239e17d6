/*
 * Loads device history one page at a time and posts each parsed page to the devices LiveData.
 */
package app.account;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.ixsazo.neo_user.data.DeviceData;
import com.ixsazo.neo_user.data.PageData;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class DeviceListViewModel extends ContextViewModel {
    /**
     * Holds the page last requested. A refresh resets it to 1 and any other call first adds one,
     * so a refresh followed by two loads requests pages 1, 2 and 3.
     */
    public int page = 1;
    public int pageSize = 10;
    public MutableLiveData<PageData<DeviceData>> devices = new MutableLiveData<>();

    public final void loadPage(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page = page + 1;
        }
        // The shared loader is created on first use and reused after that.
        if (DeviceHistoryLoader.instance == null) {
            DeviceHistoryLoader.instance = new DeviceHistoryLoader();
        }
        DeviceHistoryLoader.instance.loadDeviceHistory(context, page, pageSize, new ResultCallback4() {
            @Override
            public final void callback(Object o) {
                String result = (String) o;
                try {
                    Log.d("sdkdebug", result);
                    Type type = new DevicePageTypeToken().getType();
                    // The raw JSON string is parsed with the generic type from
                    // DevicePageTypeToken, and postValue lets the callback publish from any
                    // thread.
                    PageData<DeviceData> pageData = new Gson().fromJson(result, type);
                    devices.postValue(pageData);
                } catch (Exception e) {

                }
            }
        });
    }
}
