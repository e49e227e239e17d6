/*
 * Rebuilds the server selection panel of a ServerDialog from a JSON array of server entries when
 * run. It clears both list containers, shows the list scroll with an image background or a colored
 * rounded fallback, and adds a button labeled with the page's first server name. Each entry
 * becomes an 80dp row showing a status icon, the server and role names, an avatar and a level,
 * with a click action chosen by status. Rows stack in one column on portrait phones and pair into
 * two-column rows otherwise. A JSON or view error is logged and ends the build at that point.
 */
package app.account;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServerListBuilder implements Runnable {
    public final ServerDialog page;
    public final String serverJson;

    public ServerListBuilder(ServerDialog page, String serverJson) {
        this.page = page;
        this.serverJson = serverJson;
    }

    @Override
    public final void run() {
        if (this.page.serverListContainer != null) {
            // Clearing first lets run be called again without duplicating the button or rows.
            this.page.serverListContainer.removeAllViews();
        }
        if (this.page.serverListScroll != null) {
            // The server list scroll is hidden with a transparent background and is not shown
            // again in this method.
            this.page.serverListScroll.setVisibility(View.GONE);
            this.page.serverListScroll.setBackgroundColor(0x00000000);
        }
        if (this.page.listButtonsLayout != null) {
            this.page.listButtonsLayout.removeAllViews();
        }
        if (this.page.listScroll != null) {
            this.page.listScroll.setVisibility(View.GONE);
            this.page.listScroll.setBackgroundColor(0x00000000);
            this.page.listScroll.setVisibility(View.VISIBLE);
            // The packaged image is preferred; when getBitmap returns null, a rectangle in the
            // neo_server_src_background color with the page's corner radius is used instead.
            if (ResUtil.getBitmap(this.page.activity, "neo_bt_list_bg.png") != null) {
                this.page.listScroll.setBackground(new BitmapDrawable(this.page.activity
                        .getResources(), ResUtil.getBitmap(this.page.activity, "neo_bt_list_bg.png")));
            } else {
                this.page.listScroll.setBackground(NeoUtils.createRectangleDrawable(NeoUtils
                        .getColor(this.page.activity, "neo_server_src_background"), NeoUtils
                        .getColor(this.page.activity, "neo_server_src_background"), 0, this.page.cornerRadius));
            }
        }
        this.page.contentParams.setMargins(this.page.dpToPx(20), this.page.dpToPx(100),
                this.page.dpToPx(20), this.page.dpToPx(40));
        try {
            JSONArray serverArray = new JSONArray(this.serverJson);
            // -2 is WRAP_CONTENT, but the size is then set to 120 × 40; TypedValue unit 1 is
            // COMPLEX_UNIT_DIP, so these are dp converted with the display density.
            LinearLayout.LayoutParams serverListParams = new LinearLayout.LayoutParams(-2, -2);
            serverListParams.width = (int) TypedValue.applyDimension(1, 120.0F,
                    this.page.activity.getResources().getDisplayMetrics());
            serverListParams.height = (int) TypedValue.applyDimension(1, 40.0F,
                    this.page.activity.getResources().getDisplayMetrics());
            serverListParams.setMargins(0, 0, 0, this.page.dpToPx(5));
            serverListParams.gravity = Gravity.CENTER_HORIZONTAL;
            Button serverNameButton = new Button(this.page.activity);
            // serverNames needs at least one element; otherwise get(0) throws and the catch logs
            // it before any row is built.
            serverNameButton.setText(this.page.serverNames.get(0));
            serverNameButton.setAllCaps(false);
            Drawable serverButtonBg = NeoUtils.createRectangleDrawable(
                    NeoUtils.getColor(this.page.activity, "neo_server_button_background"),
                    NeoUtils.getColor(this.page.activity, "neo_server_button_background"), 0, this.page.cornerRadius);
            serverNameButton.setBackground(serverButtonBg);
            serverNameButton.setTextColor(NeoUtils.getColor(this.page.activity, "neo_server_text"));
            serverNameButton.setLayoutParams(serverListParams);
            NeoUtils.setOnTouch(serverNameButton, false);
            // The button goes to selectServerButton before it is added to serverListContainer.
            this.page.selectServerButton(serverNameButton);
            this.page.serverListContainer.addView(serverNameButton);
            NeoLog.i("MyServerData str:" + serverArray);
            // An empty array adds no rows and no bottom spacer.
            if (serverArray.length() >= 1) {
                LinearLayout rowLayout = null;
                List<String> serverList = new ArrayList<>();
                for (int i = 0, serverCount = serverArray.length(); i < serverCount; i++) {
                    final JSONObject jsonObject = serverArray.getJSONObject(i);
                    serverList.add(jsonObject.toString());
                    // getString, getInt and getLong throw when a key is missing, which ends the
                    // loop at that entry while rows already added stay.
                    String img = jsonObject.getString("img");
                    String level = jsonObject.getString("level");
                    String roleName = jsonObject.getString("role_name");
                    String serverName = jsonObject.getString("server_name");
                    final int status = jsonObject.getInt("status");
                    long firstOpenTime = jsonObject.getLong("first_opentime");
                    // remaining is the gap between first opening and now, negative once the server
                    // has opened; first_opentime 5000 and a time of 4000 give 1000.
                    final long remaining = firstOpenTime - NeoUtils.getTimes(false);
                    // An empty level is shown as lv:1.
                    if (TextUtils.isEmpty(level)) {
                        level = "1";
                    }
                    final String serverInfo = serverName + "\n" + roleName;
                    // The whole entry's JSON text travels with the click so handleServerStatus
                    // gets every field.
                    final String rearward = jsonObject.toString();
                    RelativeLayout look = new RelativeLayout(this.page.listButtonsLayout.getContext());
                    NeoUtils.setOnTouch(look);
                    // Status 4 opens the maintenance dialog with the entry's first open time and
                    // name; every other status goes to ServerDialog.handleServerStatus along with
                    // the remaining time and entry JSON.
                    if (4 == status) {
                        final String serverName2 = serverName;
                        final long openTime2 = firstOpenTime;
                        look.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d("wendjia", "ad show3");
                                ServerMaintenanceDialog.getInstance().showDialog(page.activity, true, false, openTime2, serverName2);
                            }
                        });
                    } else {
                        final String serverName1 = serverName;
                        final long openTime1 = firstOpenTime;
                        look.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ServerDialog.handleServerStatus(page, status, remaining, rearward, openTime1
                                        , serverName1);
                            }
                        });
                    }
                    if (ResUtil.getBitmap(this.page.activity, "neo_bt_mr.png") != null) {
                        look.setBackground(new BitmapDrawable(this.page.activity.getResources(),
                                ResUtil.getBitmap(this.page.activity, "neo_bt_mr.png")));
                    } else {
                        Drawable buttonBackground = NeoUtils.createRectangleDrawable(NeoUtils
                                .getColor(this.page.activity, "neo_server_button_background"),
                                NeoUtils.getColor(this.page.activity, "neo_server_button_background"), 0
                                , this.page.cornerRadius);
                        look.setBackground(buttonBackground);
                    }
                    // -1 is MATCH_PARENT; each row is 80dp tall with a 1dp gap below it.
                    LinearLayout.LayoutParams look$Params = new LinearLayout.LayoutParams(-1, -2);
                    look$Params.height = this.page.dpToPx(80);
                    look$Params.setMargins(0, 0, 0, this.page.dpToPx(1));
                    look$Params.gravity = Gravity.CENTER_HORIZONTAL;
                    look.setLayoutParams(look$Params);
                    ImageView online = new ImageView(this.page.listButtonsLayout.getContext());
                    // Status 1 shows the online icon; every other status, maintenance included,
                    // shows the down icon.
                    if (status == 1) {
                        online.setBackground(new BitmapDrawable(this.page.activity.getResources(),
                                ResUtil.getBitmap(this.page.activity, "neo_online.png")));
                    } else {
                        online.setBackground(new BitmapDrawable(this.page.activity.getResources(),
                                ResUtil.getBitmap(this.page.activity, "neo_down.png")));
                    }
                    // The icon is 10 × 15 dp, centered vertically 20dp from the left edge; the
                    // title starts 40dp in so it sits to the right of the icon.
                    RelativeLayout.LayoutParams onlineParams = new RelativeLayout.LayoutParams(-1, -2);
                    onlineParams.height = this.page.dpToPx(15);
                    onlineParams.width = this.page.dpToPx(10);
                    onlineParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    onlineParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    onlineParams.leftMargin = this.page.dpToPx(20);
                    TextView activeTitle = new TextView(this.page.listButtonsLayout.getContext());
                    // The title has two lines, the server name above the role name.
                    activeTitle.setText(serverInfo);
                    activeTitle.setTextColor(NeoUtils.getColor(this.page.activity, "neo_server_id_text"));
                    activeTitle.setTypeface(null, Typeface.BOLD);
                    RelativeLayout.LayoutParams activeTitleParams = new RelativeLayout.LayoutParams(-2,
                            -2);
                    activeTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    activeTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    activeTitleParams.leftMargin = this.page.dpToPx(40);
                    ImageView avatar = new ImageView(this.page.listButtonsLayout.getContext());
                    // img picks roleImg/role<img>.png, so img 3 gives roleImg/role3.png; a missing
                    // asset falls back to role1.png.
                    String roleImage = "role" + img + ".png";
                    NeoLog.e("imgV:" + roleImage);
                    if (ResUtil.getBitmap(this.page.activity, "roleImg/" + roleImage) != null) {
                        avatar.setBackground(new BitmapDrawable(this.page.activity.getResources()
                                , ResUtil.getBitmap(this.page.activity, "roleImg/" + roleImage)));
                    } else {
                        avatar.setBackground(new BitmapDrawable(this.page.activity.getResources(),
                                ResUtil.getBitmap(this.page.activity, "roleImg/role1.png")));
                    }
                    // The avatar is 40 × 40 dp, centered vertically 20dp from the right edge.
                    RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(-1, -2);
                    avatarParams.height = this.page.dpToPx(40);
                    avatarParams.width = this.page.dpToPx(40);
                    avatarParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    avatarParams.rightMargin = this.page.dpToPx(20);
                    TextView levelView = new TextView(this.page.listButtonsLayout.getContext());
                    levelView.setText("lv:" + level);
                    levelView.setTextColor(NeoUtils.getColor(this.page.activity, "neo_server_lv_text"));
                    // The level sits at the bottom-right corner, 20dp from the right and 15dp from
                    // the bottom.
                    RelativeLayout.LayoutParams levelParams = new RelativeLayout.LayoutParams(-2, -2);
                    levelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    levelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    levelParams.rightMargin = this.page.dpToPx(20);
                    levelParams.bottomMargin = this.page.dpToPx(15);
                    // In a RelativeLayout, children added later draw over earlier ones wherever
                    // they overlap.
                    look.addView(online, onlineParams);
                    look.addView(activeTitle, activeTitleParams);
                    look.addView(avatar, avatarParams);
                    look.addView(levelView, levelParams);
                    // Orientation and screen size are read again for each entry, although they
                    // stay the same within one run.
                    boolean portrait = this.page.activity.getResources().getConfiguration().orientation
                            == Configuration.ORIENTATION_PORTRAIT;
                    boolean largeScreen = false;
                    if (portrait) {
                        int screenSize = this.page.activity.getResources().getConfiguration().screenLayout
                                & Configuration.SCREENLAYOUT_SIZE_MASK;
                        // Only large and xlarge portrait screens count as large; they use the grid
                        // like landscape does.
                        largeScreen = screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE
                                || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;
                    }
                    // Portrait phones get a single column, everything else a two-column grid
                    if (portrait && !largeScreen) {
                        this.page.listButtonsLayout.addView(look, look$Params);
                    } else {
                        // Each grid cell gets width 0 and weight 1 so two cells split a row
                        // evenly; this replaces the look$Params set above.
                        LinearLayout.LayoutParams widthParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
                        widthParams.height = this.page.dpToPx(80);
                        look.setLayoutParams(widthParams);
                        // (i + 1) % 2 == 1 holds for even i, so rows start at entries 0, 2, 4 and
                        // each odd entry joins the row before it.
                        if ((i + 1) % 2 == 1) {
                            rowLayout = new LinearLayout(this.page.activity);
                            LinearLayout.LayoutParams rowParams =
                                    new LinearLayout.LayoutParams(-1, -2);
                            rowLayout.setLayoutParams(rowParams);
                            rowParams.setMargins(this.page.dpToPx(10), 0, 0, this.page.dpToPx(1));
                            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                            rowLayout.setGravity(Gravity.CENTER);
                            this.page.listButtonsLayout.addView(rowLayout);
                        }
                        // rowLayout is non-null here because entry 0 always creates the first row.
                        rowLayout.addView(look);
                        // A 10dp-wide spacer follows every cell, the second one in a row included.
                        LinearLayout parent = new LinearLayout(this.page.activity);
                        LinearLayout.LayoutParams parentParams =
                                new LinearLayout.LayoutParams(this.page.dpToPx(10), -1);
                        parent.setLayoutParams(parentParams);
                        rowLayout.addView(parent);
                    }
                }
                // With an odd count in grid mode the last row has one cell, so a weighted filler
                // takes the other half; 5 entries leave row three with one cell plus filler. In
                // single-column mode rowLayout stays null and this is skipped.
                if (serverArray.length() % 2 == 1 && rowLayout != null) {
                    View filler = new View(this.page.rootLayout.getContext());
                    LinearLayout.LayoutParams last1Params =
                            new LinearLayout.LayoutParams(0, -2, 1.0F);
                    filler.setLayoutParams(last1Params);
                    rowLayout.addView(filler);
                }
                // A 10dp-tall spacer closes the list.
                View bottomSpacer = new View(this.page.rootLayout.getContext());
                LinearLayout.LayoutParams last2Params =
                        new LinearLayout.LayoutParams(-2, this.page.dpToPx(10));
                this.page.listButtonsLayout.addView(bottomSpacer, last2Params);
            }
        } catch (Exception e) {
            // The exception is logged and the panel keeps whatever was added before it.
            ErrorLogger.logException(e, StringBuilders.newBuilder("myServerData josn Exception"));
        }
    }
}
