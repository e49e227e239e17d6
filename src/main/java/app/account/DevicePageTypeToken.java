/*
 * Gson TypeToken that captures PageData<DeviceData> for deserializing paged device lists.
 */
package app.account;

import com.ixsazo.neo_user.data.DeviceData;
import com.ixsazo.neo_user.data.PageData;
import com.google.gson.reflect.TypeToken;

public final class DevicePageTypeToken extends TypeToken<PageData<DeviceData>> {
}
