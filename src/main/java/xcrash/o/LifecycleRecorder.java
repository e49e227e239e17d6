/*
 * Keeps a bounded list of timestamped activity events, guarded by the instance lock; events
 * returns a copied array for CrashMonitor.base.
 */
package xcrash.o;

import java.util.LinkedList;

/** The last activity events, sent with each report. */
public class LifecycleRecorder {
    private static final LifecycleRecorder instance = new LifecycleRecorder();
    private final LinkedList<String> events = new LinkedList<>();

    public static LifecycleRecorder getInstance() {
        return instance;
    }

    public synchronized void recordEvent(String event, String activityClass) {
        events.add(System.currentTimeMillis() + " " + event + " " + activityClass);
        // Capped at 20 entries: the 21st add drops the oldest, so reports carry only the newest
        // twenty.
        if (events.size() > 20) {
            events.removeFirst();
        }
    }

    synchronized String[] events() {
        return events.toArray(new String[0]);
    }
}
