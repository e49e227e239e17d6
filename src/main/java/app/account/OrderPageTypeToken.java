/*
 * Gson type token capturing the generic PageData<OrderData> type, for deserializing paged order
 * results.
 */
package app.account;

import com.ixsazo.neo_user.data.OrderData;
import com.ixsazo.neo_user.data.PageData;
import com.google.gson.reflect.TypeToken;

public final class OrderPageTypeToken extends TypeToken<PageData<OrderData>> {}
