/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's store of the app's registration.
 */
package app.account;

import android.content.Context;

import com.amazon.identity.auth.device.dataobject.AppInfo;

import java.io.IOException;

public final class AppInfoStore {
    public static AppInfoStore instance = new AppInfoStore();
    public AppInfo saved;

    public void save(Context context, AppInfo appInfo) throws IOException {
        saved = appInfo;
    }
}
