/*
 * Starts the app the way a launcher tap does. It looks up the activity that the manifest declares
 * for MAIN and LAUNCHER in this package, builds it through Robolectric's full setup, and registers
 * it with Screen. If no activity is found, or its class cannot be loaded, UnityPlayerActivity is
 * used instead.
 */
package net.melvolor.pl.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import com.unity3d.player.UnityPlayerActivity;

import org.robolectric.Robolectric;

import java.util.List;

/** Launches the manifest's launcher activity as Android does, once Robolectric made the Application. */
public final class AppLauncher {
    private AppLauncher() {
    }

    @SuppressWarnings("unchecked")
    public static Activity launch() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> type = UnityPlayerActivity.class;
        if (!found.isEmpty()) {
            String name = found.get(0).activityInfo.name;
            try {
                // The cast is unchecked and assumes the manifest names an Activity; the catch only
                // covers a class that is absent or fails to load.
                type = (Class<? extends Activity>) Class.forName(name);
            } catch (ClassNotFoundException | NoClassDefFoundError e) {
                System.out.println("start: " + name + " is not in the build, " + type.getName() + " stands in");
            }
        }
        org.robolectric.android.controller.ActivityController<? extends Activity> launched =
                Robolectric.buildActivity(type, main.setClassName(app, type.getName())).setup();
        Screen.opened(launched);
        return launched.get();
    }
}
