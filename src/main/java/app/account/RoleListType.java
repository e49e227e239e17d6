package app.account;

import com.ixsazo.neo_user.data.RoleData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Type helper for GSON
 */
public final class RoleListType extends TypeToken<ArrayList<RoleData>> {
}
