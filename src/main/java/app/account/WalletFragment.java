/*
 * Wallet fragment. It shows coin and point balances with 12dp leading icons, an avatar, a banner,
 * and menu entries chosen by UserConfigManager flags. Balances and the avatar arrive from a
 * SafetyScoreViewModel through LiveData observers bound to the view lifecycle. Balances are
 * refetched on every resume and whenever the "NEOB" live data emits. Each menu entry carries its
 * own click action, and the adapter's item listener runs that action by position.
 */
package app.account;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.neo_user.data.MenuData;
import com.ixsazo.neo_user.ui.NeoBRecActivity;
import com.ixsazo.neo_user.ui.NeoUserCenterMainAct;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.util.RouterUtil;

import java.util.ArrayList;

public class WalletFragment extends Fragment {

    public RecyclerView menuRecycler;
    public MenuAdapter menuAdapter;
    public TextView balanceText;
    public TextView pointText;
    /**
     * This is the list given to menuAdapter. Item clicks index into it by position, so the two
     * must keep the same order.
     */
    public ArrayList<MenuData> menuItems;
    public SafetyScoreViewModel viewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and view ids are looked up by name at runtime through DrawableUtil.
        View rootView = inflater.inflate(DrawableUtil.getLayoutId(getActivity(), "neo_uc_fg_wallet"), container, false);

        ImageView bannerLabel = rootView.findViewById(DrawableUtil.getViewId(getActivity(), "iv_img_bg"));
        ImageView avatarImage = rootView.findViewById(DrawableUtil.getViewId(getActivity(), "iv_head"));
        menuRecycler = rootView.findViewById(DrawableUtil.getViewId(getActivity(), "rv_account"));
        balanceText = rootView.findViewById(DrawableUtil.getViewId(getActivity(), "tv_neob"));

        // setCompoundDrawables draws a drawable only when its bounds are set, so the icon gets
        // 12dp square bounds. A null icon leaves the text without an icon.
        Drawable coinDrawable = DrawableUtil.loadBitmapDrawable(getActivity(), "fenlevo/img/neoIcon");
        if (coinDrawable != null) {
            coinDrawable.setBounds(0, 0, ViewUtil.dpToPx(getActivity(), 12), ViewUtil.dpToPx(getActivity(), 12));
        }

        // Any emission on "NEOB" refetches balances, whatever value it carries.
        LiveDataRegistry.getInstance().getLiveData("NEOB").observe(getViewLifecycleOwner(), newValue -> {
            // viewModel is assigned later in this method, so this check covers an emission that
            // arrives before then.
            if (viewModel != null) {
                viewModel.fetchBalances();
            }
        });

        balanceText.setCompoundDrawablePadding(ViewUtil.dpToPx(getActivity(), 6));
        balanceText.setCompoundDrawables(coinDrawable, null, null, null);
        pointText = rootView.findViewById(DrawableUtil.getViewId(getActivity(), "tv_point"));
        Drawable jfIcon = DrawableUtil.loadBitmapDrawable(getActivity(), "fenlevo/img/jfIcon");
        if (jfIcon != null) {
            jfIcon.setBounds(0, 0, ViewUtil.dpToPx(getActivity(), 12), ViewUtil.dpToPx(getActivity(), 12));
        }
        pointText.setCompoundDrawablePadding(ViewUtil.dpToPx(getActivity(), 6));
        pointText.setCompoundDrawables(jfIcon, null, null, null);

        // CENTER_CROP fills the banner view and crops whatever overflows.
        Drawable bgDrawable = new BitmapDrawable(bannerLabel.getResources(), DrawableUtil.loadBitmap(bannerLabel.getContext(), "fenlevo/img/icon_nav_bg_image"));
        bannerLabel.setImageDrawable(bgDrawable);
        bannerLabel.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rootView.findViewById(DrawableUtil.getViewId(this.getActivity(), "iv_back")).setOnClickListener(v -> {
            getActivity().finish();
        });

        // A provider scoped to this fragment returns the same view model instance when the view is
        // recreated while the fragment lives.
        viewModel = new ViewModelProvider(this).get(SafetyScoreViewModel.class);
        viewModel.setContext(getActivity());
        // These observers are tied to the view lifecycle, so they are removed at onDestroyView
        // while the activity lives.
        viewModel.getSafetyScoreDisplay().observe(getViewLifecycleOwner(), image -> {
            ImageLoadUtils.loadCircleImageFromActivity(getActivity(), image, avatarImage);
        });
        viewModel.getCoinBalance().observe(getViewLifecycleOwner(), balance -> {
            // String concatenation turns any value into text, so a null balance shows as "null".
            balanceText.setText(""+balance);
        });
        viewModel.getPointValue().observe(getViewLifecycleOwner(), point -> {
            pointText.setText(""+point);
        });

        // The drawer opens only when the host is NeoUserCenterMainAct; in any other host the click
        // does nothing.
        avatarImage.setOnClickListener(view -> {
            if (getActivity() instanceof NeoUserCenterMainAct) {
                ((NeoUserCenterMainAct)getActivity()).openDrawer();
            }
        });

        // The menu is rebuilt on each view creation. Entries appear in the order recharge, coin
        // detail, orders, rules, each one only when its flag allows it.
        menuItems = new ArrayList<>();
        if (UserConfigManager.canShowRecharge()) {
            MenuData rechargeData = new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_NEOB_RECHARGE"), "neoIcon",
                    "rechargeNeob", view -> {
                        // The show time is recorded before the recharge URL opens. The
                        // RechargeCallback ignores the result.
                        NeoPreferencesUtils.setNeoBShowTime();
                        NeoRepository.getInstance().openOauthUrl(getActivity(), "0", true, new RechargeCallback());
            });
            menuItems.add(rechargeData);
        }

        if (UserConfigManager.canShowNeoCoins()) {
            MenuData coinData = new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_NEOB_DETAIL"), "wallet_neob",
                    "neobList", view -> {
                        Intent intent = new Intent(getActivity(), NeoBRecActivity.class);
                        // Type 1 opens coin records, and the order entry below opens the same
                        // activity with type 2.
                        intent.putExtra("type", 1);
                        startActivity(intent);
            });
            menuItems.add(coinData);
        }

        if (UserConfigManager.canShowOrders()) {
            MenuData orderData = new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_GAME_ORDER"), "wallet_order",
                    "orderList", view -> {
                        Intent intent = new Intent(getActivity(), NeoBRecActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
            });
            menuItems.add(orderData);
        }

        if (UserConfigManager.canShowRules()) {
            MenuData ruleData = new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_PLAY_RULE"), "index_ruler", "ruler", view -> {
                RouterUtil.goRule(getActivity());
            });
            menuItems.add(ruleData);
        }

        menuAdapter = new MenuAdapter();
        menuAdapter.addAll(menuItems);
        menuRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        menuRecycler.setAdapter(menuAdapter);
        // Any exception from the click action or from the position lookup is swallowed, so a
        // failing entry does nothing.
        menuAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                menuItems.get(position).getUserItemClickCallback().click(view);
            } catch (Exception e) {}
        });

        return rootView;
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Balances refresh on every resume, including on return from the screens these menu
        // entries open.
        if (viewModel != null) {
            viewModel.fetchBalances();
        }
        if (menuAdapter != null) {
            // This redraws rows without rebuilding menuItems, so flag changes appear only when the
            // view is recreated.
            menuAdapter.notifyDataSetChanged();
        }
    }
}
