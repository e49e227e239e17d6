/*
 * Builds the account screen. It inflates a layout, looks up each view by name at runtime through
 * DrawableUtil, paints a header background bitmap and wires a back button that finishes the host
 * activity. A SafetyScoreViewModel feeds two live values into the view: one is shown as the
 * nickname text and the other is loaded as a round avatar image. The menu lists only the entries
 * whose UserConfigManager check passes, each with its own click callback, and a tap on an item
 * runs the callback at that position in menuItems.
 */
package app.account;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.MenuData;
import com.ixsazo.neo_user.ui.NeoUserCenterMainAct;
import com.fenlevo.neosdk.base.NeoLanguageData;

import java.util.ArrayList;

public class AccountFragment extends Fragment {

    public MenuAdapter menuAdapter;
    public RecyclerView recyclerView;

    public AccountFragment() {
    }

    /**
     * Must stay in the same order as the adapter's items, because the item click handler indexes
     * this list with the adapter position rather than asking the adapter for the item.
     */
    public ArrayList<MenuData> menuItems;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Layouts and ids are resolved by string name, so a renamed or missing resource fails here
        // at runtime rather than at compile time.
        View view = inflater.inflate(DrawableUtil.getLayoutId(getActivity(), "neo_uc_fg_account"), container, false);
        ImageView imgBg = view.findViewById(DrawableUtil.getViewId(getActivity(), "iv_img_bg"));
        ImageView ivHead = view.findViewById(DrawableUtil.getViewId(getActivity(), "iv_head"));
        recyclerView = view.findViewById(DrawableUtil.getViewId(getActivity(), "rv_account"));

        Bitmap bmTitleBg = DrawableUtil.loadBitmap(imgBg.getContext(), "fenlevo/img/icon_nav_bg_image");
        imgBg.setImageDrawable(new BitmapDrawable(imgBg.getResources(), bmTitleBg));
        imgBg.setScaleType(ImageView.ScaleType.CENTER_CROP);


        TextView tvNickName = view.findViewById(DrawableUtil.getViewId(getActivity(), "tv_NickName"));

        View ivBack = view.findViewById(DrawableUtil.getViewId(getActivity(), "iv_back"));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();

            }
        });

            // The view model is scoped to this fragment, so it outlives a recreated view. Both
            // observers are bound to the view lifecycle, so they stop receiving values once the
            // view is destroyed.
            SafetyScoreViewModel safetyScoreViewModel = new ViewModelProvider(this).get(SafetyScoreViewModel.class);
            safetyScoreViewModel.setContext(getActivity());
            // 昵称变化时更新 TextView，头像地址变化时重新加载头像
            safetyScoreViewModel.getSafetyScore().observe(getViewLifecycleOwner(), new NicknameObserver(tvNickName));
            // Each new value is treated as an image address and drawn as a circle into ivHead.
            safetyScoreViewModel.getSafetyScoreDisplay().observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(String imageUrl) {
                   ImageLoadUtils.loadCircleImageFromActivity(getActivity(), imageUrl, ivHead);
                }
            });

        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar opens the drawer only when the host is NeoUserCenterMainAct; in any
                // other activity the tap does nothing.
                if (getActivity() instanceof NeoUserCenterMainAct)
                    ((NeoUserCenterMainAct) getActivity()).openDrawer();
            }
        });




        // The list is rebuilt on every view creation. Each entry pairs a localized title, an icon
        // name, a key and a click callback. When no flag passes, the list and the menu are both
        // empty.
        menuItems = new ArrayList<>();
        if (UserConfigManager.canShowPersonal())
            menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_USER_INFO"), "account_userinfo", "userInfo", new UserInfoClickListener(this)));

        if (UserConfigManager.canShowGame())
            menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_GAME_INFO"), "account_gameinfo", "gameInfo", new GameInfoClickCallback(this)));

        if (UserConfigManager.canShowThirdParty())
            menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_BIND_INFO"), "account_bind", "bindInfo", new BindClickListener2(this)));

        if (UserConfigManager.canChangeIcon(getActivity()))
            menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_Change_Icon"), "account_change_icon", "changeIcon", new GameIconClickListener(this)));

        menuAdapter = new MenuAdapter();
        menuAdapter.addAll(menuItems);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(menuAdapter);
        // Any exception from the index lookup or from the entry's callback is caught and dropped,
        // so a failing entry leaves the screen unchanged.
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<MenuData>() {
            @Override
            public void onClick(BaseQuickAdapter<MenuData, ?> baseQuickAdapter, View view, int i) {
                try {
                    menuItems.get(i).getUserItemClickCallback().click(view);
                } catch (Exception ex) {
                }

            }
        });

        return view;

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
