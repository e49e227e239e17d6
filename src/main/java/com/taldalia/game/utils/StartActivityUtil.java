/*
 * Opens another activity of the app from the given one with fade-in and fade-out animations looked
 * up by name through ResourceUtil; one variant also finishes the caller.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.content.Intent;

public class StartActivityUtil {


    public static void activityJumpAndFinish(Activity ac, Class<? extends Activity> classT) {
        Intent intent = new Intent(ac, classT);
        ac.startActivity(intent);
        // overridePendingTransition has to follow startActivity directly to apply to this switch.
        ac.overridePendingTransition(ResourceUtil.getAnimId(ac, "lelangf_fade_in"), ResourceUtil.getAnimId(ac, "lelangf_fade_out"));
        ac.finish();
    }


    public static void activityJumpNotFinish(Activity ac, Class<? extends Activity> classT) {
        Intent intent = new Intent(ac, classT);
        ac.startActivity(intent);
        ac.overridePendingTransition(ResourceUtil.getAnimId(ac, "lelangf_fade_in"), ResourceUtil.getAnimId(ac, "lelangf_fade_out"));
    }



}
