/*
 * Maintenance-status callback that prepares the shared server-selection dialog when onStatus
 * fires. It binds the activity, server name and caller callback to the ServerDialog singleton and
 * builds a fresh untitled, non-cancelable Dialog with a loading indicator. It then requests the
 * recommended servers, passing a RecommendListCallback that holds the dialog. The type and time
 * arguments are not read.
 */
package com.fenlevo.neosdk.module;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.proxy.NeoServerCallBack;

import app.account.DialogKeyListener;
import app.account.DismissListener;
import app.account.ErrorLogger;
import app.account.LoadingDialog;
import app.account.ServerDialog;
import app.account.RecommendListCallback;
import app.account.StringBuilders;

public final class ServerViewCallBack implements NeoUtils.MaintainCallBack {
    public final Activity activity;
    public final String serverName;
    public final NeoServerCallBack serverCallBack;

    public ServerViewCallBack(Activity activity, String serverName, NeoServerCallBack serverCallBack) {
        this.activity = activity;
        this.serverName = serverName;
        this.serverCallBack = serverCallBack;
    }


    @Override
    public final void onStatus(int type, long time) {
        // Creates the ServerDialog singleton on first use. The activity, callback and name are
        // overwritten on every call, so the latest values win even while a dialog is already
        // showing.
        if (ServerDialog.instance == null) {
            ServerDialog.instance = new ServerDialog();
        }
        ServerDialog serverDialog = ServerDialog.instance;
        Activity activity = this.activity;
        String serverName = this.serverName;
        NeoServerCallBack serverCallBack = this.serverCallBack;
        serverDialog.activity = activity;
        serverDialog.serverCallBack = serverCallBack;
        serverDialog.serverName = serverName;
        NeoLog.i("NeoSDKServerView in:");
        try {
            Dialog dialog = serverDialog.dialog;
            // A dialog still on screen is left as it is, so repeated status callbacks do not stack
            // windows.
            if (dialog != null && dialog.isShowing()) {
                NeoLog.i("NeoSDKServerView Not closed, no operation\uff01");
            } else {
                serverDialog.dialog = new Dialog(activity);
                // The LoadingDialog takes the new dialog's context, so it must be created after
                // the Dialog.
                serverDialog.loader = new LoadingDialog(serverDialog.dialog.getContext());
                serverDialog.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                serverDialog.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                serverDialog.dialog.setCancelable(false);
                // The recommended-server request starts before the key and dismiss listeners are
                // attached; this method never calls show on the dialog.
                NeoManager.getInstance().getRecommendServers(new RecommendListCallback(serverDialog, activity, serverCallBack));
                serverDialog.dialog.setOnKeyListener(new DialogKeyListener());
                serverDialog.dialog.setOnDismissListener(new DismissListener());
            }
        } catch (Exception e) {
            // Any exception while building the dialog is logged with a fixed prefix and not
            // rethrown.
            ErrorLogger.logException(e, StringBuilders.newBuilder("NeoSDKServerView  Exception:"));
        }
    }
}
