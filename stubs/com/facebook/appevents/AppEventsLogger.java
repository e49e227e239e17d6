/*
 * Stand-in for Facebook App Events: keeps each logged event (name and parameters).
 */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    public static final List<String> events = new ArrayList<>();
    public static boolean activated;

    public static void activateApp(Application application) {
        activated = true;
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String name) {
        events.add(name);
    }

    public void logEvent(String name, Bundle params) {
        // Only records the name and the Bundle's text, while the library sends the event to
        // Facebook.
        events.add(name + " " + params);
    }
}
