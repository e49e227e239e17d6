/*
 * Fetches the player's game information on a background thread and fills three sections: the last
 * game played, the user's recent games, and a banner of recommended games. onCreate starts
 * GameInfoTask with a callback that hides the loading dialog, parses the JSON into GameInfoData
 * with GsonHelper, and calls a static show method for each list that is not null. The show methods
 * take the activity as a parameter and reveal their section by hiding its empty placeholder. The
 * pay button starts out hidden and only showLastGame can make it visible.
 */
package com.ixsazo.neo_user.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsazo.neo_ui.compontent.NeoUserHeadView;
import com.ixsazo.neo_user.adapter.CustomIndicator;
import com.ixsazo.neo_user.data.GameInfoData;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.config.NeoData;
import com.youth.banner.Banner;

import java.util.List;

import app.account.NeoRepository;
import app.account.BannerClickListener;
import app.account.DateTimeFormatUtil;
import app.account.GameBannerAdapter;
import app.account.GameInfoTask;
import app.account.GameItemClickListener;
import app.account.GamePlayAdapter;
import app.account.GameSiteClickListener;
import app.account.GsonHelper;
import app.account.OfficialWebsiteClickListener;
import app.account.RechargeClickListener;
import app.account.ResultCallback4;
import app.account.AppConfig;
import app.account.DrawableUtil;
import app.account.ViewUtil;

