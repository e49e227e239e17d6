package app.account;

import java.util.ArrayList;

/**
 * Completes the pending suggestion with domain, adds it and name + nextDomain, and starts an empty one.
 */
public final class EmailSuffixAppender {
    public static StringBuilder add(StringBuilder sb, String domain, ArrayList<String> list, String name, String nextDomain) {
        list.add(sb.append(domain).toString());
        list.add(name + nextDomain);
        return new StringBuilder();
    }
}
