/*
 * Holds string-keyed configuration values and parses them into typed values on each read, so a bad
 * value fails only when the matching getter is called.
 */
package com.taldalia.sdk;

import java.util.HashMap;
import java.util.Map;

public class SDKParams {

    private Map<String, String> configs;

    /**
     * this() creates the backing map before put is used; a null map then yields an empty instance.
     */
    public SDKParams(Map<String, String> values) {
        this();
        if (values != null) {
            for (String key : values.keySet()) {
                put(key, values.get(key));
            }
        }
    }

    public SDKParams() {
        this.configs = new HashMap<>();
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public void put(String key, String value) {
        configs.put(key, value);
    }

    public String getString(String key) {
        return configs.containsKey(key) ? configs.get(key) : null;
    }

    /**
     * Unlike the other getters, a missing key gives 0 rather than null; text that is not an
     * integer, such as "1.5", makes Integer.parseInt throw NumberFormatException.
     */
    public int getInt(String key) {
        final String str = getString(key);
        return str == null ? 0 : Integer.parseInt(str);
    }

    public Float getFloat(String key) {
        final String str = getString(key);
        return str == null ? null : Float.parseFloat(str);
    }

    public Double getDouble(String key) {
        final String str = getString(key);
        return str == null ? null : Double.parseDouble(str);
    }

    public Long getLong(String key) {
        final String str = getString(key);
        return str == null ? null : Long.parseLong(str);
    }

    /**
     * Boolean.parseBoolean never throws: only "true", in any letter case, gives true, so "yes" or
     * "1" read as false.
     */
    public Boolean getBoolean(String key) {
        final String str = getString(key);
        return str == null ? null : Boolean.parseBoolean(str);
    }

    public Short getShort(String key) {
        final String str = getString(key);
        return str == null ? null : Short.parseShort(str);
    }

    public Byte getByte(String key) {
        final String str = getString(key);
        return str == null ? null : Byte.parseByte(str);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Writes one key=value line per entry, so {a=1} gives "a=1\n"; HashMap iteration order is
        // unspecified, so the order of lines can vary.
        for (String key : configs.keySet()) {
            sb.append(key)
                    .append("=")
                    .append(configs.get(key))
                    .append("\n");
        }

        return sb.toString();
    }
}
