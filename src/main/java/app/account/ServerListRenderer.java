/*
 * Rebuilds a ServerDialog's server list from a JSON reply whose "data" array holds one object per
 * server. For each entry it creates a styled Button showing server_name with a status icon from
 * ServerDialog.createStatusDrawable. It wires the click to the maintenance dialog or to
 * ServerDialog.handleServerStatus, and appends the button to host.serverListContainer. A 10dp
 * bottom spacer follows the buttons. It touches the host's views, so it must run on the UI thread.
 */
package app.account;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务器列表渲染 -- Runnable
 */
public final class ServerListRenderer implements Runnable {

    public final ServerDialog host;
    public final String serverJson;

    public ServerListRenderer(ServerDialog host, String serverJson) {
        this.host = host;
        this.serverJson = serverJson;
    }

    @Override
    public final void run() {
        if (host.listButtonsLayout != null) {
            host.listButtonsLayout.removeAllViews();
        }
        try {
            JSONObject resultv2 = new JSONObject(serverJson);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The height is then replaced by 40dp
            // converted to pixels for the display density, e.g. 120px at density 3.0.
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, -2);
            buttonParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f,
                    host.activity.getResources().getDisplayMetrics());
            buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
            JSONArray servers = resultv2.getJSONArray("data");
            // Longer lists get tighter vertical margins. Six or more servers give 8dp above and
            // below each button, and five or fewer give 15dp; horizontal margins stay at 20dp.
            int intervalDp = servers.length() > 5 ? 8 : 15;
            buttonParams.setMargins(host.dpToPx(20), host.dpToPx(intervalDp), host.dpToPx(20), host.dpToPx(intervalDp));
            NeoLog.i("ServerData str:" + servers);
            // An empty array adds nothing to the container, not even the bottom spacer.
            if (servers.length() >= 1) {
                ArrayList<String> serverItems = new ArrayList<>();
                // A missing server_name, status or first_opentime throws JSONException, which ends
                // the loop in the outer catch. Buttons added before that point stay in the list.
                for (int vindex = 0; vindex < servers.length(); vindex++) {
                    JSONObject tempObject = servers.getJSONObject(vindex);
                    serverItems.add(tempObject.toString());
                    String server_name = tempObject.getString("server_name");
                    int status = tempObject.getInt("status");
                    long first_opentime = tempObject.getLong("first_opentime");
                    // localtime is first_opentime minus the current value from
                    // NeoUtils.getTimes(false), e.g. 1000 - 400 = 600. It becomes negative once
                    // that moment has passed.
                    long localtime = first_opentime - NeoUtils.getTimes(false);
                    Button button = new Button(host.dialog.getContext());
                    NeoUtils.setOnTouch(button, false);
                    button.setAllCaps(false);
                    button.setTextColor(NeoUtils.getColor(host.activity, "neo_server_id_text"));
                    // The bundled neo_bt_mr.png image is preferred as the background. Without it,
                    // a rectangle drawable built from the neo_server_button_background colour and
                    // host.cornerRadius is used.
                    if (ResUtil.getBitmap(host.activity, "neo_bt_mr.png") != null) {
                        button.setBackground(new BitmapDrawable(host.activity.getResources(),
                                ResUtil.getBitmap(host.activity, "neo_bt_mr.png")));
                    } else {
                        button.setBackground(
                                NeoUtils.createRectangleDrawable(NeoUtils.getColor(host.activity, "neo_server_button_background"),
                                        NeoUtils.getColor(host.activity, "neo_server_button_background"), 0, host.cornerRadius));
                    }
                    button.setText(server_name);

                    // Status 4 opens the maintenance dialog with the open time and name; every
                    // other status goes to ServerDialog.showServerStatus.
                    if (4 == status) {
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                Log.d("wendjia", "ad show3");
                                ServerMaintenanceDialog.getInstance().showDialog(host.activity,true,false, first_opentime,server_name);
                            }
                        });
                    } else {
                        // The listener captures this iteration's own status, localtime, JSON text,
                        // open time and name, so each button reports its own server.
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ServerDialog.handleServerStatus(ServerListRenderer.this.host,status,localtime,tempObject.toString(),first_opentime,server_name);
                            }
                        });
                    }
                    ShapeDrawable ss = ServerDialog.createStatusDrawable(host,status);
                    // The left padding is the 20dp icon size, and the compound padding of -30dp
                    // shifts the label back toward the status icon.
                    final int statusIconSize = host.dpToPx(20);
                    final int iconMargin = host.dpToPx(-30);
                    button.setCompoundDrawablesWithIntrinsicBounds(ss,null,null,null);
                    button.setPadding(statusIconSize, button.getPaddingTop(), button.getPaddingRight(), button.getPaddingBottom());
                    button.setCompoundDrawablePadding(iconMargin);
                    // buttonParams is one object shared by every button, so all buttons get the
                    // same 40dp height and margins.
                    button.setLayoutParams(buttonParams);
                    host.serverListContainer.addView(button, buttonParams);
                }

                // 服务器数量为奇数时创建占位视图（不加入布局）
                if (servers.length() % 2 == 1) {
                    View spacer = new View(host.rootLayout.getContext());
                    spacer.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                }

                // 添加底部垂直间距
                {
                    // The 10dp spacer is added after all buttons and gives the list space at the
                    // bottom; its width of -2 is WRAP_CONTENT.
                    View bottomSpace = new View(host.rootLayout.getContext());
                    LinearLayout.LayoutParams bottomSpaceParams = new LinearLayout.LayoutParams(-2, host.dpToPx(10));
                    host.serverListContainer.addView(bottomSpace, bottomSpaceParams);
                }
            }
        } catch (Exception ex) {
            // Any parse or view error is only printed, and the list keeps whatever was added
            // before it.
            ex.printStackTrace();
        }
    }
}