public class GameInfoAct extends BaseAct {
    public ImageView emptyGameView;
    public ImageView emptyLastView;
    public ImageView lastGameIconView;
    public TextView lastGameNameView;
    public TextView lastRoleView;
    public TextView lastServerView;
    public TextView lastTimeView;
    public ImageView payView;
    public ImageView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DrawableUtil.getLayoutId(this, "neo_uc_act_game_info"));
        initTopBar();
        this.lastGameIconView = (ImageView) findViewById(DrawableUtil.getViewId(this, "iv_last_game"));
        this.lastGameNameView = (TextView) findViewById(DrawableUtil.getViewId(this, "tv_last_game_name"));
        this.lastRoleView = (TextView) findViewById(DrawableUtil.getViewId(this, "tv_last_role_name"));
        this.lastServerView = (TextView) findViewById(DrawableUtil.getViewId(this, "tv_last_server"));
        this.lastTimeView = (TextView) findViewById(DrawableUtil.getViewId(this, "tv_last_game_time"));
        this.webView = (ImageView) findViewById(DrawableUtil.getViewId(this, "iv_game_web"));
        ImageView imageView = (ImageView) findViewById(DrawableUtil.getViewId(this, "iv_game_pay"));
        this.payView = imageView;
        // The pay button stays hidden unless showLastGame finds a recharge option that AppConfig
        // allows.
        imageView.setVisibility(View.GONE);
        this.emptyGameView = (ImageView) findViewById(DrawableUtil.getViewId(this, "empty_cl_game"));
        this.emptyLastView = (ImageView) findViewById(DrawableUtil.getViewId(this, "empty_last_game"));
        NeoUserHeadView neoUserHeadView = this.headView;
        if (neoUserHeadView != null) {
            neoUserHeadView.setTitle(NeoLanguageData.getInstance().getString("Neo_UC_GAME_INFO"));
        }
        NeoRepository.getInstance();
        // The loading dialog is hidden first, so it also closes when parsing gives null. Each
        // section is shown only when its part of the data is present; otherwise its empty
        // placeholder stays.
        ResultCallback4 resultCallback4 = new ResultCallback4() {
            @Override
            public final void callback(Object obj) {
                String str = (String) obj;
                GameInfoAct.this.loadingDialog.hideLoading();
                GsonHelper gsonHelper = GsonHelper.getInstance();
                GameInfoData gameInfoData = (GameInfoData) gsonHelper.fromJson2(str, GameInfoData.class);
                if (gameInfoData != null) {
                    GameInfoData.RecentlyListDTO recentlyList = gameInfoData.getRecentlyList();
                    if (recentlyList != null) {
                        GameInfoAct.showLastGame(GameInfoAct.this, recentlyList);
                    }
                    List<GameInfoData.GameData> recentPlayList = gameInfoData.getRecentPlayList();
                    if (recentPlayList != null) {
                        GameInfoAct.showMyGames(GameInfoAct.this, recentPlayList);
                    }
                    List<GameInfoData.GameData> recommendList = gameInfoData.getRecommendList();
                    if (recommendList != null) {
                        GameInfoAct.showRecommendBanner(GameInfoAct.this, recommendList);
                    }
                }
            }
        };
        // The task is started before the loading dialog is shown.
        ThreadUtil.runInSubThread(new GameInfoTask(this, resultCallback4));
        this.loadingDialog.showLoading();
    }

    /**
     * Fills the last-game card from the DTO, formats the last login time with DateTimeFormatUtil,
     * and loads the icon with Glide. It then swaps the card in for its empty placeholder and sets
     * up the website and recharge click listeners.
     */
    public static void showLastGame(GameInfoAct gameInfoAct, GameInfoData.RecentlyListDTO recentlyListDTO) {
        gameInfoAct.lastGameNameView.setText(recentlyListDTO.getGameName());
        gameInfoAct.lastRoleView.setText(recentlyListDTO.getRoleName());
        gameInfoAct.lastServerView.setText(recentlyListDTO.getServerName());
        gameInfoAct.lastTimeView.setText(DateTimeFormatUtil.formatDateTimeString(gameInfoAct, recentlyListDTO.getLastLoginTime()));
        Glide.with(gameInfoAct).load(recentlyListDTO.getIconUrl()).into(gameInfoAct.lastGameIconView);
        ConstraintLayout constraintLayout = (ConstraintLayout) gameInfoAct.findViewById(DrawableUtil.getViewId(gameInfoAct, "cl_last"));
        constraintLayout.setBackground(DrawableUtil.createRoundedDrawable(Color.parseColor("#fff7f9f9"), -1, 0, ViewUtil.dpToPx(gameInfoAct, 8.0f)));
        constraintLayout.setVisibility(View.VISIBLE);
        gameInfoAct.emptyLastView.setVisibility(View.GONE);
        gameInfoAct.webView.setOnClickListener(new OfficialWebsiteClickListener(gameInfoAct, recentlyListDTO));
        try {
            // The special recharge URL shows the pay button only if AppConfig isPayEnabled. Any
            // other URL depends on the second AppConfig switch instead. A null URL throws inside
            // the try, and the button stays hidden.
            if (recentlyListDTO.getLastRechargeUrl().equals("neosdk://neocoins//recharge")) {
                if (AppConfig.getInstance().isPayEnabled()) {
                    gameInfoAct.payView.setVisibility(View.VISIBLE);
                }
            } else if (AppConfig.getInstance().isPaymentwallOpen()) {
                gameInfoAct.payView.setVisibility(View.VISIBLE);
            }
        } catch (Exception unused) {
        }
        // The recharge listener is attached even when the button stays hidden.
        gameInfoAct.payView.setOnClickListener(new RechargeClickListener(gameInfoAct, recentlyListDTO));
    }

    /**
     * Creates a new list and GamePlayAdapter on every call, so calling it again replaces the
     * previous adapter rather than adding to it. The click listener gets the adapter so that it
     * can look up the clicked game.
     */
    public static void showMyGames(GameInfoAct gameInfoAct, List list) {
        RecyclerView recyclerView = (RecyclerView) gameInfoAct.findViewById(DrawableUtil.getViewId(gameInfoAct, "rv_my_game"));
        recyclerView.setLayoutManager(new LinearLayoutManager(gameInfoAct));
        GamePlayAdapter gamePlayAdapter = new GamePlayAdapter();
        recyclerView.setAdapter(gamePlayAdapter);
        gamePlayAdapter.addAll(list);
        View findViewById = gameInfoAct.findViewById(DrawableUtil.getViewId(gameInfoAct, "cl_my_game"));
        findViewById.setVisibility(View.VISIBLE);
        gameInfoAct.emptyGameView.setVisibility(View.GONE);
        findViewById.setBackground(DrawableUtil.createRoundedDrawable(Color.parseColor("#f7f9f9"), -1, 0, ViewUtil.dpToPx(gameInfoAct, 8.0f)));
        gamePlayAdapter.setOnItemClickListener(new GameItemClickListener(gameInfoAct, gamePlayAdapter));
    }

    public static void showRecommendBanner(GameInfoAct gameInfoAct, List list) {
        // When NeoData isZD() is true, the whole recommend section is hidden and no banner is
        // built.
        if (NeoData.getInstance().isZD()) {
            gameInfoAct.findViewById(DrawableUtil.getViewId(gameInfoAct, "rl_recommend")).setVisibility(View.GONE);
            return;
        }
        Banner banner = (Banner) gameInfoAct.findViewById(DrawableUtil.getViewId(gameInfoAct, "banner"));
        GameBannerAdapter gameBannerAdapter = new GameBannerAdapter(gameInfoAct, list);
        LinearLayout linearLayout = (LinearLayout) banner.getIndicator();
        if (linearLayout != null) {
            // The indicator container's background is made fully transparent before the
            // CustomIndicator replaces it.
            linearLayout.setBackgroundColor(Color.parseColor("#00000000"));
        }
        // addBannerLifecycleObserver ties the banner to this activity's lifecycle. The click
        // listener gets the adapter so that it can map a banner position to its game.
        banner.setAdapter(gameBannerAdapter).addBannerLifecycleObserver(gameInfoAct).setIndicator(new CustomIndicator(gameInfoAct)).setOnBannerListener(new BannerClickListener(gameInfoAct, gameBannerAdapter));
        gameInfoAct.findViewById(DrawableUtil.getViewId(gameInfoAct, "btn_more")).setOnClickListener(new GameSiteClickListener(gameInfoAct));
    }
}
