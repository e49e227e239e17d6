/*
 * Pairs a name with a JSON object for the NamedJsonProvider interface and gives it value equality
 * over both fields. The constructor sets only the name, so json is always null here, and equality
 * and hashing depend on the name alone.
 */
package app.account;

import org.json.JSONObject;

public final class NamedJsonHolder implements NamedJsonProvider {

    public final String name;
    public final JSONObject json;

    public NamedJsonHolder(String name) {
        this.name = name;
        this.json = null;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final JSONObject toJsonObject() {
        return json;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        NamedJsonHolder other = (NamedJsonHolder) obj;
        // Two null names count as equal, and a null name never equals a non-null one.
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        if (json == null) {
            if (other.json != null)
                return false;
        } else if (!json.equals(other.json))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-based combination, with 0 for null fields. A holder with a null name
        // hashes to 31*(31*1+0)+0 = 961.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((json == null) ? 0 : json.hashCode());
        return result;
    }
}
