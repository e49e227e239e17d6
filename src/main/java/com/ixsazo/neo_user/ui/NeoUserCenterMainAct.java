/*
 * Hosts the user center: a content area whose fragment is chosen from the "index" intent extra, a
 * side drawer of menu entries, a logout entry and an avatar image. onCreate wires all of these
 * once. onNewIntent repeats only the fragment choice, so relaunching the running instance can
 * switch tabs without rebuilding the drawer. The screen closes when any value is posted to the
 * shared "finish" live data, or when the user confirms logout, which first switches accounts
 * through NeoManager. The logout click handlers share logoutDialog: it is non-null while the
 * confirm dialog exists and stops a second one from opening.
 */
package com.ixsazo.neo_user.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.neo_ui.compontent.NeoItemView;
import com.ixsazo.neo_user.data.MenuData;
import com.jaeger.library.StatusBarUtil;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.ArrayList;

import app.account.AccountFragment;
import app.account.AccountSecurityFragment;
import app.account.LiveDataRegistry;
import app.account.LocalizedAppender;
import app.account.MenuAdapter2;
import app.account.MenuFragment;
import app.account.BasePayDialog;
import app.account.SafetyScoreViewModel;
import app.account.StringBuilders;
import app.account.DrawableUtil;
import app.account.UserMenuFactory;
import app.account.UserMenuFragment;
import app.account.WalletFragment;
import app.account.ImageLoadUtils;

