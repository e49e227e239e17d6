/*
 * Builds the user-center menu screen. It inflates a layout by resource name, sets a background
 * bitmap and a back button, shows the avatar from a view model's observed value and lists menu
 * entries in a RecyclerView. The only entry that can be added is the rewarded-ad one, gated by
 * UserConfigManager.canShowIaa, so without it the list is empty. Row taps are routed by position
 * to each MenuData's own click callback, and onResume redraws the rows.
 */
package app.account;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.MenuData;
import com.ixsazo.neo_user.ui.NeoUserCenterMainAct;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;

import java.util.ArrayList;

public class UserMenuFragment extends Fragment {
    /**
     * Row clicks index this list by position, so it must match the adapter's data in both content
     * and order.
     */
    public ArrayList<MenuData> menuItems;
    public RecyclerView recyclerView;
    public MenuAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's host attaches the returned view itself.
        View view = inflater.inflate(DrawableUtil.getLayoutId(getActivity(), "neo_uc_fg_msg"), container, false);
        ImageView ivImgBg = view.findViewById(DrawableUtil.getViewId(getActivity(), "iv_img_bg"));
        ImageView ivHead = view.findViewById(DrawableUtil.getViewId(getActivity(), "iv_head"));
        recyclerView = view.findViewById(DrawableUtil.getViewId(getActivity(), "rv_account"));
        // 初始化广告数据
        AdManager.getInstance().loadAd(getActivity());
        // 设置背景
        Drawable backgroundDrawable = new BitmapDrawable(ivImgBg.getResources(),
                DrawableUtil.loadBitmap(ivImgBg.getContext(), "fenlevo/img/icon_nav_bg_image"));
        ivImgBg.setImageDrawable(backgroundDrawable);
        ivImgBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 返回按钮的点击事件
        View ivBackView = view.findViewById(DrawableUtil.getViewId(getActivity(), "iv_back"));
        ivBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The view model is scoped to this fragment and observed with the fragment's view as the
        // lifecycle owner, so updates stop when the view is destroyed.
        SafetyScoreViewModel viewModel = new ViewModelProvider(this).get(SafetyScoreViewModel.class);
        viewModel.setContext(getActivity());
        viewModel.getSafetyScoreDisplay().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String headUrl) {
                // Each new value is treated as an image URL and loaded into the avatar as a
                // circle.
                ImageLoadUtils.loadCircleImageFromActivity(getActivity(), headUrl, ivHead);
            }
        });


        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In any other host activity the avatar tap does nothing.
                if (getActivity() instanceof NeoUserCenterMainAct) {
                    ((NeoUserCenterMainAct) getActivity()).openDrawer();
                }
            }
        });


        menuItems = new ArrayList<>();
        if (UserConfigManager.canShowIaa()) {
            menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_Maintenance_RIGHT"), "menu_iaa", "play_iaa", itemView -> {
                AdManager adManager = AdManager.getInstance();
                FragmentActivity activity = getActivity();
                // When ads are disabled in AppConfig, a tap on this entry does nothing at all.
                if (AppConfig.getInstance().iaaOpen) {
                    // A missing rewarded ad starts a load, but this same tap shows the ad only if
                    // adLoaded is already true. Otherwise the loading toast appears.
                    if (adManager.rewardedAd == null) {
                        adManager.loadAd(activity);
                    }
                    if (adManager.adLoaded) {
                        // The show time is saved before the ad is shown under the placement name
                        // "benefit".
                        NeoPreferencesUtils.setIaaShowTime();
                        adManager.rewardedAd.show(activity, "benefit");
                    } else {
                        ToastHelper.toast(activity, "Advertisement is loading!");
                    }
                }
            }));
        }
        adapter = new MenuAdapter();
        adapter.addAll(menuItems);
        // LinearLayoutManager defaults to vertical orientation, so rows stack top to bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<MenuData>() {

            @Override
            public void onClick(BaseQuickAdapter<MenuData, ?> baseQuickAdapter, View view, int position) {
                try {
                    // Exceptions from the entry's callback, or from a position outside menuItems,
                    // are caught and dropped, so a failing row tap has no visible effect.
                    menuItems.get(position).getUserItemClickCallback().click(view);
                } catch (Exception e) {
                }
            }
        });
        return view;

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adapter != null) {
            // adapter is null until onCreateView runs. Once it exists, returning to the screen
            // rebinds every row.
            adapter.notifyDataSetChanged();
        }
    }
}
