/*
 * Gson TypeToken that carries the generic ArrayList<PhoneData> type for deserialization.
 */
package app.account;

import com.ixsazo.neo_user.data.PhoneData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class PhoneListTypeToken extends TypeToken<ArrayList<PhoneData>>{

}
