/*
 * Stand-in for the Facebook SDK's activity-result router; results are delivered at once here.
 */
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public static final class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /**
     * Always false; the SDK's returns true for results it handles.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
