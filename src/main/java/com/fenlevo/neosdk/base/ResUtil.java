/*
 * Wraps DrawableUtil, ResourceUtil2 and NeoUtils to look up resources by name. Instance methods
 * use the context from the most recent getInstance call, because every such call overwrites the
 * shared instance's context. Static methods take their context explicitly. Callers therefore fetch
 * the instance right before each lookup, as MPaySelectListener does.
 */
package com.fenlevo.neosdk.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;

import java.io.InputStream;

import app.account.DrawableUtil;
import app.account.ResourceUtil2;

/**
 * Looks up resources by name in the app package; images come from assets or the hot-update copy
 * (DrawableUtil).
 */
public class ResUtil {
    private static ResUtil instance;
    /**
     * Holds whichever context was passed last, so a kept reference to the instance may resolve
     * names against another caller's context.
     */
    private Context context;

    public static ResUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ResUtil();
        }
        // Replaced on every call, not only the first, so the latest caller's context drives the
        // lookups that follow.
        instance.context = context;
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public int getIdentifier(String name, String type) {
        return DrawableUtil.getResourceId(context, name, type);
    }

    public int getViewId(String name) {
        return DrawableUtil.getViewId(context, name);
    }

    public int getLayoutId(String name) {
        return DrawableUtil.getLayoutId(context, name);
    }

    public String getString(String name) {
        return ResourceUtil2.getStringResource(context, name);
    }

    public float getDimen(String name) {
        // getDimension returns the value already converted to pixels for the current display.
        return context.getResources().getDimension(getIdentifier(name, "dimen"));
    }

    public static Bitmap getBitmap(Context context, String path) {
        return DrawableUtil.loadBitmap(context, path);
    }

    public static BitmapDrawable getBitmapDrawable(Context context, String path) {
        return DrawableUtil.loadBitmapDrawable(context, path);
    }

    /**
     * Behaves the same as getBitmapDrawable, since both names lead to one loader.
     */
    public static BitmapDrawable getDrawableBitmap(Context context, String path) {
        return DrawableUtil.loadBitmapDrawable(context, path);
    }

    public static int getColor(Context context, String name) {
        return DrawableUtil.getColorRes(context, name);
    }

    public static GradientDrawable createRectangleDrawable(int color, int lineColor, int lineWidth, float radius) {
        return NeoUtils.createRectangleDrawable(color, lineColor, lineWidth, radius);
    }

    /** The game's alternative icons, "alias:icon|alias:icon", from the string resource gameIconCount. */
    public static String getGameIconCount(Context context) {
        return ResourceUtil2.getStringResource(context, "gameIconCount");
    }

    public static String getGameLogo() {
        // An image path in the same form the bitmap loaders take, like the paths
        // AgreeClickListener passes to getBitmap.
        return "fenlevo/img/logo";
    }

    /** Old image mode: the asset stands without the ".png" suffix. */
    public static boolean getImgMode(Context context, String path) {
        // True only if an asset exists at exactly this path; the stream is opened just to test for
        // it and is closed at once.
        try (InputStream in = context.getAssets().open(path)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
