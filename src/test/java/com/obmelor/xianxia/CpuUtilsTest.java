/*
 * Launches the app and checks that GetCPU returns a non-empty name. Each non-empty line of
 * getThermalInfo must read name, " : ", a number and C; for example, zone0 : 41.5C passes the
 * pattern.
 */
package com.obmelor.xianxia;

import com.unity3d.player.UnityPlayer;

import net.melvolor.pl.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CpuUtilsTest {
    @Test
    public void namesTheCpuAndListsThermalZones() {
        AppLauncher.launch();
        assertFalse(CpuUtils.GetCPU(UnityPlayer.currentActivity).isEmpty());
        for (String zone : CpuUtils.getThermalInfo().split("\n")) {
            assertTrue(zone, zone.isEmpty() || zone.matches(".+ : -?[0-9.E]+C"));
        }
    }
}
