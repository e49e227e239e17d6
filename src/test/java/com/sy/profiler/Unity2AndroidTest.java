/*
 * Checks the device sampler that Unity calls. A sticky battery broadcast with temperature 352 is
 * in place before Init, and once the main looper has run, GetTemperature reads it in tenths of a
 * degree as 35.2.
 */
package com.sy.profiler;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import net.melvolor.pl.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Unity2AndroidTest {
    @Test
    public void samplesTheDeviceAsUnityAsksForIt() {
        AppLauncher.launch();
        // Being sticky, the broadcast still reaches a receiver that registers later in Init.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 352));
        Unity2Android sampler = new Unity2Android();
        sampler.Init();
        // Lets the queued broadcast delivery run before anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(35.2f, sampler.GetTemperature(), 0.001f);
        assertEquals(Build.BRAND + " " + Build.MODEL, sampler.GetPhoneModel());
        // The performance info is six comma-separated fields, with the temperature second.
        String[] fields = sampler.GetDevicePerformanceInfo().split(",");
        assertEquals(6, fields.length);
        assertEquals("35.2", fields[1]);
        assertEquals(UnityPlayer.currentActivity.getClass(), AppLauncher.launch().getClass());
    }
}
