package app.account;

import java.util.ArrayList;

/**
 * Completes the pending suggestion with name + domain, adds it and starts the next one with name.
 */
public final class EmailPrefixAppender {
    public static StringBuilder add(StringBuilder sb, String name, String domain, ArrayList<String> list, String next) {
        list.add(sb.append(name).append(domain).toString());
        return new StringBuilder(next);
    }
}
