/*
 * Parses a crash log file and its emergency text into key-value fields through TombstoneParser.
 */
package xcrash;

import java.io.IOException;
import java.util.Map;

public class CrashLogParser {
    public static Map<String, String> parse(String logPath, String emergency) throws IOException {
        return TombstoneParser.parse(logPath, emergency);
    }
}
