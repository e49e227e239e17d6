/*
 * Rebuilds a ServerDialog's server list from a paged server-list JSON reply: it clears and
 * restyles the list area, creates one button per range of ten servers, newest range first, and may
 * add an extra DST button. Each button click asks NeoSDK.getServersList for its page, using the
 * dialog's selectedServer and serversCallBack, with the dialog's loader shown meanwhile. The
 * dialog's retryCount holds the page count that the click handlers read later, and listMode is set
 * to "1" on every selection. When range buttons are built, ServerInfoRenderer is posted to the UI
 * thread with the same JSON.
 */
package app.account;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServerListUpdater implements Runnable {
    public final ServerDialog holder;
    public final String serverJson;

    public ServerListUpdater(ServerDialog dialog, String json) {
        this.holder = dialog;
        this.serverJson = json;
    }

    @Override
    public final void run() {
        if (this.holder.serverListContainer != null) {
            NeoLog.i("serverTiltel   != null!");
            // Old buttons are removed first, so repeated runs do not pile up range buttons.
            this.holder.serverListContainer.removeAllViews();
            this.holder.serverListScroll.setVisibility(View.VISIBLE);
            // The list background prefers the neo_list_bg.png bitmap and falls back to a rectangle
            // in the neo_server_src_background color with the dialog's corner radius.
            if (ResUtil.getBitmap(this.holder.activity, "neo_list_bg.png") != null) {
                this.holder.serverListScroll.setBackground(new BitmapDrawable(this.holder.activity.getResources(), ResUtil.getBitmap(this.holder.activity, "neo_list_bg.png")));
            } else {
                this.holder.serverListScroll.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.holder.activity, "neo_server_src_background"), NeoUtils.getColor(this.holder.activity, "neo_server_src_background"), 0, this.holder.cornerRadius));
            }
        }
        ViewGroup buttonsLayout = this.holder.listButtonsLayout;
        if (buttonsLayout != null) {
            buttonsLayout.removeAllViews();
        }
        ViewGroup.MarginLayoutParams layoutParams = this.holder.contentParams;
        if (layoutParams != null) {
            layoutParams.setMargins(this.holder.dpToPx(170), this.holder.dpToPx(100), this.holder.dpToPx(20), this.holder.dpToPx(40));
        }
        // Starts as WRAP_CONTENT on both axes (-2); width and height are then overwritten with 120
        // and 40 converted through DimensionUtils, and gravity 1 centres each button horizontally.
        // One params object is shared by every button.
        LinearLayout.LayoutParams btParam = new LinearLayout.LayoutParams(-2, -2);
        btParam.width = (int) DimensionUtils.applyDimension(this.holder.activity, 1, 120.0f);
        btParam.height = (int) DimensionUtils.applyDimension(this.holder.activity, 1, 40.0f);
        btParam.gravity = 1;
        try {
            // Any missing key, a non-numeric value or a page_size of zero throws here or below and
            // lands in the catch, which only logs; views added before the failure stay.
            JSONObject services = new JSONObject(this.serverJson);
            int listCount = services.getInt("count");
            services.getInt("page_num");
            int pageSize = services.getInt("page_size");
            int dstCount = services.getInt("dst_count");
            // Page count is count divided by page_size, plus one when count is not a multiple of
            // ten. Example: count 25 and page_size 10 give 2, and the remainder 5 makes it 3.
            this.holder.retryCount = listCount / pageSize;
            NeoLog.i("num:" + this.holder.retryCount);
            if (listCount % 10 != 0) {
                this.holder.retryCount++;
            }
            NeoLog.i("num:" + this.holder.retryCount);
            NeoLog.i("ServerData num:" + this.holder.retryCount);
            JSONArray dataArray = services.getJSONArray("data");
            // An empty data array creates no range buttons and skips ServerInfoRenderer; only the
            // DST branch below can still add a button.
            if (dataArray.length() > 0) {
                JSONObject jsonObject = dataArray.getJSONObject(0);
                String serverName = jsonObject.getString("server_name");
                String serverId = jsonObject.getString("server_id");
                // A single entry whose server_id is empty or "0", while dst_count is positive,
                // builds no range buttons and skips ServerInfoRenderer; the DST branch below then
                // loads the DST list at once.
                if (listCount == 1 && dstCount > 0 && (TextUtils.isEmpty(serverId) || "0".equals(serverId))) {
                    NeoLog.i("not set server_name:" + serverName + " \uff0c serverId\uff1a" + serverId);
                } else {
                    // start is the highest server number of the current range and drops by ten per
                    // button.
                    int start = listCount;
                    // Buttons are created from the highest index down, so the newest range comes
                    // first; pos is i+1, so the first button gets pos equal to retryCount.
                    for (int i = this.holder.retryCount - 1; i >= 0; i--) {
                        Button btName = new Button(this.holder.activity);
                        btName.setAllCaps(false);
                        // The label spans start-9 to start, floored at 1. With count 25 the labels
                        // are S16-S25, S6-S15 and then S1-S5.
                        String tilte = "S" + (start + -9 > 0 ? start - 9 : 1) + "-S" + start;
                        btName.setText(tilte);
                        if (ResUtil.getBitmap(this.holder.activity, "neo_list_mr.png") != null) {
                            btName.setBackground(new BitmapDrawable(this.holder.activity.getResources(), ResUtil.getBitmap(this.holder.activity, "neo_list_mr.png")));
                        } else {
                            btName.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.holder.activity, "neo_server_button_background"), NeoUtils.getColor(this.holder.activity, "neo_server_button_background"), 0, this.holder.cornerRadius));
                        }
                        btName.setTextColor(NeoUtils.getColor(this.holder.activity, "neo_server_text"));
                        btName.setLayoutParams(btParam);
                        NeoUtils.setOnTouch(btName, false);
                        final int pos = i + 1;
                        btName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The click goes ahead only when NeoUtils.onCheck returns false
                                // for the buttonlist key.
                                if (!NeoUtils.onCheck("buttonlist", ServerListUpdater.this.holder.activity, false)) {
                                    ServerListUpdater.this.holder.listMode = "1";
                                    ServerListUpdater.this.holder.selectServerButton((Button) view);
                                    ServerDialog serverDialog = ServerListUpdater.this.holder;
                                    int value = pos;
                                    NeoLog.i("onClickF num:" + serverDialog.retryCount + " , value:" + value);
                                    // The first button (newest range) maps to page 1, the last one to the highest page.
                                    int page = serverDialog.retryCount;
                                    // With retryCount 3: pos 3 gives page 1, pos 2 gives 3+1-2 =
                                    // 2, and pos 1 falls through and keeps page 3.
                                    if (value == page) {
                                        page = 1;
                                    } else if (value != 1) {
                                        page = (page + 1) - value;
                                    }
                                    NeoLog.i("onClickF limt:" + page);
                                    ServerDialog serverDialog2 = ServerListUpdater.this.holder;
                                    String str = serverDialog2.selectedServer;
                                    // The loader is shown before the request; the page is fetched
                                    // ten servers at a time, and the dialog's serversCallBack
                                    // handles the reply.
                                    serverDialog2.loader.showLoading();
                                    NeoSDK.getInstance().getServersList(str, "server_id|server_name|first_opentime|utcIdentifier|status", "" + page, "10", "3", serverDialog2.serversCallBack);
                                }
                            }
                        });
                        // The first button built, the newest range, is marked selected before it
                        // is added.
                        if (i == this.holder.retryCount - 1) {
                            this.holder.selectServerButton(btName);
                        }
                        this.holder.serverListContainer.addView(btName);
                        start -= 10;
                    }
                    ServerDialog serverDialog = this.holder;
                    String json = this.serverJson;
                    NeoLog.i("\u8fdb\u5165\u4e86111123   ServerList!");
                    // ServerInfoRenderer receives the same JSON and runs on the UI thread after
                    // all range buttons are added.
                    serverDialog.activity.runOnUiThread(new ServerInfoRenderer(serverDialog, json));
                }
            }
            NeoLog.e("dst_count:" + dstCount);
            // A positive dst_count adds one more button, labelled with the user config's DST name
            // and placed after the range buttons.
            if (dstCount > 0) {
                NeoLog.e("dst_count   11111111");
                Button newBt = new Button(this.holder.activity);
                newBt.setText(UserConfigManager.getInstance().getUserConfig().getDSTName());
                newBt.setAllCaps(false);
                if (ResUtil.getBitmap(this.holder.activity, "neo_list_mr.png") != null) {
                    newBt.setBackground(new BitmapDrawable(this.holder.activity.getResources(), ResUtil.getBitmap(this.holder.activity, "neo_list_mr.png")));
                } else {
                    newBt.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.holder.activity, "neo_server_button_background"), NeoUtils.getColor(this.holder.activity, "neo_server_button_background"), 0, this.holder.cornerRadius));
                }
                newBt.setTextColor(NeoUtils.getColor(this.holder.activity, "neo_server_text"));
                newBt.setLayoutParams(btParam);
                NeoUtils.setOnTouch(newBt, false);
                NeoLog.e("dst_count   22222");
                newBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!NeoUtils.onCheck("buttonlist", ServerListUpdater.this.holder.activity, false)) {
                            ServerListUpdater.this.holder.listMode = "1";
                            ServerListUpdater.this.holder.selectServerButton((Button) view);
                            String str = ServerListUpdater.this.holder.selectedServer;
                            ServerListUpdater.this.holder.listMode = "1";
                            ServerListUpdater.this.holder.loader.showLoading();
                            // The DST list is requested as page 1 with size 50.
                            NeoSDK.getInstance().getServersList(str, "server_id|server_name|first_opentime|utcIdentifier|status", "1", "50", "19", ServerListUpdater.this.holder.serversCallBack);
                        }
                    }
                });
                // With no regular entries, the DST button is selected and its list loaded at once,
                // as if clicked but without the onCheck guard.
                if (dataArray.length() <= 0) {
                    this.holder.listMode = "1";
                    this.holder.selectServerButton(newBt);
                    String str = this.holder.selectedServer;
                    this.holder.listMode = "1";
                    this.holder.loader.showLoading();
                    NeoSDK.getInstance().getServersList(str, "server_id|server_name|first_opentime|utcIdentifier|status", "1", "50", "19", this.holder.serversCallBack);
                } else {
                    JSONObject jsonObject2 = dataArray.getJSONObject(0);
                    String dstServerId = jsonObject2.getString("server_id");
                    // The same auto-load happens when the only entry has an empty or "0"
                    // server_id; otherwise the range selection made above stays.
                    if (listCount == 1 && (TextUtils.isEmpty(dstServerId) || "0".equals(dstServerId))) {
                        NeoLog.i("not set coming song , goto dstServer");
                        this.holder.listMode = "1";
                        this.holder.selectServerButton(newBt);
                        String str = this.holder.selectedServer;
                        this.holder.listMode = "1";
                        this.holder.loader.showLoading();
                        NeoSDK.getInstance().getServersList(str, "server_id|server_name|first_opentime|utcIdentifier|status", "1", "50", "19", this.holder.serversCallBack);
                    }
                }
                this.holder.serverListContainer.addView(newBt);
            }
            NeoLog.e("dst_count   4444444");
            // A spacer view of height dpToPx(10) ends the list after all buttons.
            this.holder.serverListContainer.addView(new View(this.holder.rootLayout.getContext()), new LinearLayout.LayoutParams(-2, this.holder.dpToPx(10)));
        } catch (Exception e) {
            // Errors are only logged; no fallback list is shown.
            NeoLog.e("ServerData josn Exception" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }
}
