/*
 * Contract for objects that expose a name and a JSON form of themselves.
 */
package app.account;

import org.json.JSONObject;

public interface NamedJsonProvider {

    String getName();

    JSONObject toJsonObject();
}
