/*
 * Builds the server list of a ServerDialog from a JSON reply whose "data" array holds one object
 * per server. run clears listButtonsLayout and then adds, for each server, a tappable row with a
 * status icon and the server name. A tap goes either to ServerMaintenanceDialog or to
 * ServerDialog.handleServerStatus. Rows sit one per line on portrait screens smaller than large,
 * and two per line otherwise. Because run changes views, it has to execute on the main thread; any
 * error is printed and the rows added so far stay in place.
 */
package app.account;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServerInfoRenderer implements Runnable {
    public final String json;
    public final ServerDialog serverDialog;

    public ServerInfoRenderer(ServerDialog serverDialog2, String str) {
        this.serverDialog = serverDialog2;
        this.json = str;
    }

    @Override
    public final void run() {
        int i;
        char c;
        // Clearing first lets run be called again with a new reply without duplicating rows.
        ViewGroup viewGroup = this.serverDialog.listButtonsLayout;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        try {
            JSONArray jSONArray = new JSONObject(this.json).getJSONArray("data");
            NeoLog.i("ServerData str:" + jSONArray);
            // An empty array returns right after the clearing, which leaves the list blank.
            if (jSONArray.length() < 1) {
                return;
            }
            ArrayList data = new ArrayList();
            int i2 = 0;
            LinearLayout linearLayout = null;
            int buttonCount = 0;
            while (i2 < jSONArray.length()) {
                JSONObject jSONObject = jSONArray.getJSONObject(i2);
                data.add(jSONObject.toString());
                // Each object must have server_id, server_name, utc_identifier, status and
                // first_opentime; a missing field throws and stops the loop at that entry, keeping
                // the earlier rows.
                String string = jSONObject.getString("server_id");
                final String string2 = jSONObject.getString("server_name");
                jSONObject.getString("utc_identifier");
                final int i3 = jSONObject.getInt("status");
                final long j = jSONObject.getLong("first_opentime");
                // j2 is first_opentime minus the current NeoUtils.getTimes(false) value, so it is
                // positive while the opening time is still ahead.
                final long j2 = j - NeoUtils.getTimes(false);
                // An empty or "0" server_id gets no row; instead showListMessage is called with
                // the dialog's selected server and this entry's name.
                if (TextUtils.isEmpty(string) || "0".equals(string)) {
                    i = i2;
                    c = 1;
                    ServerDialog.showListMessage(this.serverDialog, this.serverDialog.selectedServer, string2);
                } else {
                    final JSONObject jSONObject2 = jSONObject;
                    LinearLayout addButtion = new LinearLayout(this.serverDialog.listButtonsLayout.getContext());
                    NeoUtils.setOnTouch(addButtion);
                    // Status 4 opens ServerMaintenanceDialog with the raw opening time and the
                    // name. Any other status goes to handleServerStatus with the status, the
                    // remaining time j2, the entry's JSON, the opening time and the name.
                    if (4 == i3) {
                        addButtion.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                Log.d("devtag", "ad show3");
                                ServerMaintenanceDialog.getInstance().showDialog(ServerInfoRenderer.this.serverDialog.activity, true, false, j, string2);
                            }
                        });
                        i = i2;
                    } else {
                        i = i2;
                        addButtion.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                ServerDialog.handleServerStatus(ServerInfoRenderer.this.serverDialog, i3, j2, jSONObject2.toString(), j, string2);
                            }
                        });
                    }
                    // The neo_bt_mr.png bitmap is used as the background when ResUtil finds it;
                    // otherwise NeoUtils.createRectangleDrawable builds one from the
                    // neo_server_button_background color (passed twice) and the dialog's corner
                    // radius.
                    if (ResUtil.getBitmap(this.serverDialog.activity, "neo_bt_mr.png") != null) {
                        addButtion.setBackground(new BitmapDrawable(this.serverDialog.activity.getResources(), ResUtil.getBitmap(this.serverDialog.activity, "neo_bt_mr.png")));
                    } else {
                        addButtion.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.serverDialog.activity, "neo_server_button_background"), NeoUtils.getColor(this.serverDialog.activity, "neo_server_button_background"), 0, this.serverDialog.cornerRadius));
                    }
                    // These are the single-column row params: full width, 50 dp high, with a 1 dp
                    // bottom gap, and gravity 1 is CENTER_HORIZONTAL.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams.height = this.serverDialog.dpToPx(50);
                    layoutParams.setMargins(0, 0, 0, this.serverDialog.dpToPx(1));
                    layoutParams.gravity = 1;
                    addButtion.setLayoutParams(layoutParams);
                    ImageView imageView = new ImageView(this.serverDialog.listButtonsLayout.getContext());
                    // Only status 1 shows the online icon; all other statuses, maintenance
                    // included, show the down icon.
                    if (i3 == 1) {
                        imageView.setBackground(new BitmapDrawable(this.serverDialog.activity.getResources(), ResUtil.getBitmap(this.serverDialog.activity, "neo_online.png")));
                    } else {
                        imageView.setBackground(new BitmapDrawable(this.serverDialog.activity.getResources(), ResUtil.getBitmap(this.serverDialog.activity, "neo_down.png")));
                    }
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams2.height = this.serverDialog.dpToPx(15);
                    layoutParams2.width = this.serverDialog.dpToPx(10);
                    // The icon is 10 by 15 dp, vertically centered (gravity 16), with a 20 dp left
                    // margin; the name follows in bold (style 1) with 5 dp of left padding.
                    layoutParams2.gravity = 16;
                    layoutParams2.leftMargin = this.serverDialog.dpToPx(20);
                    TextView textV = new TextView(this.serverDialog.listButtonsLayout.getContext());
                    textV.setPadding(this.serverDialog.dpToPx(5), 0, 0, 0);
                    textV.setText(string2);
                    textV.setTextColor(NeoUtils.getColor(this.serverDialog.activity, "neo_server_id_text"));
                    textV.setTypeface(null, 1);
                    LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(-2, -2);
                    tvLayoutParams.gravity = 16;
                    addButtion.addView(imageView, layoutParams2);
                    addButtion.addView(textV, tvLayoutParams);
                    // Here c flags two columns. It is 0 only in portrait (orientation 1) when the
                    // screenLayout size bits (mask 15) are neither large (3) nor extra large (4).
                    // So a normal phone in portrait gets one server per line, and a large screen
                    // or landscape gets two.
                    if (this.serverDialog.activity.getResources().getConfiguration().orientation != 1) {
                        c = 1;
                    } else {
                        int screenSize = this.serverDialog.activity.getResources().getConfiguration().screenLayout & 15;
                        c = (char) ((screenSize == 3 || screenSize == 4) ? 1 : 0);
                    }
                    if (c == 0) {
                        this.serverDialog.listButtonsLayout.addView(addButtion, layoutParams);
                        // c goes back to 1 in every branch so that i2 = i + c moves ahead by
                        // exactly one entry.
                        c = 1;
                    } else {
                        // Zero width with weight 1 makes the two rows in a line share its width
                        // equally.
                        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, -2, 1.0f);
                        layoutParams3.height = this.serverDialog.dpToPx(50);
                        addButtion.setLayoutParams(layoutParams3);
                        int j3 = ++buttonCount;
                        // Based on the count of buttons placed, a new row starts with buttons 1, 3,
                        // 5 and so on; for example, the third button gives j3 = 3, which is odd,
                        // so a new row is created.
                        if (j3 % 2 == 1) {
                            // Each new line is full width, horizontal (orientation 0) and centered
                            // (gravity 17), with a 10 dp left margin and a 1 dp bottom margin.
                            linearLayout = new LinearLayout(this.serverDialog.activity);
                            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                            linearLayout.setLayoutParams(params);
                            params.setMargins(this.serverDialog.dpToPx(10), 0, 0, this.serverDialog.dpToPx(1));
                            linearLayout.setOrientation(0);
                            linearLayout.setGravity(17);
                            this.serverDialog.listButtonsLayout.addView(linearLayout);
                        }
                        linearLayout.addView(addButtion);
                        ServerDialog serverDialog2 = this.serverDialog;
                        // A 10 dp spacer follows every button in a line, the second one included.
                        View view = new LinearLayout(serverDialog2.activity);
                        view.setLayoutParams(new LinearLayout.LayoutParams(serverDialog2.dpToPx(10), -1));
                        linearLayout.addView(view);
                        c = 1;
                    }
                }
                i2 = i + c;
            }
            // With an odd number of buttons, a weighted filler keeps the last lone button at half
            // width.
            if (buttonCount % 2 == 1) {
                View view2 = new View(this.serverDialog.rootLayout.getContext());
                view2.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                if (linearLayout != null) {
                    linearLayout.addView(view2);
                }
            }
            // A 10 dp tall empty view closes the list as bottom padding.
            View view3 = new View(this.serverDialog.rootLayout.getContext());
            this.serverDialog.listButtonsLayout.addView(view3, new LinearLayout.LayoutParams(-2, this.serverDialog.dpToPx(10)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
