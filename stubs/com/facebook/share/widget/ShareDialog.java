/*
 * Stand-in for the Facebook SDK's share dialog (Facebook can't be reached here): show posts the
 * content at once, keeps it in shared and hands the registered callback the new post's id.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog {
    public static final List<Object> shared = new ArrayList<>();
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback, int requestCode) {
        this.callback = callback;
    }

    /**
     * Always true; the SDK checks the device can show it.
     */
    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void show(Object content) {
        synchronized (shared) {
            shared.add(content);
            callback.onSuccess(new Sharer.Result("post-" + shared.size()));
        }
    }
}
