package net.melvolor.pl.start;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Android's part for the services the app starts: each runs once, hears each start, and hears the game swiped away. */
final class Services {
    /**
     * Keyed by the manifest's class name, so a service is created only once. Insertion order keeps
     * the order in which services first started.
     */
    private static final Map<String, ServiceController<? extends Service>> RUNNING = new LinkedHashMap<>();
    /**
     * Start ids keep growing across all services and are never reset, so each onStartCommand gets
     * a new one: 1, 2, 3.
     */
    private static int startId;

    private Services() {
    }

    /** Each service the manifest declares is created on its first start and handed onStartCommand on each; one that stopped itself ends. */
    @SuppressWarnings("unchecked")
    static void follow() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            // A started intent that matches no declared service is reported and dropped, and the
            // queue is still drained.
            if (info == null) {
                System.out.println("start: no service in the manifest for " + intent);
                continue;
            }
            String name = info.serviceInfo.name;
            try {
                ServiceController<? extends Service> running = RUNNING.get(name);
                if (running == null) {
                    running = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    RUNNING.put(name, running);
                }
                running.withIntent(intent).startCommand(0, ++startId);
            } catch (Throwable e) {
                System.out.println("start: " + name + " can't start: " + e.toString().replace('\n', ' '));
            }
        }
        // Removal goes through the iterator so the map can shrink while it is walked. The entry
        // leaves before destroy, so a later swipe never reaches it.
        for (Iterator<ServiceController<? extends Service>> i = RUNNING.values().iterator(); i.hasNext(); ) {
            ServiceController<? extends Service> running = i.next();
            if (shadowOf(running.get()).isStoppedBySelf()) {
                i.remove();
                running.destroy();
            }
        }
    }

    /** The player swipes the game away from the recent tasks: each running service hears it with the task's intent. */
    static void swipe(Intent task) {
        for (ServiceController<? extends Service> running : RUNNING.values()) {
            running.get().onTaskRemoved(task);
        }
    }
}
