/*
 * Reuses CrashMonitor's envelope and post to send the error's type, message, thread and user info
 * to crash/error. Any exception while building or sending is swallowed and reported as false.
 */
package xcrash.o;

import android.content.Context;

import org.json.JSONObject;

/** Sends an error the game reports itself. */
public class ErrorReporter {
    private static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public boolean report(Context context, String type, String msg, String thread, String userInfo) {
        try {
            JSONObject body = CrashMonitor.getInstance().base(context).put("errorType", type)
                    .put("errorMsg", msg).put("thread", thread).put("userInfo", userInfo);
            return CrashMonitor.getInstance().post("crash/error", body);
        } catch (Exception e) {
            return false;
        }
    }
}
