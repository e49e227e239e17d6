/*
 * Common parent for the SDK's activities. On creation, each instance registers itself with
 * EditttextUtil as a TouchListener and with the ActivityUtil singleton. It tracks its own created
 * and resumed state and closes with a fade pair. Subclasses get this only by calling
 * super.onCreate.
 */
package com.taldalia.game.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.taldalia.game.listener.TouchListener;
import com.taldalia.game.utils.ActivityUtil;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.edittextutil.EditttextUtil;

public class BaseActivity extends Activity implements TouchListener {
    /**
     * An instance field, not static: it rises to 1 in onCreate and falls back in onDestroy, so it
     * counts only this activity.
     */
    protected int activityCount = 0;
    /**
     * True between onResume and onPause, while the activity is in the foreground.
     */
    protected boolean activityActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityCount++;
        EditttextUtil.setTouchListener(this, this);
        ActivityUtil.getInstance().addActivity(this);
    }

    @Override
    public void finish() {
        // The transition override takes effect only right after finish(), replacing the default
        // exit animation for every subclass that closes this way.
        super.finish();
        overridePendingTransition(ResourceUtil.getAnimId(this, "lelangf_fade_in"), ResourceUtil.getAnimId(this, "lelangf_fade_out"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityCount--;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityActive = true;
        Log.e("LeLanSDK BaseActivity", "ActivityLife onResume activityActive="+activityActive+"num="+activityCount);
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityActive = false;
        Log.e("LeLanSDK BaseActivity", "ActivityLife onPause activityActive="+activityActive+"num="+activityCount);
    }

    @Override
    public void gettouchlistenersuccess(Boolean result) {

    }
}
