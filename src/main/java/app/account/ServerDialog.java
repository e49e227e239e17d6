/*
 * Builds the server-selection dialog's view tree in code and holds the selection state that the
 * SDK callbacks render into. showServerDialog is the entry point. It needs activity and loader set
 * on the instance, adds the title, list areas, region tabs, close button and status legend to one
 * RelativeLayout, and sets that layout as the dialog content. The config's ServerMode picks the
 * layout: 0 shows region tabs over a left server column and a right list area, and 1 shows one
 * full-width list of all servers. Tabs set listMode and call requestServers, whose replies reach
 * serversCallBack; listMode tells that callback which renderer to post, and requestServers clears
 * the containers those renderers fill.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.callback.NeoOKCallBack;
import com.fenlevo.neosdk.callback.proxy.NeoServerCallBack;
import com.fenlevo.neosdk.config.NeoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器列表
 */
public final class ServerDialog {
    /**
     * Progress indicator that requestServers shows and ServerListCallback hides; it must be set
     * before any request, including the ones made while the dialog is being built.
     */
    public LoadingDialog loader;
    /**
     * Host activity used for every view, bitmap and colour lookup; it must be set before
     * showServerDialog.
     */
    public Activity activity;
    public Dialog dialog;

    public static ServerDialog instance;

    /**
     * Radius passed to createRectangleDrawable for the list backgrounds; the root fallback
     * background uses it plus 10.
     */
    public int cornerRadius = 10;

    /**
     * addServerButtons sets this to "0" only when the passed utc matches no ServerList value; a
     * tab whose value equals a non-empty currentUtc switches without the confirmation dialog.
     */
    public String currentUtc = "";
    /**
     * ServerList keys in the JSON's iteration order, rebuilt on each addServerButtons call; one
     * tab is built per key.
     */
    public ArrayList<String> serverNames;
    /**
     * Identifier last requested from a tab; "0" stands for the getMyServerList request.
     */
    public String selectedServer = "";
    public String serverName;
    public String utcIdentifier;
    public String serverId;
    /**
     * Tab currently highlighted; selectCheckButton restores it to the default look before
     * highlighting another.
     */
    public Button selectedCheck;
    /**
     * Right-hand list content; requestServers empties it before every request other than "0", and
     * showListMessage appends to it.
     */
    public LinearLayout listButtonsLayout;
    /**
     * Server entry currently highlighted; selectServerButton swaps its look back when another is
     * chosen.
     */
    public Button selectedListButton;
    public ScrollView listScroll;
    public RelativeLayout.LayoutParams contentParams;
    public RelativeLayout rootLayout;
    public NeoServerCallBack serverCallBack;
    /**
     * Container that the list renderers fill; addAllServersView replaces it in ServerMode 1, so it
     * refers to whichever list was built last.
     */
    public LinearLayout serverListContainer;
    public ScrollView serverListScroll;
    public String listMode = "0"; //0-checkList; 1-serverList; all;
    public String extraFields; //Extended Parameters
    public int retryCount = 0;

    /**
     * One callback for every request this dialog makes; it reads listMode when the reply arrives,
     * so listMode must be set before requestServers is called.
     */
    public ServerListCallback serversCallBack = new ServerListCallback(this);

    public ServerDialog() {
        new HashMap<>();
    }

    /**
     * utcIdt picks which tab starts selected, and a non-empty serverTiltel switches the first load
     * to the getMyServerList request. Any exception during the build is logged, and the dialog
     * content is then left unset.
     */
    public static void showServerDialog(ServerDialog owner, final Dialog mDialog, final String utcIdt, String serverTiltel) {
        try {
            NeoLog.i("***********utc:" + utcIdt + " , roleName" + serverTiltel);
            owner.rootLayout = new RelativeLayout(owner.activity);
            // A packaged background image takes priority; otherwise a solid rectangle in the theme
            // colour is used, with a radius of cornerRadius + 10 (20 with the default).
            if (ResUtil.getBitmap(owner.activity, "neo_server_background.png") != null) {
                Drawable drawable = new BitmapDrawable(owner.activity.getResources(), ResUtil.getBitmap(owner.activity, "neo_server_background.png"));
                owner.rootLayout.setBackground(drawable);
            } else {
                owner.rootLayout.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(owner.activity, "neo_server_background"), NeoUtils.getColor(owner.activity, "neo_server_background"), 0, owner.cornerRadius + 10));
            }

