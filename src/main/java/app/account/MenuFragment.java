/*
 * Builds the account menu screen. It inflates a layout that is looked up by name, draws a
 * background bitmap and wires a back button that finishes the host activity. It also shows an
 * avatar whose image source comes from SafetyScoreViewModel. The menu rows are rebuilt on every
 * view creation from a local MenuData list and handed to a MenuAdapter, and row clicks index back
 * into that same list, so the list and the adapter must hold the same items in the same order.
 */
package app.account;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.MenuData;
import com.ixsazo.neo_user.ui.NeoMsgActivity;
import com.ixsazo.neo_user.ui.NeoUserCenterMainAct;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

import java.util.ArrayList;

public class MenuFragment extends Fragment {

    public MenuAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Backing list for row clicks: the item click handler reads it by adapter position, so every
     * item given to the adapter must also be added here at the same index.
     */
    public ArrayList<MenuData> menuItems;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout and view ids are resolved from resource names at runtime through DrawableUtil, so
        // these names must match resources packaged with the app.
        View inflate = inflater.inflate(DrawableUtil.getLayoutId(getContext(), "neo_uc_fg_msg"), container, false);
        ImageView iv_img_bg = inflate.findViewById(DrawableUtil.getViewId(getContext(), "iv_img_bg"));
        ImageView iv_head = inflate.findViewById(DrawableUtil.getViewId(getContext(), "iv_head"));
        recyclerView = inflate.findViewById(DrawableUtil.getViewId(getContext(), "rv_account"));

        iv_img_bg.setImageDrawable(new BitmapDrawable(
                iv_img_bg.getResources(),
                DrawableUtil.loadBitmap(iv_img_bg.getContext(),"fenlevo/img/icon_nav_bg_image")));
        iv_img_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        inflate.findViewById(DrawableUtil.getViewId(getActivity(),"iv_back")).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                });
        // The ViewModel is scoped to this fragment and observed with the fragment's view as
        // lifecycle owner, so updates stop when this view is destroyed.
        SafetyScoreViewModel safetyScoreViewModel = new ViewModelProvider(this).get(SafetyScoreViewModel.class);
        // The ViewModel is scoped to this fragment, so a recreated view may get back the same
        // instance, and its context is set again on each view creation before observing.
        safetyScoreViewModel.setContext(getActivity());
        final Observer<String> appNameObserver = new Observer<String>() {
            @Override
            public void onChanged(final String newSocre) {
                // Each emitted string is passed as the image source for a circular avatar in
                // iv_head.
                ImageLoadUtils.loadCircleImageFromActivity(getActivity(),newSocre,iv_head);
            }
        };
        safetyScoreViewModel.getSafetyScoreDisplay().observe(getViewLifecycleOwner(), appNameObserver);
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap opens a drawer only when the host is NeoUserCenterMainAct; in any other
                // activity it does nothing.
                if( getActivity() instanceof NeoUserCenterMainAct) {
                    NeoUserCenterMainAct act = (NeoUserCenterMainAct)getActivity();
                    act.openDrawer();
                }
            }
        });
        menuItems = new ArrayList<MenuData>();
        // When the system notice is disabled, the list stays empty and the RecyclerView shows no
        // rows.
        if (UserConfigManager.canShowSystemNotice()) {
            menuItems.add(new MenuData(
                    NeoLanguageData.getInstance().getString("NEO_UC_SYSTEM_NOTICE"),
                    "account_userinfo",
                    "message",
                    new UserItemClickCallback() {
                        @Override
                        public void click(View v) {
                            Intent intent = new Intent(getActivity(), NeoMsgActivity.class);
                            startActivity(intent);
                        }
                    }
            ));
        }
        adapter = new MenuAdapter();
        adapter.addAll(menuItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<MenuData>() {
            @Override
            public void onClick(BaseQuickAdapter<MenuData, ?> adapter, View view, int position) {
                // Any exception from a row's callback, including an out-of-range position, is
                // swallowed so that one bad item does not stop the screen.
                try {
                    menuItems.get(position).getUserItemClickCallback().click(view);
                } catch (Exception ignored) {}
            }
        });
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // adapter is still null if no view has been created yet. Otherwise every row is redrawn
        // each time the fragment resumes, for example after coming back from the notice screen it
        // started.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
