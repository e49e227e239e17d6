/*
 * Holds the crash server's host and the application. base builds the shared JSON envelope, and
 * post sends a body as JSON over HTTP; ErrorReporter reuses both. report wraps a parsed crash log
 * in that envelope, and only a reply whose code is 0 counts as accepted. isEnabled is true only
 * after setDomain gave a non-empty host, and isReady only after init stored the application.
 */
package xcrash.o;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import xcrash.CrashFileUtils;
import xcrash.SYMonitorCrash;
import xcrash.n.InitListener;

/** Sends crash reports to the crash server that setDomain names; without one, monitoring is off. */
public class CrashMonitor {
    private static final CrashMonitor instance = new CrashMonitor();
    private String domain;
    private Application app;

    public static CrashMonitor getInstance() {
        return instance;
    }

    /**
     * Stores the application, then calls the listener's onInit and onFinish on the calling thread.
     */
    public void init(Application app, InitListener listener) {
        this.app = app;
        listener.onInit();
        listener.onFinish();
    }

    public boolean isEnabled() {
        return !TextUtils.isEmpty(domain);
    }

    public boolean isReady() {
        return app != null;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getSdkInfo() {
        try {
            // Copies CrashSetup.info by reparsing its text, so the enabled and ready flags go into
            // a new object and the shared one stays unchanged.
            return new JSONObject(CrashSetup.info.toString()).put("enabled", isEnabled()).put("ready", isReady()).toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    /** Sends a parsed crash log; once the server took it, the log file is deleted if asked. */
    public boolean report(Context context, Map<String, String> crashInfo, String logPath, String emergency, boolean deleteSent) {
        // Without parsed data nothing is sent and the log file stays.
        if (crashInfo == null) {
            return false;
        }
        try {
            JSONObject body = base(context).put("crashInfo", new JSONObject(crashInfo)).put("emergency", emergency);
            if (post("crash/report", body)) {
                if (deleteSent) {
                    // The file is deleted only after the server accepted the report, so a failed
                    // send leaves the log on disk.
                    CrashFileUtils.delete(logPath);
                }
                return true;
            }
        } catch (Exception e) {
            Log.w("SYMonitorCrash", "report: " + e);
        }
        return false;
    }

    JSONObject base(Context context) throws Exception {
        SYMonitorCrash crash = SYMonitorCrash.getInstance();
        // events carries the last twenty lifecycle entries at most. process is null when no
        // running process matches this pid.
        return new JSONObject().put("device", CrashSetup.info).put("accountId", crash.getAccountId())
                .put("expand", crash.getExpandJson()).put("simulator", crash.isSimulator())
                .put("startAppTime", crash.startAppTime).put("process", AppUtils.getProcessName(context))
                .put("events", new JSONArray(LifecycleRecorder.getInstance().events()));
    }

    boolean post(String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + domain + "/" + path).openConnection();
        // Both timeouts are 10 seconds. The body is written fully before the reply is read, so one
        // call blocks its thread for the whole exchange.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the reply 4096 bytes at a time until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            // A reply without a code field reads as -1, and a reply that is not JSON throws.
            // Either way the report does not count as accepted.
            return new JSONObject(reply.toString("UTF-8")).optInt("code", -1) == 0;
        } finally {
            connection.disconnect();
        }
    }
}