            // -1/-1 is MATCH_PARENT in both axes; rules 14 and 15 center the root horizontally and
            // vertically.
            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                    -1, -1
            );
            rootLayoutParams.addRule(14, -1);
            rootLayoutParams.addRule(15, -1);

            // Forced to LTR so the fixed left and right margins used below keep their sides under
            // RTL locales.
            owner.rootLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            GlRendererHelper.getInstance().addRendererProbe(owner.activity, owner.rootLayout);

            // RelativeLayout draws children in the order they are added, so the close button and
            // the legend, added later, sit above the lists.
            owner.addTitle(owner.rootLayout);
            owner.addServerListScroll(owner.rootLayout);
            owner.addCheckList(owner.rootLayout);
            owner.addServerButtons(owner.rootLayout, utcIdt, serverTiltel);
            owner.addCloseButton(owner.rootLayout, mDialog);

            owner.addStatusLabels(owner.rootLayout);

            // The all-servers view is added only when ServerMode reads as 1; a missing key or
            // non-int value is just logged, and the mode-0 views added above stay.
            try {
                JSONObject neoData = NeoData.getInstance().getNeoData();
                if (neoData.getInt("ServerMode") == 1) {
                    owner.addAllServersView(owner.rootLayout);
                }
            } catch (Exception e) {
                NeoLog.i("e :" + e.getLocalizedMessage());
            }

            mDialog.setContentView(owner.rootLayout, rootLayoutParams);
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilders.newBuilder("add View ex:"));
        }

    }

    /**
     * Left column: a 130dp-wide scroll whose container the list renderers fill. The container is
     * always created and stored, but the scroll joins the root only in ServerMode 0, which is also
     * the default when the mode can't be read.
     */
    public final void addServerListScroll(RelativeLayout rootLayout) {
        NeoLog.i("setServerList serverTiltel");

        serverListScroll = new ScrollView(activity);
        Bitmap bitmap = ResUtil.getBitmap(activity, "neo_list_bg.png");
        if (bitmap != null) {
            Drawable drawable = new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "neo_list_bg.png"));
            serverListScroll.setBackground(drawable);
        } else {
            serverListScroll.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_server_src_background"), NeoUtils.getColor(activity, "neo_server_src_background"), 0, cornerRadius));
        }
        RelativeLayout.LayoutParams linearLayoutParams2 = new RelativeLayout.LayoutParams(
                -1, -1
        );

        // 130dp is converted to pixels for the width; the MATCH_PARENT height is bounded by the
        // 100dp top and 40dp bottom margins.
        float a = 130;
        int width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, a);
        linearLayoutParams2.width = width;

        int margin50 = 100;
        linearLayoutParams2.setMargins(dpToPx(20), dpToPx(margin50), 0,
                dpToPx(40));

        serverListContainer = new LinearLayout(rootLayout.getContext());

        LinearLayout.LayoutParams linearLayoutParams3 = new LinearLayout.LayoutParams(
                -1, -2
        );
        linearLayoutParams3.gravity = Gravity.CENTER_HORIZONTAL;

        serverListContainer.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_server_src_background"), NeoUtils.getColor(activity, "neo_server_src_background"), 0, cornerRadius));

        serverListContainer.setLayoutParams(linearLayoutParams3);
        serverListContainer.setOrientation(LinearLayout.VERTICAL);

        serverListScroll.addView(serverListContainer);
        int serverMode = 0;
        try {
            JSONObject neoData = NeoData.getInstance().getNeoData();
            serverMode = neoData.getInt("ServerMode");
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilders.newBuilder("e :"));
        }
        if (serverMode == 0) {
            rootLayout.addView(serverListScroll, linearLayoutParams2);
        }
    }

    /**
     * Centered title taken from the language key NEO_Server_Tilte, upper-cased and placed 10dp
     * below the top edge.
     */
    public final void addTitle(RelativeLayout rootLayout) {

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                -2, -2);

        layoutParams1.addRule(14, -1);

        float a = 10;
        layoutParams1.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, a);

        TextView tilteTextView = new TextView(activity);
        tilteTextView.setTextSize(20);
        tilteTextView.setTypeface(null, Typeface.BOLD);
        NeoLog.e("***********toServer NEO_Server_Tilte:" + NeoLanguageData.getInstance().getString("NEO_Server_Tilte"));
        tilteTextView.setText(NeoLanguageData.getInstance().getString("NEO_Server_Tilte").toUpperCase());
        tilteTextView.setGravity(Gravity.CENTER);
        tilteTextView.setTextColor(NeoUtils.getColor(activity, "neo_server_tilte"));
        rootLayout.addView(tilteTextView, layoutParams1);

    }

    /**
     * ServerMode 1 layout: one full-width scroll with 30dp side margins, whose container replaces
     * serverListContainer. listMode is set to "all" before the request, so the callback posts
     * ServerListRenderer, and "all" also raises the page size to 99 in requestServers.
     */
    public final void addAllServersView(RelativeLayout rootLayout) {
        ScrollView serverListScroll = new ScrollView(activity);
        serverListScroll.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_server_src_background"), NeoUtils.getColor(activity, "neo_server_src_background"), 0, cornerRadius));

        RelativeLayout.LayoutParams linearLayoutParams2 = new RelativeLayout.LayoutParams(
                -1, -1
        );

        linearLayoutParams2.setMargins(dpToPx(30), dpToPx(60), dpToPx(30),
                dpToPx(40));

        serverListContainer = new LinearLayout(rootLayout.getContext());

        LinearLayout.LayoutParams linearLayoutParams3 = new LinearLayout.LayoutParams(
                -1, -2);

        linearLayoutParams3.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayoutParams3.setMargins(dpToPx(5), dpToPx(5), dpToPx(5),
                dpToPx(20));

        serverListContainer.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_server_src_background"), NeoUtils.getColor(activity, "neo_server_src_background"), 0, cornerRadius));

        serverListContainer.setLayoutParams(linearLayoutParams3);
        serverListContainer.setOrientation(LinearLayout.VERTICAL);

        serverListScroll.addView(serverListContainer);

        this.listMode = "all";
        requestServers("all");

        rootLayout.addView(serverListScroll, linearLayoutParams2);
    }

    /**
     * Right-hand list area. Its 170dp left margin clears the left column, which starts at 20dp and
     * is 130dp wide, and leaves a 20dp gap. The views and contentParams are always built, but the
     * scroll is attached only in ServerMode 0.
     */
    public final void addCheckList(RelativeLayout rootLayout) {
        listScroll = new ScrollView(activity);
        Bitmap bitmap = ResUtil.getBitmap(activity, "neo_bt_list_bg.png");
        if (bitmap != null) {
            Drawable drawable = new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "neo_bt_list_bg.png"));
            listScroll.setBackground(drawable);
        } else {
            listScroll.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_server_src_background"), NeoUtils.getColor(activity, "neo_server_src_background"), 0, cornerRadius));
        }
        contentParams =
                new RelativeLayout.LayoutParams(
                        -1, -1
                );
        int startMargin = 170;
        int endMargin = 20;
        int linearLayoutMarginVertical = 100;
        int linearLayoutMarginBottom = 40;
        contentParams.setMargins(
                dpToPx(startMargin),
                dpToPx(linearLayoutMarginVertical),
                dpToPx(endMargin),
                dpToPx(linearLayoutMarginBottom));

        listButtonsLayout = new LinearLayout(rootLayout.getContext());

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                -1, -2
        );
        // 5dp margin on every side of the inner list inside the scroll.
        int padding5 = 5;
        linearParams.setMargins(dpToPx(padding5), dpToPx(padding5), dpToPx(padding5),
                dpToPx(padding5));
        linearParams.gravity = Gravity.CENTER_HORIZONTAL;

        listButtonsLayout.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_server_src_background"), NeoUtils.getColor(activity, "neo_server_src_background"), 0, cornerRadius));

        listButtonsLayout.setLayoutParams(linearParams);
        listButtonsLayout.setOrientation(LinearLayout.VERTICAL);

        listScroll.addView(listButtonsLayout, linearParams);

        int serverMode = 0;
        try {

            JSONObject neoData = NeoData.getInstance().getNeoData();
            serverMode = neoData.getInt("ServerMode");
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilders.newBuilder("e :"));
        }
        if (serverMode == 0) {
            rootLayout.addView(listScroll, contentParams);
        }
    }

    // Shows a centered message in the check list; tapping the list forwards serverKey
    public static void showListMessage(ServerDialog owner, String serverKey, String message) {
        TextView messageView = new TextView(owner.activity);
        messageView.setText(message);
        messageView.setTextColor(NeoUtils.getColor(owner.activity, "neo_text_color"));
        messageView.setTextSize(24);
        messageView.setTypeface(null, Typeface.BOLD);
        messageView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        messageView.setGravity(Gravity.CENTER);
        // A top padding of height / 2.5 pushes the text toward the middle: a 500px-tall scroll
        // gives 200px. Before layout, getHeight() is 0, so there is no padding.
        messageView.setPadding(0, (int) (owner.listScroll.getHeight() / 2.5), 0, 0);
        owner.listButtonsLayout.setOnClickListener(new ServerListClickListener(owner, serverKey));
        owner.listButtonsLayout.addView(messageView);
    }

    // Status 4 means maintenance; a positive openSeconds shows the remaining time until the server opens
    public static void handleServerStatus(ServerDialog owner, int status, long openSeconds, String serverInfo, long callbackTime, String callbackData) {
        String emptyText = "";
        // The maintenance dialog does not end the method; the open-time check below still runs for
        // status 4.
        if (status == 4) {
            NeoLog.i("getServerHttp", "status:The server is under maintenance and the server is not opened!", "");
            ToastHelper.toast(owner.activity, "The server is under maintenance and the server is not opened!");
            Log.d("adtrace", "ad show4");
            ServerMaintenanceDialog.getInstance().showDialog(owner.activity, true, false, callbackTime, callbackData);
        }
        if (openSeconds > 0L) {
            String openText;
            try {
                NeoLog.e("getServerHttp", "Server opens mTime:" + openSeconds, "");
                // Remaining time is split into days, hours, minutes and seconds, and each part
                // appears only above its threshold. For example, 90061 s gives "Server opens in 1
                // d 1 h 1 min 1 seconds", and 125 s gives "Server opens in 2 min 5 seconds".
                String days = openSeconds > 86400L ? (int) Math.floor(openSeconds / 86400L) + " d " : "";
                String hours = openSeconds > 3600L ? (int) Math.floor(openSeconds % 86400L / 3600L) + " h " : "";
                String minutes = openSeconds >= 60L ? (int) Math.floor(openSeconds % 86400L % 3600L / 60L) + " min " : "";
                openText = openSeconds > 0L ? "Server opens in " + days + hours + minutes + (int) Math.floor(openSeconds % 60L) + " seconds" : emptyText;
            } catch (Exception e) {
                for (StackTraceElement element : e.getStackTrace()) {
                    NeoLog.e("getServerHttp", "Server opens NException:" + element, "");
                }
                // Fallback text holds only the raw second count.
                openText = String.format("Server opens in %d seconds", Long.valueOf(openSeconds));
            }
            if (!TextUtils.isEmpty(openText)) {
                // With an open time pending, the countdown text goes to AdShowTask on the UI
                // thread instead of rendering serverInfo.
                ThreadUtil.runInUiThread(new AdShowTask(owner, openText, callbackTime, callbackData));
            }
        } else {
            // With no pending open time, serverInfo is rendered by ServerListSuccessRunnable on
            // the UI thread.
            ThreadUtil.runInUiThread(new ServerListSuccessRunnable(owner, serverInfo));
        }
    }

    /**
     * Round status dot. Status 1 paints the online image through a clamped BitmapShader inside an
     * oval, and any other status paints the down image. Bounds are a 15dp square, while the
     * intrinsic size is 10dp wide and 15dp high.
     */
    public static ShapeDrawable createStatusDrawable(ServerDialog owner, int status) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        if (status == 1) {
            BitmapShader shader = new BitmapShader(new BitmapDrawable(owner.activity.getResources(),
                    ResUtil.getBitmap(owner.activity, "neo_online.png")).getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            drawable.getPaint().setShader(shader);
        } else {
            BitmapShader shader = new BitmapShader(new BitmapDrawable(owner.activity.getResources(),
                    ResUtil.getBitmap(owner.activity, "neo_down.png")).getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            drawable.getPaint().setShader(shader);
        }
        int size = owner.dpToPx(15);
        drawable.setIntrinsicWidth(owner.dpToPx(10));
        drawable.setIntrinsicHeight(size);
        drawable.setBounds(new Rect(0, 0, size, size));
        return drawable;
    }

    /**
     * Builds one tab per ServerList key (key to utc identifier) inside a horizontal scroll, picks
     * the tab that starts selected and triggers the first list load. utc is matched against the
     * ServerList values; a non-empty serverName, which shadows the field, switches the first load
     * to "0". Any failure reading ServerList is printed, and no tabs are added.
     */
    public final void addServerButtons(final RelativeLayout rootLayout, String utc, String serverName) {
        try {

            JSONObject neoData = NeoData.getInstance().getNeoData();

            final JSONObject serverList = neoData.getJSONObject("ServerList");
            serverNames = new ArrayList<>();
            Iterator<String> iterator = serverList.keys();
            String utcIdt = "0";
            boolean boolSetUtc = false;
            // Collects the keys and checks whether utc is one of the values. For example,
            // ServerList {"Asia":"8","Global":"0"} with utc "8" sets boolSetUtc, while utc "5"
            // leaves utcIdt at "0".
            while (iterator.hasNext()) {
                String serverKey = iterator.next();

                // serverID
                serverNames.add(serverKey);
                try {
                    if (serverList.getString(serverKey).equals(utc)) {
                        utcIdt = utc;
                        boolSetUtc = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // When utc matched nothing, currentUtc becomes "0" and the "0"-valued tab is the one
            // preselected below.
            if (!boolSetUtc) {
                currentUtc = utcIdt;
            } else {
                utcIdt = utc;
            }

            final HorizontalScrollView horizontalScrollView = new HorizontalScrollView(activity);
            horizontalScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            LinearLayout buttonLayoutWrap = new LinearLayout(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            buttonLayoutWrap.setLayoutParams(layoutParams);

            final LinearLayout buttonsLayout = new LinearLayout(activity);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.setMargins(dpToPx(10), dpToPx(8), dpToPx(10), dpToPx(8));

            buttonsLayout.setLayoutParams(layoutParams2);
            buttonsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            buttonsLayout.setPadding(0, 0, 0, 0);

            for (final String serverName2 : (ArrayList<String>) serverNames) {
                final Button button = new Button(activity);
                LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                );

                // Tabs are 35dp tall with a 1dp gap on their right.
                int buttonHint = 35;

                buttonLayoutParams.height = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        buttonHint, activity.getResources().getDisplayMetrics()
                );
                buttonLayoutParams.setMargins(0, 0, dpToPx(1), 0);
                button.setPadding(0, 0, 0, 0);

                button.setAllCaps(false);
                button.setTypeface(null, Typeface.BOLD);

                button.setLayoutParams(buttonLayoutParams);

                NeoLog.e("***********toServer buttonText:" + NeoLanguageData.getInstance().getString(serverName2));
                // A key with a translation shows the translated label; otherwise the raw key is
                // shown.
                if (TextUtils.isEmpty(NeoLanguageData.getInstance().getString(serverName2))) {
                    button.setText(serverName2);
                } else {
                    button.setText(NeoLanguageData.getInstance().getString(serverName2));
                }
                NeoUtils.setOnTouch(button, false);
                button.setTextColor(NeoUtils.getColor(activity, "neo_server_check_text"));
                button.setBackgroundColor(NeoUtils.getColor(activity, "neo_server_check_background"));

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A true result from onCheck drops the tap.
                        if (NeoUtils.onCheck("buttonCheck", activity, false)) {
                            return;
                        }

                        // Resetting listMode routes a region list fetched for this tab to
                        // ServerInfoRenderer; a "0" request instead comes back through
                        // onMyServersListSucess.
                        listMode = "0";

                        try {
                            final String utcIdt2 = serverList.getString(serverName2);

                            // Tabs valued "0" or equal to currentUtc switch at once. Any other
                            // region first shows ConfirmDialog, and the tab is highlighted and its
                            // list requested only inside onOk, so nothing changes unless onOk
                            // runs.
                            if ("0".equals(utcIdt2) || (!TextUtils.isEmpty(currentUtc) && currentUtc.equals(utcIdt2))) {
                                selectCheckButton((Button) v);
                                selectedServer = utcIdt2;
                                requestServers(utcIdt2);
                                return;
                            }
                            Activity activity2 = activity;

                            String title = NeoLanguageData.getInstance().getString("NEO_Server_Check_Tilte");
                            NeoLog.e("***********toServer NEO_Server_Check_Tilte:" + NeoLanguageData.getInstance().getString("NEO_Server_Check_Tilte"));
                            String message = NeoLanguageData.getInstance().getString("NEO_Server_Check_Msg");
                            ConfirmDialog runnable = new ConfirmDialog(activity2, title, message, new NeoOKCallBack() {
                                @Override
                                public void onOk() {

                                    selectCheckButton((Button) v);

                                    selectedServer = utcIdt2;
                                    requestServers(utcIdt2);
                                }
                            });
                            activity2.runOnUiThread(runnable);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
                buttonsLayout.addView(button);

                try {

                    // Initial selection runs only in ServerMode 0, once for each tab as it is
                    // built.
                    int serverModer = 0;
                    try {
                        serverModer = neoData.getInt("ServerMode");
                    } catch (Exception e) {
                        NeoLog.i("e :" + e.getLocalizedMessage());
                    }
                    if (serverModer == 0) {
                        // With a role name, a tab is highlighted when its label is not a
                        // ServerList key (a translated label) or its value is "0", and the "0"
                        // list is requested.
                        if (!TextUtils.isEmpty(serverName)) {
                            NeoLog.i("***********toServer roleName:" + serverName);
                            String buttonText =
                                    button.getText().toString();
                            if (!serverList.has(buttonText)) {
                                selectCheckButton(button);
                            } else {
                                if ("0".equals(serverList.getString(buttonText))) {
                                    selectCheckButton(button);
                                }
                            }
                            selectedServer = "0";
                            requestServers("0");
                        } else {
                            // Otherwise the tab whose value equals utcIdt is highlighted and its
                            // list requested. With the example above, utc "8" selects Asia, and an
                            // unknown utc selects Global.
                            NeoLog.i("***********toServer utc:" + utcIdt);
                            // Looks up by the ServerList key, so a translated label still matches.
                            String utcIdt2 = serverList.getString(serverName2);
                            if (utcIdt.equals(utcIdt2)) {
                                selectCheckButton(button);
                                selectedServer = utcIdt2;
                                requestServers(utcIdt2);
                            }

                        }
                    }
                } catch (JSONException e) {
                    NeoLog.e("***********toServer error" + e.getLocalizedMessage());
                }
            }

            final RelativeLayout.LayoutParams horizontalLayoutParams =
                    new RelativeLayout.LayoutParams(
                            -1, -2);

            // The tab strip sits 45dp from the top and is 45dp tall, with 20dp side margins,
            // between the title and the lists, which start at 100dp.
            horizontalLayoutParams.setMargins(dpToPx(20), dpToPx(45), dpToPx(20), 0);

            horizontalLayoutParams.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    45, activity.getResources().getDisplayMetrics()
            );
            horizontalLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            horizontalScrollView.setLayoutParams(horizontalLayoutParams);

            // Runs after layout, when widths are known. If all tabs fit within the strip, the
            // scroll view is dropped and the row is added to the root directly with the strip's
            // MATCH_PARENT params, so its centered gravity spreads the tabs across the strip
            // instead of scrolling.
            buttonsLayout.post(new Runnable() {
                @Override
                public void run() {
                    int horizontalScrollViewWidth = horizontalScrollView.getWidth();
                    int linearLayoutWidth = buttonsLayout.getWidth();
                    NeoLog.i("linearLayoutWidth:" + linearLayoutWidth + " , horizontalScrollViewWidth:" + horizontalScrollViewWidth);
                    if (linearLayoutWidth <= horizontalScrollViewWidth) {
                        // The row must be detached from the scroll view first, because a view that
                        // still has a parent cannot be added to another one.
                        horizontalScrollView.removeAllViews();
                        rootLayout.removeView(horizontalScrollView);
                        if (ResUtil.getBitmap(activity, "neo_check_bg.png") != null) {
                            Drawable drawable = new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "neo_check_bg.png"));
                            buttonsLayout.setBackground(drawable);
                        }
                        int hintMarginTop = 5;
                        buttonsLayout.setPadding(0, dpToPx(hintMarginTop), 0, 0);
                        buttonsLayout.setLayoutParams(horizontalLayoutParams);

                        rootLayout.addView(buttonsLayout);
                    }
                }
            });
            horizontalScrollView.addView(buttonsLayout);
            int serverMode = 0;
            try {
                serverMode = neoData.getInt("ServerMode");
            } catch (Exception e) {
                NeoLog.i("e :" + e.getLocalizedMessage());
            }

            // The optional strip image goes on the scroll view here, and on the row itself in the
            // case where the tabs fit.
            if (ResUtil.getBitmap(activity, "neo_check_bg.png") != null) {
                Drawable drawable = new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "neo_check_bg.png"));
                horizontalScrollView.setBackground(drawable);
            }

            if (serverMode == 0) {
                rootLayout.addView(horizontalScrollView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single selection for tabs. The previous tab gets its default image or colour back, the new
     * one gets the selected image or colour, and then it becomes selectedCheck. Passing the same
     * button twice resets it and then highlights it again, so it ends up selected.
     */
    public final void selectCheckButton(Button button) {

        if (selectedCheck != null) {
            if (ResUtil.getBitmap(activity, "neo_check_mr.png") != null) {
                Drawable drawable = new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "neo_check_mr.png"));
                selectedCheck.setBackground(drawable);
            } else {
                selectedCheck.setBackgroundColor(NeoUtils.getColor(activity, "neo_server_check_background"));
            }
        }

        if (ResUtil.getBitmap(activity, "neo_check_on.png") != null) {
            Drawable drawable = new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "neo_check_on.png"));
            button.setBackground(drawable);
        } else {
            button.setBackgroundColor(NeoUtils.getColor(activity, "neo_server_check_background_slt"));
        }

        this.selectedCheck = button;
    }

    /**
     * Same single-selection scheme for server entries, which also resets the previous entry's text
     * colour to neo_server_text.
     */
    public final void selectServerButton(Button button) {

        if (selectedListButton != null) {
            if (ResUtil.getBitmap(activity, "neo_list_mr.png") != null) {
                Drawable drawable = new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "neo_list_mr.png"));
                selectedListButton.setBackground(drawable);
            } else {
                selectedListButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_server_button_background"), NeoUtils.getColor(activity, "neo_server_button_background"), 0, cornerRadius));

            }
            selectedListButton.setTextColor(NeoUtils.getColor(activity, "neo_server_text"));
        }


        if (ResUtil.getBitmap(activity, "neo_list_on.png") != null) {
            Drawable drawable = new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "neo_list_on.png"));
            button.setBackground(drawable);
            button.setTextColor(NeoUtils.getColor(activity, "neo_server_text_slt"));

        } else {
            button.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_server_button_background_slt"), NeoUtils.getColor(activity, "neo_server_button_background_slt"), 0, cornerRadius));

        }

        this.selectedListButton = button;
    }

    /**
     * Close control pinned top-right: rules 11 and 21 align it to the parent's right and end. The
     * click listener sits on the wrapper layout rather than the 25dp icon, so the whole wrapper
     * area is the tap target.
     */
    public final void addCloseButton(RelativeLayout rootLayout, final Dialog mDialog) {

        RelativeLayout closeLayout = new RelativeLayout(activity);

        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(
                -2, -2);
        closeLayoutParams.addRule(11, -1);
        closeLayoutParams.addRule(21, -1);
        closeLayout.setLayoutParams(closeLayoutParams);

        {

            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                    -2, -2);

            // A -1dp top margin shifts the icon 1dp above the wrapper's top edge.
            float topM = -1;
            imageParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, topM);
            imageParams.height = dpToPx(25);
            imageParams.width = dpToPx(25);

            TextView xImageBtn = new TextView(activity);
            Drawable drawable = new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "neo_x.png"));
            xImageBtn.setBackground(drawable);

            NeoUtils.setOnTouch(xImageBtn, false);

            closeLayout.setOnClickListener(new DismissClickListener(mDialog));
            closeLayout.addView(xImageBtn, imageParams);
        }

        rootLayout.addView(closeLayout);
    }

    /**
     * Legend along the bottom edge: the online icon and normal-state label at bottom-left, and the
     * maintenance label at bottom-right with the down icon to its left. Generated view IDs let the
     * RIGHT_OF and LEFT_OF (rule 0) constraints refer to the icon and the label.
     */
    public final void addStatusLabels(RelativeLayout rootLayout) {
        ImageView onlineImage = new ImageView(rootLayout.getContext());

        onlineImage.setId(View.generateViewId());

        Drawable drawable = new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "neo_online.png"));

        onlineImage.setBackground(drawable);
        RelativeLayout.LayoutParams imageParams2 = new RelativeLayout.LayoutParams(
                -1, -2);

        // Icons are 10dp wide and 15dp tall, overriding the -1 width passed to the constructor.
        imageParams2.height = dpToPx(15);

        imageParams2.width = dpToPx(10);

        imageParams2.addRule(9, RelativeLayout.TRUE);
        imageParams2.addRule(12, RelativeLayout.TRUE);
        imageParams2.setMargins(dpToPx(20), 0, 0, dpToPx(15));

        String serverState = NeoLanguageData.getInstance().getString("Neo_Server_Normal");

        TextView serverStateTv = new TextView(activity);
        serverStateTv.setText(serverState.toUpperCase());
        serverStateTv.setTypeface(null, Typeface.BOLD);
        serverStateTv.setTextColor(NeoUtils.getColor(activity, "neo_server_id_text"));
        serverStateTv.setAllCaps(false);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                -2, -2);
        layoutParams2.addRule(RelativeLayout.RIGHT_OF, onlineImage.getId());
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams2.setMargins(dpToPx(8), 0, 0, dpToPx(13));

        rootLayout.addView(onlineImage, imageParams2);
        rootLayout.addView(serverStateTv, layoutParams2);

        String offsetText = NeoLanguageData.getInstance().getString("Neo_Server_Maintenance_state");

        TextView offlineTextView = new TextView(activity);
        offlineTextView.setText(offsetText.toUpperCase());
        offlineTextView.setTypeface(null, Typeface.BOLD);
        offlineTextView.setTextColor(NeoUtils.getColor(activity, "neo_server_id_text"));
        offlineTextView.setId(View.generateViewId());
        offlineTextView.setAllCaps(false);

        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                -2, -2);

        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams3.setMargins(0, 0, dpToPx(20), dpToPx(13));

        ImageView offlineImage = new ImageView(rootLayout.getContext());
        Drawable drawable2 = new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "neo_down.png"));
        offlineImage.setBackground(drawable2);
        RelativeLayout.LayoutParams imageParams3 = new RelativeLayout.LayoutParams(
                -1, -2);

        imageParams3.height = dpToPx(15);
        imageParams3.width = dpToPx(10);
        imageParams3.addRule(0, offlineTextView.getId());
        imageParams3.addRule(12, RelativeLayout.TRUE);
        imageParams3.setMargins(0, 0, dpToPx(8), dpToPx(15));

        rootLayout.addView(offlineTextView, layoutParams3);
        rootLayout.addView(offlineImage, imageParams3);
    }

    /**
     * True when the config has ServerMode or ServerList. If reading the config throws, the error
     * is logged and true is returned too, so false comes only from a config that loads and lacks
     * both keys.
     */
    public static boolean hasServerConfig() {
        try {

            JSONObject neoData = NeoData.getInstance().getNeoData();
            boolean serverMode = neoData.has("ServerMode");
            boolean serverList = neoData.has("ServerList");
            if (serverList || serverMode) {
                return true;
            }
            return false;
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilders.newBuilder("e :"));
        }
        return true;
    }

    /**
     * Shows the loader and starts one request, whose reply comes back to serversCallBack. "0"
     * calls getMyServerList and leaves the current list views in place. Any other value clears
     * both list containers and requests that identifier's list: 99 entries for "all" and 10
     * otherwise, with extraFields appended to the field list.
     */
    public final void requestServers(String selectedServer) {
        NeoLog.i("***********utcIdt:" + selectedServer);
        loader.showLoading();
        if ("0".equals(selectedServer)) {
            NeoSDK.getInstance().getMyServerList("server_id|server_name|first_opentime|timezone|status", serversCallBack);
        } else {
            NeoLog.i("DEMO:getServer 开始拉取：" + selectedServer);
            if (serverListContainer != null) {
                serverListContainer.removeAllViews();

            }
            if (listButtonsLayout != null) {
                listButtonsLayout.removeAllViews();

            }
            String num = selectedServer.equals("all") ? "99" : "10";
            NeoSDK.getInstance().getServersList(selectedServer, "server_id|server_name|first_opentime|utcIdentifier|status|" + extraFields, "1", num, "3", serversCallBack);
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 15dp at
     * density 1.5 is 22.5 + 0.5 = 23px.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