public class NeoUserCenterMainAct extends AppCompatActivity {
    /**
     * Tab chosen by the launch intent or the latest new intent; it is 0 when the extra is absent.
     */
    public int tabIndex;
    public ImageView avatarView;
    public ConstraintLayout drawerContainer;
    public DrawerLayout drawerLayout;
    public RecyclerView menuList;
    public ArrayList<MenuData> menuData;
    /**
     * Non-null while the logout confirmation exists. The logout item builds a dialog only when
     * this is null, and dismissal or cancel resets it.
     */
    public BasePayDialog logoutDialog;
    public MenuAdapter2 menuAdapter = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout and view ids are looked up by name at runtime through DrawableUtil, so renaming a
        // layout or id breaks these lookups only when the screen runs, not when it compiles.
        super.onCreate(savedInstanceState);
        setContentView(DrawableUtil.getLayoutId(this,"neo_uc_user_center_main"));
        drawerLayout = (DrawerLayout) findViewById(DrawableUtil.getViewId(this,"drawer_layout"));
        StatusBarUtil.setColor(this,-1,0);
        // Any value posted under "finish" closes this screen. The observer is bound to this
        // activity's lifecycle, so it stops receiving once the activity is destroyed.
        LiveDataRegistry.getInstance().getLiveData("finish").observe(this, new Observer<String>() {
            public void onChanged(String s) {
                NeoUserCenterMainAct.this.finish();
            }
        });
        Intent intent = getIntent();
        tabIndex = intent.getIntExtra("index",0);
        // setStatusBarColor exists only from API 21, so the white status bar with dark icons is
        // applied only on those versions.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(DrawableUtil.getColorRes(this,"white"));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        drawerContainer = (ConstraintLayout) findViewById(DrawableUtil.getViewId(this,"cl_drawer"));
        avatarView = (ImageView) findViewById(DrawableUtil.getViewId(this,"iv_head"));
        menuList = (RecyclerView)findViewById(DrawableUtil.getViewId(this,"rv_menu"));
        NeoItemView itemLogout = (NeoItemView) findViewById(DrawableUtil.getViewId(this,"itemLogout"));
        itemLogout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A tap while a dialog already exists does nothing, so repeated taps cannot stack
                // dialogs.
                if (NeoUserCenterMainAct.this.logoutDialog == null) {
                    String message = LocalizedAppender.appendLocalized("Neo_switchMessage", StringBuilders.newBuilder(""));
                    String cancel = LocalizedAppender.appendLocalized("Neo_cancel", StringBuilders.newBuilder(""));
                    String sure = NeoLanguageData.getInstance().getString("Neo_sure");
                    NeoUserCenterMainAct.this.logoutDialog = new BasePayDialog(NeoUserCenterMainAct.this,message);
                    // Clearing the field when the dialog reports dismissal lets the next tap build
                    // a fresh dialog.
                    NeoUserCenterMainAct.this.logoutDialog.setNeoOnDismissListener(new DialogInterface.OnDismissListener() {
                        public void onDismiss(DialogInterface dialogInterface) {
                            NeoUserCenterMainAct.this.logoutDialog =null;
                        }
                    });
                    NeoUserCenterMainAct.this.logoutDialog.cancelButton.setText(cancel);
                    NeoUserCenterMainAct.this.logoutDialog.okButton.setText(sure);
                    // The first listener switches the account with false and closes this screen.
                    // The second closes only the dialog and clears the field itself.
                    NeoUserCenterMainAct.this.logoutDialog.setButtonListeners(new View.OnClickListener() {
                        public void onClick(View view) {
                            NeoManager.getInstance().switchAccout(false);
                            NeoUserCenterMainAct.this.finish();
                        }
                    }, new View.OnClickListener() {
                        public void onClick(View view) {
                            NeoUserCenterMainAct.this.logoutDialog.dismiss();
                            NeoUserCenterMainAct.this.logoutDialog = null;
                        }
                    });
                    NeoUserCenterMainAct.this.logoutDialog.show();
                }
            }
        });
        // The same menu list feeds both the adapter and the click presenter, so both work from
        // identical entries.
        this.menuData = UserMenuFactory.buildMenuList();
        itemLogout.setData(NeoLanguageData.getInstance().getString("Neo_UC_LOGOUT"), "menu_logout", false);
        this.menuAdapter = new MenuAdapter2();
        this.menuAdapter.addAll(this.menuData);
        this.menuList.setLayoutManager(new LinearLayoutManager(this));
        this.menuList.setAdapter(this.menuAdapter);
        this.menuAdapter.setOnItemClickListener(UserMenuFactory.createMenuPresenter(this.menuData, drawerLayout, drawerContainer));
        // Maps the tab number to a fragment: 0 AccountFragment, 1 WalletFragment, 2
        // AccountSecurityFragment, 3 MenuFragment, 4 UserMenuFragment. Any other value, such as 7
        // or -1, falls back to MenuFragment.
        int index = tabIndex;
        Fragment fragment;
        switch (index) {
            case 0 :
                fragment = new AccountFragment();
                break;
            case 1:
                fragment = new WalletFragment();
                break;
            case 2:
                fragment = new AccountSecurityFragment();
                break;
            case 3:
                fragment = new MenuFragment();
                break;
            case 4:
                fragment = new UserMenuFragment();
                break;
            default:
                fragment = new MenuFragment();
                break;
        }
        // replace drops whatever fragment sits in ly_content, and commit schedules the change
        // rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(DrawableUtil.getViewId(this,"ly_content"), fragment).commit();
        // The model is scoped to this activity, so it outlives configuration changes. setContext
        // hands it the new instance on every onCreate.
        SafetyScoreViewModel Model = (SafetyScoreViewModel) new ViewModelProvider(this).get(SafetyScoreViewModel.class);
        Model.setContext(this);
        // Each emitted string is passed to the image loader as the avatar source and shown clipped
        // to a circle.
        Model.getSafetyScoreDisplay().observe(this, new Observer<String>() {
                    public void onChanged(String s) {
                        ImageLoadUtils.loadCircleImageFromActivity(NeoUserCenterMainAct.this,s,NeoUserCenterMainAct.this.avatarView);
                     }
                });
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Only the fragment is replaced here. getIntent still returns the launch intent because
        // setIntent is not called. Any exception, such as a commit after state was saved, is
        // swallowed, so the current fragment stays.
        super.onNewIntent(intent);
        try {
            tabIndex = intent.getIntExtra("index",0);
            Fragment fragment;
            switch (tabIndex) {
                case 0 :
                    fragment = new AccountFragment();
                    break;
                case 1:
                    fragment = new WalletFragment();
                    break;
                case 2:
                    fragment = new AccountSecurityFragment();
                    break;
                case 3:
                    fragment = new MenuFragment();
                    break;
                case 4:
                    fragment = new UserMenuFragment();
                    break;
                default:
                    fragment = new MenuFragment();
                    break;
            }
            getSupportFragmentManager().beginTransaction().replace(DrawableUtil.getViewId(this,"ly_content"), fragment).commit();
        } catch (Exception exception) {
        }
    }

    /**
     * Opens the drawer from the end edge, which follows layout direction. It does nothing if
     * called before onCreate has found the drawer.
     */
    public final void openDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.END);
        }
    }
}
