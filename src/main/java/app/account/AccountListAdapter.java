/*
 * Supplies the rows of a saved-account list, each row showing an account name and a delete button
 * sized through ScreenScaler. getView inflates the neo_login_item layout only when no recycled row
 * is given, and caches the three child views in an AccountViewHolder tag. Both row click handlers
 * cast the registered listeners to LoginDialogBuilder. They then work on that builder's popup,
 * email and password fields and its userlist, together with the SaveUserInfo account store, so
 * both setters must receive a LoginDialogBuilder before any row is tapped.
 */
package app.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.util.ArrayList;

public final class AccountListAdapter extends BaseAdapter {
    public OnDelBtnClickListener delListener;
    public OnItemClickListener itemListener;
    public LayoutInflater inflater = null;
    /**
     * The constructor replaces this empty default with the caller's list itself, not a copy, so
     * later changes to that list change what getCount, getItem and the row text report.
     */
    public ArrayList<String> accounts = new ArrayList<>();

    public static final class AccountViewHolder {
        public ImageButton deleteButton;
        public RelativeLayout itemLayout;
        public TextView accountText;
    }

    /**
     * Both listener interfaces declare no methods; the handlers only use the registered objects as
     * references to cast.
     */
    public interface OnDelBtnClickListener {
    }

    public interface OnItemClickListener {
    }

    public AccountListAdapter(Activity activity, ArrayList<String> arrayList) {
        this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        this.accounts = arrayList;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.accounts.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return this.accounts.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(final int i, View view, ViewGroup viewGroup) {
        AccountViewHolder accountViewHolder;
        // Layout and view ids are resolved by name through ResUtil, using the context held by
        // NeoManager.
        ResUtil resUtil = ResUtil.getInstance(NeoManager.getInstance().getContext());
        // A null view means no recycled row is available, so a new one is inflated and its
        // children are cached in the tag; otherwise the cached holder is reused, which avoids
        // repeating the findViewById calls.
        if (view == null) {
            accountViewHolder = new AccountViewHolder();
            view = this.inflater.inflate(resUtil.getLayoutId("neo_login_item"), (ViewGroup) null);
            accountViewHolder.itemLayout = (RelativeLayout) view.findViewById(resUtil.getIdentifier("input_selectitem_item", "id"));
            accountViewHolder.accountText = (TextView) view.findViewById(resUtil.getIdentifier("input_selectitem_account", "id"));
            accountViewHolder.deleteButton = (ImageButton) view.findViewById(resUtil.getIdentifier("input_selectitem_delete", "id"));
            view.setTag(accountViewHolder);
        } else {
            accountViewHolder = (AccountViewHolder) view.getTag();
        }
        // Sizes are reapplied on every bind, whether the row is recycled or new: the text spans
        // the parent width (-1 is MATCH_PARENT) at 35 scaled units high, and the button is 20 by
        // 20.
        ViewGroup.LayoutParams layoutParams = accountViewHolder.accountText.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = ScreenScaler.toScaledPx(35.0F);
        accountViewHolder.accountText.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = accountViewHolder.deleteButton.getLayoutParams();
        layoutParams2.width = ScreenScaler.toScaledPx(20.0F);
        layoutParams2.height = ScreenScaler.toScaledPx(20.0F);
        accountViewHolder.deleteButton.setLayoutParams(layoutParams2);
        accountViewHolder.accountText.setText(this.accounts.get(i));
        accountViewHolder.accountText.setTextSize(0, ScreenScaler.toScaledPx(16.0F));
        // Each bind installs a new listener that captures this bind's final position i, so a
        // recycled row always acts on its current position.
        accountViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                // The item listener must be a LoginDialogBuilder, or this cast throws.
                LoginDialogBuilder panel = (LoginDialogBuilder) AccountListAdapter.this.itemListener;
                panel.popupWindow.dismiss();
                // The email field is read from the builder's userlist, not from this adapter's
                // accounts, so the two lists must be in the same order for the tapped row to
                // match.
                panel.emailText.setText(panel.userlist.get(i));
                if (SaveUserInfo.getInstance().getAccountMap() != null) {
                    panel.pwdText.setText(SaveUserInfo.getInstance().getAccountMap().get(panel.userlist.get(i)).toString());
                }
                String selected = panel.userlist.get(i);
                ArrayList<String> accountList = panel.userlist;
                // The chosen entry is swapped with the first one. For [a, b, c] with c tapped, the
                // match is at index 2, so c is written to index 0 and a to index 2, giving [c, b,
                // a]. Tapping the first entry swaps it with itself.
                if (accountList != null && accountList.size() > 0) {
                    int size = panel.userlist.size();
                    for (int index = 0; index < size; index++) {
                        // move the chosen account to the top of the list
                        if (selected.equals(panel.userlist.get(index))) {
                            String first = panel.userlist.get(0);
                            ArrayList<String> list = panel.userlist;
                            list.set(0, list.get(index));
                            panel.userlist.set(index, first);
                        }
                    }
                }
            }
        });
        accountViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                LoginDialogBuilder panel = (LoginDialogBuilder) AccountListAdapter.this.delListener;
                panel.popupWindow.dismiss();
                // The stored record is deleted while userlist.get(i) still names the tapped
                // account, because the later remove(i) shifts the entries after it.
                SaveUserInfo.getInstance().deletAccountInfo(panel.mContext, panel.userlist.get(i));
                // If the deleted account is the one shown in the email field, both fields switch
                // to the new first account, or are cleared when none is left. Otherwise only the
                // map entry and the list item are removed.
                if (panel.emailText.getText().toString().equals(panel.userlist.get(i))) {
                    NeoLog.i("onDelBtnClicked", "onDelBtnClicked:", "");
                    if (SaveUserInfo.getInstance().getAccountMap() != null) {
                        SaveUserInfo.getInstance().deletMap(panel.userlist.get(i));
                    }
                    panel.userlist.remove(i);
                    String next;
                    if (panel.userlist.size() != 0) {
                        next = panel.userlist.get(0);
                    } else {
                        next = "";
                    }
                    panel.emailText.setText(next);
                    if (SaveUserInfo.getInstance().getAccountMap() != null && !TextUtils.isEmpty(next)) {
                        panel.pwdText.setText(SaveUserInfo.getInstance().getAccountMap().get(next).toString());
                    } else {
                        panel.pwdText.setText("");
                    }
                } else {
                    NeoLog.i("onDelBtnClicked", "onDelBtnClicked not NUM 1 user:", "");
                    if (SaveUserInfo.getInstance().getAccountMap() != null) {
                        SaveUserInfo.getInstance().deletMap(panel.userlist.get(i));
                    }
                    panel.userlist.remove(i);
                }
            }
        });
        return view;
    }

    public void setOnDelBtnClickListener(OnDelBtnClickListener listener) {
        this.delListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }
}
