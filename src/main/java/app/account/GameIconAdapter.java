/*
 * Lists game icon aliases in a RecyclerView, marks the one currently chosen, and sends a name to
 * the user game icon endpoint. Each row is bound from a GameAliasData: views and drawables are
 * found by resource name, and a tap on the row goes to a GameIconChanger. The stored
 * "neo_game_icon_checked" preference, or the first item's alias when none is stored, decides which
 * row gets the radio image and highlighted background. loadIconsAsync runs requestGameIcons on a
 * worker thread, which posts one of four notifiers back to the UI thread.
 */
package app.account;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_user.data.GameAliasData;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.config.NeoData;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class GameIconAdapter extends BaseQuickAdapter {
    /**
     * 16 selects the neo_item_game_icon layout in onCreateViewHolder; any other value uses
     * neo_item_game_icon_h.
     */
    public int layoutType;
    public GameIconAdapter(int type) {
        this.layoutType = type;
    }

    public final void loadIconsAsync(final Context context, final String name, final ResultCallback4 gameIconCallback) {
        ResultCallback4 resultCallback = gameIconCallback;
        // The request runs off the UI thread; results reach the callback only through
        // runInUiThread.
        ThreadUtil.runInSubThread(() -> requestGameIcons(context, name, resultCallback));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, Object o) {
        QuickViewHolder quickViewHolder = (QuickViewHolder) viewHolder;
        GameAliasData data = (GameAliasData) o;
        // Row views are resolved by resource name through DrawableUtil, not by generated R ids.
        ViewGroup ll_neo_icon_bg = quickViewHolder.getView(DrawableUtil.getViewId(getContext(),"ll_neo_icon_bg"));
        ImageView iv_icon = quickViewHolder.getView(DrawableUtil.getViewId(getContext(),"iv_icon"));
        // The icon field serves both as a mipmap resource name for the image and as the caption
        // text.
        iv_icon.setImageResource(DrawableUtil.getInstance().getResourceId(getContext(),data.getIcon(),"mipmap"));
        TextView itemIconName = quickViewHolder.getView(DrawableUtil.getViewId(getContext(),"item_icon_name"));
        itemIconName.setText(data.getIcon());
        View cl_drawer = quickViewHolder.getView(DrawableUtil.getViewId(getContext(),"cl_drawer"));
        cl_drawer.setOnClickListener(new GameIconChanger(this,data));
        ImageView itemCb = quickViewHolder.getView(DrawableUtil.getViewId(getContext(),"item_cb"));



        // The checked alias is read on every bind; with nothing stored, the first item's alias
        // counts as checked, so a fresh list highlights row 0.
        String gameIconName = NeoPreferencesUtils.getCheckGameIcon("neo_game_icon_checked");
        if(TextUtils.isEmpty(gameIconName)){
            gameIconName = ((GameAliasData) getItem(0)).getAliasName();
        }
        // With no alias to compare, binding stops here and neither the radio image nor the
        // background is set.
        if(TextUtils.isEmpty(gameIconName)){
            return;
        }
        // Rows match by alias name, not icon name. The match gets the radio bitmap and a rounded
        // drawable with #409eff and 3. Other rows get no bitmap and white with 0. Both use #f7f9f9
        // and 8 dp converted to pixels.
        if (data.getAliasName().equals(gameIconName)) {
            itemCb.setImageBitmap(ResUtil.getBitmap(getContext(), "fenlevo/img/neo_radio"));
            ll_neo_icon_bg.setBackground(DrawableUtil.createRoundedDrawable(
                    Color.parseColor("#f7f9f9"),
                    Color.parseColor("#409eff"),
                    3,
                    ViewUtil.dpToPx(getContext(),8.0F)));

        } else {
            itemCb.setImageBitmap(null);
            ll_neo_icon_bg.setBackground(DrawableUtil.createRoundedDrawable(
                    Color.parseColor("#f7f9f9"),
                    Color.WHITE,
                    0,
                    ViewUtil.dpToPx(getContext(),8.0F)));

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
        if (16 == layoutType) {
            return new QuickViewHolder(DrawableUtil.getLayoutId(context, "neo_item_game_icon"), viewGroup);
        } else {
            return new QuickViewHolder(DrawableUtil.getLayoutId(context, "neo_item_game_icon_h"), viewGroup);
        }
    }
    /**
     * The request is built in three steps. Base params plus name become JSON, which is encrypted
     * with the configured secret and iv. The string iv+secret is then RSA-encrypted with the
     * public key and sent alongside. Line breaks are stripped from each string, so wrapped output
     * goes out as a single line.
     */
    private void requestGameIcons(Context context, String name, ResultCallback4 callback) {
        try {
            HashMap<String, Object> baseParams = NumberFormatUtil.buildBaseParams(context);
            baseParams.put("name", name);
            String json = NeoUtils.getJson(baseParams);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String requestData = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // Order matters: iv comes before secret in the string that is RSA-encrypted.
            String key = iv + secret;
            String encrypt = NeoUtils.getRSA(key, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap<String, Object> params = NumberFormatUtil.buildDataParams(requestData);
            String result = new HttpResult().dataPost(NeoUrl.getUserGameIcon(), params, requestData, encrypt);
            JSONObject object = new JSONObject(result);
            // Only code 0 counts as success; it posts CallbackSuccessNotifier and returns before
            // any failure handling.
            if (object.getInt("code") == 0) {
                if (callback != null) {
                    ThreadUtil.runInUiThread(new CallbackSuccessNotifier(callback));
                }

                NeoLog.i("setSecureLoginName", "getUpdateVerify result onSuccess!", "");
                return;
            }

            // For other codes, type 1 shows msg with the code in brackets, e.g. msg "Busy" and
            // code 5 give "Busy [5]". A missing "type" or "repeat" key throws into the catch,
            // which skips the toast but still reaches the failure notifier.
            try {
                int type = object.getInt("type");
                object.getInt("repeat");
                if (type == 1) {
                    String errorCode = object.getString("code");
                    String message = object.getString("msg");
                    ToastHelper.toast(context, message + " " + "[" + errorCode + "]");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (callback != null) {
                ThreadUtil.runInUiThread(new FailureNotifier(callback));
            }
        } catch (SocketTimeoutException e) {
            if (callback != null) {
                ThreadUtil.runInUiThread(new TimeoutNotifier(callback));
            }
        } catch (Exception e) {
            if (callback != null) {
                ThreadUtil.runInUiThread(new ExceptionNotifier(callback));
            }
        }

    }
}
