/*
 * Static helpers that turn a URL into an Intent and start it. In-app pages go to NeoWebViewAct
 * with the URL in the "url" extra, and outside ones go to whatever app handles ACTION_VIEW. Every
 * launch passes through start, which adds the new-task flag when the context is not an Activity.
 */
package com.fenlevo.neosdk.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.NeoManager;
import com.ixsazo.neo_user.ui.NeoWebViewAct;

/**
 * In-app navigation: web pages in NeoWebViewAct, outside links in the browser or store.
 */
public class RouterUtil {

    /**
     * Same as loadUrl with outside false, so the page opens inside the app.
     */
    public static void loadUrl(Context context, String url) {
        loadUrl(context, url, false);
    }

    public static void loadUrl(Context context, String url, boolean outside) {
        if (outside) {
            openWeb(context, url);
            return;
        }
        Intent intent = new Intent(context, NeoWebViewAct.class);
        intent.putExtra("url", url);
        start(context, intent);
    }

    /**
     * If no app can view the URL, the ActivityNotFoundException is logged and the call returns
     * quietly; the in-app path of loadUrl has no such catch.
     */
    public static void openWeb(Context context, String url) {
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            NeoLog.d(e.toString());
        }
    }

    public static void openGoogle(Context context, String url) {
        openWeb(context, url);
    }

    public static void goRule(Context context) {
        loadUrl(context, NeoUrl.terms());
    }

    /**
     * NeoManager opens support against the context it holds, so that context is set to this
     * activity first.
     */
    public static void goCustomer(Activity activity) {
        NeoManager.getInstance().setContext(activity);
        NeoManager.getInstance().openSupport();
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application, fails unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
