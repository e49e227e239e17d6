/*
 * Captures an Activity's decor view into a bitmap, and writes a bitmap as a PNG into the public
 * Pictures directory before asking the media scanner to index it. The two steps are separate, so a
 * null from activityShot must be checked before saving.
 */
package com.taldalia.game.utils.bitmaputil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截图并保存到相册
 */
public class BitmapUtils {

    /**
     * 截取activity当前界面，界面还没有大小时返回null
     */
    public static Bitmap activityShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes four bytes per pixel, so a 1080x1920 window needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 保存为 Pictures/name.png 并通知媒体库
     */
    public static void saveToLocal(Bitmap bitmap, String name, Context context) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // An existing file with the same name is overwritten.
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Sent after the stream is closed, so the scanner reads the complete file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
