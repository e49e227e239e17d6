package xcrash;

/** xCrash's crash callback: the log file's path and the emergency text. */
public interface CrashCallback extends ICrashCallback {
    /**
     * Both arguments come straight from xCrash.
     */
    @Override
    void onCrash(String logPath, String emergency);
}
