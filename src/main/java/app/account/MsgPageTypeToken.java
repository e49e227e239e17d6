/*
 * Captures the generic type PageData<MsgData> so that Gson can deserialize paged message lists.
 */
package app.account;

import com.ixsazo.neo_user.data.MsgData;
import com.ixsazo.neo_user.data.PageData;
import com.google.gson.reflect.TypeToken;

public final class MsgPageTypeToken extends TypeToken<PageData<MsgData>> {
}
