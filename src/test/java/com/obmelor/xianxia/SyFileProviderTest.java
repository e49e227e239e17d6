/*
 * Creates an empty file in the activity's cache directory and checks that FileProvider maps it
 * under the net.melvolor.pl.fileprovider authority to a content URI, and that the resolver opens
 * it with zero bytes available.
 */
package com.obmelor.xianxia;

import android.app.Activity;
import android.net.Uri;

import androidx.core.content.FileProvider;

import net.melvolor.pl.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SyFileProviderTest {
    @Test
    public void sharesACachedFileByContentUri() throws Exception {
        Activity activity = AppLauncher.launch();
        File shot = new File(activity.getCacheDir(), "shot.png");
        shot.createNewFile();

        Uri uri = FileProvider.getUriForFile(activity, "net.melvolor.pl.fileprovider", shot);

        // The cache segment comes from the provider's path configuration for the cache directory,
        // followed by the file name.
        assertEquals("content://net.melvolor.pl.fileprovider/cache/shot.png", uri.toString());
        assertEquals(0, activity.getContentResolver().openInputStream(uri).available());
    }
}
