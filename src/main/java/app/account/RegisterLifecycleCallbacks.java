/*
 * An application-wide lifecycle hook tied to one RegisterLayout. When that layout's own activity
 * is destroyed, it removes the layout's global-layout listener from the decor view and then
 * unregisters itself. Every other lifecycle callback does nothing.
 */
package app.account;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Drops the register form's layout listener (and itself) when the form's activity is destroyed.
 */
public final class RegisterLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final RegisterLayout layout;

    public RegisterLifecycleCallbacks(RegisterLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Callbacks arrive for every activity in the application, so the identity check stops
        // another activity's destruction from removing the listener or this hook early.
        if (activity == layout.activity) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layout.layoutListener);
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
