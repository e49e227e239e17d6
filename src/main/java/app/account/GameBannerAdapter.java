/*
 * Banner adapter that binds each slot by loading the item's thumb into the holder's image view as
 * a rounded image through ImageLoadUtils, with the activity as the loading context. The item list
 * is passed unchanged to BannerImageAdapter.
 */
package app.account;

import com.ixsazo.neo_user.data.GameInfoData;
import com.ixsazo.neo_user.ui.GameInfoAct;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * 游戏信息页的轮播图adapter，为每一项加载缩略图
 */
public final class GameBannerAdapter extends BannerImageAdapter<GameInfoData.GameData> {

    public final GameInfoAct activity;

    public GameBannerAdapter(GameInfoAct activity, List<GameInfoData.GameData> datas) {
        super(datas);
        this.activity = activity;
    }

    @Override
    public void onBindView(BannerImageHolder holder, GameInfoData.GameData data, int position, int size) {
        ImageLoadUtils.loadRoundedImage(activity, data.getThumb(), holder.imageView);
    }

}
