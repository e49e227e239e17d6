/*
 * Adapts server-list callbacks to a ServerDialog; the connect and my-servers callbacks do nothing.
 * A server-list failure is forwarded to the NeoServerCallBack on the UI thread. On success, the
 * first entry of the response's data array supplies a UTC identifier and role name. The dialog is
 * then filled on the UI thread, its window is sized for the current orientation, and it is shown
 * when ServerDialog.hasServerConfig allows.
 */
package app.account;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.ServersCallBack;
import com.fenlevo.neosdk.callback.proxy.NeoServerCallBack;
import com.fenlevo.neosdk.config.NeoData;

import org.json.JSONObject;

public final class RecommendListCallback implements ServersCallBack {
    public final ServerDialog serverDialog;
    public final Activity activity;
    public final NeoServerCallBack callback;

    public RecommendListCallback(ServerDialog serverDialog, Activity activity, NeoServerCallBack neoServerCallBack) {
        this.serverDialog = serverDialog;
        this.activity = activity;
        this.callback = neoServerCallBack;
    }

    @Override
    public final void onConnectServerFail(int i, String str) {
    }

    @Override
    public final void onConnectServerSucess() {
    }

    @Override
    public final void onMyServersListFail(int i, String str) {
    }

    @Override
    public final void onMyServersListSucess(String str) {
    }

    @Override
    public final void onServersListFail(final int i, final String str) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                RecommendListCallback.this.callback.onServersListFail(i, str);
            }
        });
    }

    @Override
    public final void onServersListSuccess(String str) {
        try {
            // Only index 0 of data is used; a missing or empty array throws, the trace is printed,
            // and nothing is shown.
            final JSONObject serverInfo = new JSONObject(str).getJSONArray("data").getJSONObject(0);
            String utcIdentifier = serverInfo.getString("utc_identifier");
            String serverId = serverInfo.getString("server_id");
            // Fall back to the SDK's default UTC identifier when no server is assigned
            if (!TextUtils.isEmpty(serverId) && !"0".equals(serverId)) {
                this.serverDialog.utcIdentifier = utcIdentifier;
            } else {
                this.serverDialog.utcIdentifier = AppConfig.getInstance().utcIdentifier;
            }
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    String roleName;
                    try {
                        // A missing role_name is logged and replaced by an empty string, so the
                        // dialog can still be shown.
                        roleName = serverInfo.getString("role_name");
                    } catch (Exception e) {
                        ErrorLogger.logException(e, StringBuilders.newBuilder("roleName is null"));
                        roleName = "";
                    }
                    ServerDialog serverDialog = RecommendListCallback.this.serverDialog;
                    // serverId is reset to "0" on every successful load, whatever server_id the
                    // response held.
                    serverDialog.serverId = "0";
                    ServerDialog.showServerDialog(serverDialog, serverDialog.dialog, serverDialog.utcIdentifier, roleName);
                    // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; any other value takes
                    // the portrait sizing below.
                    if (RecommendListCallback.this.activity.getResources().getConfiguration().orientation == 2) {
                        ServerDialog landscapeDialog = RecommendListCallback.this.serverDialog;
                        WindowManager.LayoutParams attributes = landscapeDialog.dialog.getWindow().getAttributes();
                        DisplayMetrics displayMetrics = landscapeDialog.activity.getResources().getDisplayMetrics();
                        int widthPixels = displayMetrics.widthPixels;
                        int heightPixels = displayMetrics.heightPixels;
                        double d = widthPixels * 2.0d;
                        // Landscape width is two thirds of the screen width, e.g. 1920 px gives
                        // 1280.
                        attributes.width = (int) (d / 3.0d);
                        try {
                            // When ServerMode is 1 in the SDK config, the width becomes 2w/4, e.g.
                            // 1920 gives 960; a missing or unreadable key is logged and the
                            // two-thirds width is kept.
                            if (NeoData.getInstance().getNeoData().getInt("ServerMode") == 1) {
                                attributes.width = (int) (d / 4.0d);
                            }
                        } catch (Exception e) {
                            ErrorLogger.logException(e, StringBuilders.newBuilder("e :"));
                        }
                        // Height is the screen height less the applyDimension(activity, 1, 10)
                        // margin above and below; e.g. a 30 px margin on a 1080 px screen gives
                        // 1020.
                        attributes.height = heightPixels - ((int) DimensionUtils.applyDimension(landscapeDialog.activity, 1, 10.0f)) * 2;
                        // Gravity 17 is Gravity.CENTER.
                        attributes.gravity = 17;
                        landscapeDialog.dialog.getWindow().setAttributes(attributes);
                        // The window is sized in either case but shown only when hasServerConfig
                        // returns true; otherwise the refusal is only logged.
                        if (ServerDialog.hasServerConfig()) {
                            landscapeDialog.dialog.show();
                        } else {
                            NeoLog.i("not can show!");
                        }
                    } else {
                        ServerDialog portraitDialog = RecommendListCallback.this.serverDialog;
                        WindowManager.LayoutParams attributes2 = portraitDialog.dialog.getWindow().getAttributes();
                        DisplayMetrics displayMetrics2 = portraitDialog.activity.getResources().getDisplayMetrics();
                        int widthPixels2 = displayMetrics2.widthPixels;
                        // Portrait height is two thirds of the screen height, e.g. 2400 px gives
                        // 1600.
                        attributes2.height = (int) (displayMetrics2.heightPixels * 2.0d / 3.0d);
                        // Width is the screen width minus the same margin on the left and the
                        // right.
                        attributes2.width = widthPixels2 - ((int) DimensionUtils.applyDimension(portraitDialog.activity, 1, 10.0f)) * 2;
                        attributes2.gravity = 17;
                        portraitDialog.dialog.getWindow().setAttributes(attributes2);
                        if (ServerDialog.hasServerConfig()) {
                            portraitDialog.dialog.show();
                        } else {
                            NeoLog.i("not can show!");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
