/*
 * Gson type token for SecretScoreData, used to deserialize JSON into that generic-safe type.
 */
package app.account;

import com.ixsazo.neo_user.data.SecretScoreData;
import com.google.gson.reflect.TypeToken;

public final class SecretScoreTypeToken extends TypeToken<SecretScoreData> {
}
