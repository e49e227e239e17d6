/*
 * Carries the generic type List<SpecItem> so Gson can deserialize JSON arrays into that list type.
 */
package app.account;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ItemListTypeToken extends TypeToken<List<SpecItem>> {
}
