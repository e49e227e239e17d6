/*
 * Builds the user-center menu and provides helpers around it. buildMenuList checks configuration
 * flags in a fixed order and adds an entry for each enabled feature. Each entry has a localized
 * title, two identifier strings and a click callback. The first five kinds open
 * NeoUserCenterMainAct with an index extra, while delete, support and contact call NeoManager or
 * start an email chooser. onMenuItemClick runs an entry's callback, and the two create methods
 * wrap a list in click listeners.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ixsazo.neo_user.data.MenuData;
import com.ixsazo.neo_user.ui.NeoUserCenterMainAct;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.callback.UserItemClickCallback;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.ArrayList;

public final class UserMenuFactory {
    /**
     * When enabled, entries appear in this order: account, wallet, security, messages, benefit,
     * delete, support, contact. The index extra is fixed per tab (0 to 4), not taken from list
     * position. So with wallet hidden, security sits second in the list but still sends index 2.
     */
    public static ArrayList<MenuData> buildMenuList() {
        ArrayList<MenuData> arrayList = new ArrayList<>();
        if (UserConfigManager.canShowAccount()) {
            arrayList.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_ACCOUNT"), "menu_user", "user", new UserItemClickCallback() {
                @Override
                public final void click(View view) {
                    Intent intent = new Intent(view.getContext(), NeoUserCenterMainAct.class);
                    intent.putExtra("index", 0);
                    view.getContext().startActivity(intent);
                }
            }));
        }
        if (UserConfigManager.canShowWallet()) {
            arrayList.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_WALLET"), "menu_wallet", "rechargeList", new UserItemClickCallback() {
                @Override
                public final void click(View view) {
                    Intent intent = new Intent(view.getContext(), NeoUserCenterMainAct.class);
                    intent.putExtra("index", 1);
                    view.getContext().startActivity(intent);
                }
            }));
        }
        if (UserConfigManager.canShowSecurity()) {
            arrayList.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_SECERT"), "menu_secretary", "secureList", new UserItemClickCallback() {
                @Override
                public final void click(View view) {
                    Intent intent = new Intent(view.getContext(), NeoUserCenterMainAct.class);
                    intent.putExtra("index", 2);
                    view.getContext().startActivity(intent);
                }
            }));
        }
        // Messages show only when isZD is false and the user config reports messages.
        if (!NeoData.getInstance().isZD() && UserConfigManager.getInstance().getUserConfig().isHasMessage()) {
            arrayList.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_MSG"), "menu_message", "messageList", new UserItemClickCallback() {
                @Override
                public final void click(View view) {
                    Intent intent = new Intent(view.getContext(), NeoUserCenterMainAct.class);
                    intent.putExtra("index", 3);
                    view.getContext().startActivity(intent);
                }
            }));
        }
        if (UserConfigManager.canShowBenefit()) {
            arrayList.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_benefit"), "menu_benefit", "benefit", new UserItemClickCallback() {
                @Override
                public final void click(View view) {
                    Intent intent = new Intent(view.getContext(), NeoUserCenterMainAct.class);
                    intent.putExtra("index", 4);
                    view.getContext().startActivity(intent);
                }
            }));
        }
        // Delete, support and contact each need both a has-flag and an enabled flag from the user
        // config; support also needs NeoManager.hasSupport.
        if (UserConfigManager.getInstance().getUserConfig().isHasDeleteAccount() && UserConfigManager.getInstance().getUserConfig().isDeleteAccount()) {
            arrayList.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_DeleteAccount_title"), "menu_user_delete", "delete", new UserItemClickCallback() {
                @Override
                public final void click(View view) {
                    NeoManager.getInstance().delAccount();
                }
            }));
        }
        if (NeoManager.getInstance().hasSupport() && UserConfigManager.getInstance().getUserConfig().isHasSupport() && UserConfigManager.getInstance().getUserConfig().isSupport()) {
            arrayList.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_SUPPORT"), "index_support", "support", new UserItemClickCallback() {
                @Override
                public final void click(View view) {
                    NeoManager.getInstance().openSupport();
                }
            }));
        }
        // TextUtils.isEmpty treats null as empty, so a missing supportEmail key hides the contact
        // entry just like an empty one.
        if (!TextUtils.isEmpty((String) AppConfig.getInstance().initData.get("supportEmail")) && UserConfigManager.getInstance().getUserConfig().isHasContactUs() && UserConfigManager.getInstance().getUserConfig().isContactUs()) {
            arrayList.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_CONTACT_US"), "index_send_email", "email", new UserItemClickCallback() {
                @Override
                public final void click(View view) {
                    try {
                        String str = (String) AppConfig.getInstance().initData.get("supportEmail");
                        // Builds a mailto URI to the support address with an empty subject and
                        // body, shown in an untitled chooser; any exception is ignored.
                        Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", str, null));
                        intent.putExtra("android.intent.extra.SUBJECT", "");
                        intent.putExtra("android.intent.extra.TEXT", "");
                        view.getContext().startActivity(Intent.createChooser(intent, ""));
                    } catch (Exception e) {
                    }
                }
            }));
        }
        return arrayList;
    }

    public static MenuItemClickListener createMenuPresenter(ArrayList arrayList, DrawerLayout drawerLayout, ConstraintLayout constraintLayout) {
        return new MenuItemClickListener(arrayList, drawerLayout, constraintLayout);
    }

    public static MenuItemClickListener2 createMenuAdapter(ArrayList arrayList) {
        return new MenuItemClickListener2(arrayList);
    }

    /**
     * An exception from the callback, including a null callback, is printed and not rethrown, so
     * one failing entry does not crash the menu.
     */
    public static void onMenuItemClick(MenuData menuData, View view) {
        try {
            menuData.getUserItemClickCallback().click(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActivitySafely(Context context, Intent intent) {
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK (268435456) to start an activity,
        // and setFlags replaces any flags the intent already had. An Activity starts the intent
        // unchanged.
        if (!(context instanceof Activity)) {
            intent.setFlags(268435456);
            context.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }
}
