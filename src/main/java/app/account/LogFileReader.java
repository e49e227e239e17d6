/*
 * Stores and loads text entries in app-private files, one file per key. Both methods use the
 * static context, so getInstance must be called first; each call to getInstance replaces that
 * context with the given context's application context. writeFile overwrites the whole file with
 * UTF-8 bytes, and readLogFile returns the file's lines joined together.
 */
package app.account;

import android.content.Context;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class LogFileReader {
    public static Context context;
    public static LogFileReader instance;

    public static LogFileReader getInstance(Context ctx) {
        if (instance == null) {
            instance = new LogFileReader();
        }
        context = ctx.getApplicationContext();
        return instance;
    }

    /** Saves one log entry in the app's private file named by its key. */
    public void writeFile(String key, String log) throws IOException {
        try (OutputStream out = context.openFileOutput(key, Context.MODE_PRIVATE)) {
            out.write(log.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static String readLogFile(String key) throws IOException {
        BufferedReader bufferedReader = null;
        String str = null;
        try {
            NeoLog.i("loadLogs", "key:", key);
            bufferedReader = new BufferedReader(new InputStreamReader(context.openFileInput(key)));
            StringBuilder stringBuilder = new StringBuilder();
            // Lines are appended without separators, so a file holding "a" and "b" on two lines
            // reads back as "ab".
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuilder.append(readLine);
            }
            str = stringBuilder.toString();
            NeoLog.i("loadLogs", "data:", str);
        } catch (FileNotFoundException e) {
            // A missing file is logged as a warning and yields null; other IOExceptions propagate
            // after the reader is closed.
            NeoLog.w("loadLogs", "FileNotFoundException:", e.getLocalizedMessage());
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }
        return str;
    }
}
