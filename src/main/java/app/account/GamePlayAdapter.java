/*
 * Binds game list rows. Each row loads the game's thumbnail URL into the icon with Glide, shows
 * the game name, and sets a fixed bundled image on the right. Layout and view ids are resolved by
 * name through DrawableUtil.
 */
package app.account;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_user.data.GameInfoData;

public final class GamePlayAdapter extends BaseQuickAdapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        GameInfoData.GameData data = (GameInfoData.GameData) item;
        QuickViewHolder quickHolder = (QuickViewHolder) holder;
        ImageView ivGame = (ImageView) quickHolder.getView(DrawableUtil.getViewId(getContext(), "iv_icon"));
        // Glide ties the load to the adapter's context and replaces any earlier request on this
        // ImageView when the holder is reused.
        Glide.with(getContext()).load(data.getMobilThumb()).into(ivGame);
        TextView tvGame = (TextView) quickHolder.getView(DrawableUtil.getViewId(getContext(), "tv_game"));
        tvGame.setText(data.getGameName());
        ImageView ivRight = (ImageView) quickHolder.getView(DrawableUtil.getViewId(getContext(), "iv_right"));
        // The right-hand image is the same for every row and is loaded from its bundled path on
        // each bind.
        ivRight.setImageDrawable(new BitmapDrawable(DrawableUtil.loadBitmap(getContext(), "fenlevo/img/img_game_play")));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(DrawableUtil.getLayoutId(context, "neo_uc_item_game_play"), parent);
    }
}
