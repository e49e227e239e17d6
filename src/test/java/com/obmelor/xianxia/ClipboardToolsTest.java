/*
 * Launches the app, then checks that ClipboardTools round-trips text through the clipboard for
 * UnityPlayer.currentActivity: before any copy the getter returns the string "null", and afterward
 * it returns exactly the copied text.
 */
package com.obmelor.xianxia;

import com.unity3d.player.UnityPlayer;

import net.melvolor.pl.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ClipboardToolsTest {
    @Test
    public void copiesTextUnityGetsBack() throws Exception {
        AppLauncher.launch();
        assertEquals("null", ClipboardTools.getTextFromClipboard(UnityPlayer.currentActivity));

        ClipboardTools.copyTextToClipboard(UnityPlayer.currentActivity, "gift-code-42");

        assertEquals("gift-code-42", ClipboardTools.getTextFromClipboard(UnityPlayer.currentActivity));
    }
}
