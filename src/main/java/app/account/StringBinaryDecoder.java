/*
 * Turns a string of binary digits into text.
 */
package app.account;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class StringBinaryDecoder {
    // Each group of eight binary digits is read as one byte of UTF-8 text.
    public static String binaryStringToUtf8(String str) {
        ArrayList arrayList = new ArrayList();
        int start = 0;
        int end = 0;
        while (start < str.length()) {
            end = start + 8;
            // The length must be a multiple of eight. A short last group throws
            // StringIndexOutOfBoundsException, and a digit other than 0 or 1 throws
            // NumberFormatException. For example, "0100000101000010" gives 65 and 66, decoded as
            // "AB", and an empty input gives an empty string.
            arrayList.add(Integer.valueOf(Integer.parseInt(str.substring(start, end), 2)));
            start = end;
        }
        byte[] bytes = new byte[arrayList.size()];
        int index = 0;
        while (index < arrayList.size()) {
            bytes[index] = (byte) ((Integer) arrayList.get(index)).intValue();
            index++;
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
