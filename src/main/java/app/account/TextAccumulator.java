/*
 * Adds builder + first + second to items and returns a fresh builder that starts with next.
 * Example: "a", "b", "c", next "d" adds "abc" and returns a builder holding "d". The passed
 * builder is changed too.
 */
package app.account;

import java.util.ArrayList;

/**
 * 将拼接结果加入列表，并以next开始新的StringBuilder
 */
public final class TextAccumulator {
    public static StringBuilder appendAndStart(StringBuilder builder, String first, String second, ArrayList items, String next) {
        items.add(builder.append(first).append(second).toString());

        return new StringBuilder().append(next);
    }
}
