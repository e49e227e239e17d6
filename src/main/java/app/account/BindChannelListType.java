/*
 * Gson type token that keeps the ArrayList<BindChannelData> element type for deserialization.
 */
package app.account;

import com.ixsazo.neo_user.data.BindChannelData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class BindChannelListType extends TypeToken<ArrayList<BindChannelData>> {
}
