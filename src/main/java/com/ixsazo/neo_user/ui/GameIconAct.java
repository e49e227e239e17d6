/*
 * Shows the selectable game icons taken from a resource string of alias:icon pairs. onCreate
 * parses that string into GameAliasData items and closes the screen when there are none. With more
 * than three items it shows a single-column list on a rounded background; otherwise it shows a
 * three-column grid spaced by GridSpacingDecoration. Either way, one GameIconAdapter receives all
 * items at the end.
 */
package com.ixsazo.neo_user.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.neo_ui.compontent.NeoUserHeadView;
import com.ixsazo.neo_user.data.GameAliasData;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ResUtil;

import java.util.ArrayList;

import app.account.GameIconAdapter;
import app.account.DrawableUtil;
import app.account.ViewUtil;

public class GameIconAct extends BaseAct {
    public GameIconAdapter iconAdapter;
    public ArrayList<GameAliasData> iconList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String[] split;
        super.onCreate(savedInstanceState);
        setContentView(DrawableUtil.getLayoutId(this, "neo_uc_act_game_icon"));
        initTopBar();
        RecyclerView recyclerView = (RecyclerView) findViewById(DrawableUtil.getViewId(this, "recyclerView"));
        ArrayList<GameAliasData> arrayList = new ArrayList<>();
        String gameIconCount = ResUtil.getGameIconCount(this);
        // entries are "alias:icon" pairs separated by '|'
        if (!TextUtils.isEmpty(gameIconCount) && gameIconCount.contains("|") && (split = gameIconCount.split("\\|")).length > 1) {
            for (int i = 0; i < split.length; i++) {
                String str = split[i];
                if (str.contains(":")) {
                    String[] split2 = str.split(":");
                    arrayList.add(new GameAliasData(split2[0], split2[1]));
                }
            }
        }
        if (arrayList.size() == 0) {
            // finish() only asks for the activity to close. The rest of onCreate still runs, with
            // the empty list.
            finish();
        }
        this.iconList = arrayList;
        // The adapter argument follows the same more-than-three rule as the layout choice below,
        // so the two always agree.
        this.iconAdapter = new GameIconAdapter(arrayList.size() > 3 ? 16 : 1);
        if (this.iconList.size() > 3) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setBackground(DrawableUtil.createRoundedDrawable(-1, -1, 0, ViewUtil.dpToPx(this, 16.0f)));
            recyclerView.setAdapter(this.iconAdapter);
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.addItemDecoration(new GridSpacingDecoration());
            recyclerView.setAdapter(this.iconAdapter);
        }
        NeoUserHeadView neoUserHeadView = this.headView;
        if (neoUserHeadView != null) {
            neoUserHeadView.setTitle(NeoLanguageData.getInstance().getString("Neo_Change_Icon"));
        }
        this.iconAdapter.addAll(this.iconList);
        this.iconAdapter.notifyDataSetChanged();
    }

    /**
     * Adds 10px of space on the left, top and bottom of each grid cell, and on the right of every
     * cell except the last column. The spanCount of 3 matches the GridLayoutManager set in
     * onCreate.
     */
    public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spanCount = 3;

        @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The position modulo 3 finds the column. For example, position 5 gives 2, the last
            // column, so its right offset is 0. Position 4 gives 1, so its right offset is 10.
            if (parent.getChildAdapterPosition(view) % this.spanCount == this.spanCount - 1) {
                outRect.right = 0;
            } else {
                outRect.right = 10;
            }
            outRect.left = 10;
            outRect.bottom = 10;
            outRect.top = 10;
        }
    }
}
