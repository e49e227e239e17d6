/*
 * Keeps one shared instance holding the latest config, domain and player info. initPlugin and
 * updateGameInfo store their value and then take a snapshot, while setDomainName only stores. Each
 * snapshot draws the activity's decor view into a bitmap and writes it beside a JSON file of the
 * stored values, both under a fresh temporary name so earlier snapshots are kept.
 */
package com.sy.core.recordutil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import com.sy.core.recordutil.bean.BaseInfoBean;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStream;
import java.io.Writer;

/**
 * Takes a snapshot of the game's screen when the plug-in starts and each time the player's info
 * changes: a PNG in the cache's snapshots folder, with the config, the domain and the player's
 * info in a .json beside it.
 */
public class SYScreenSnapshots {
    private static SYScreenSnapshots instance;
    private String config = "";
    private String domainName = "";
    /**
     * Starts as an empty bean, so a snapshot taken before updateGameInfo still writes an info
     * value.
     */
    private BaseInfoBean info = new BaseInfoBean();

    public static synchronized SYScreenSnapshots getInstance() {
        if (instance == null) {
            instance = new SYScreenSnapshots();
        }
        return instance;
    }

    public void initPlugin(Activity activity, String config) {
        this.config = config;
        snapshot(activity);
    }

    public void updateGameInfo(Activity activity, BaseInfoBean info) {
        this.info = info;
        snapshot(activity);
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    void snapshot(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // A view not yet laid out has a width or height of 0, which createBitmap rejects, so each
        // side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File dir = new File(activity.getCacheDir(), "snapshots");
        dir.mkdirs();
        try {
            // createTempFile adds a unique part to the name, so snapshots don't overwrite each
            // other. The JSON file takes the same path with .png replaced by .json.
            File png = File.createTempFile("snapshot", ".png", dir);
            // try-with-resources closes both files even when writing fails.
            try (OutputStream out = new FileOutputStream(png); Writer json = new FileWriter(png.getPath().replace(".png", ".json"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                // config and domain are quoted as JSON strings, but info is written through its
                // toString, so the file parses only if that output is valid JSON.
                json.write("{\"config\":" + JSONObject.quote(config) + ",\"domain\":" + JSONObject.quote(domainName) + ",\"info\":" + info + "}");
            }
        } catch (Exception e) {
            // Any failure is only logged; nothing is retried and no error reaches the caller.
            Log.e("SYScreenSnapshots", "snapshot: " + e);
        }
    }
}
