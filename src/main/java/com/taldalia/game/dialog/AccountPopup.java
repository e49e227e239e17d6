package com.taldalia.game.dialog;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.listener.RemoveUserinfoListner;

import java.util.ArrayList;
import java.util.List;

/**
 * 已保存账号下拉框：点击选择，长按删除
 */
@SuppressWarnings("unchecked")
public class AccountPopup<T extends SelectPhone> extends PopupWindow {

    public AccountPopup(Activity activity, final List<T> list, AdapterView.OnItemClickListener itemClickListener, final RemoveUserinfoListner removeListener) {
        // A focusable popup built around a ListView, which is why getContentView() can be cast to
        // ListView below.
        super(new ListView(activity), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final List<String> names = new ArrayList<>();
        // A null list gives an empty popup, but the long-click handler still passes that null list
        // on.
        if (list != null) {
            for (T phone : list) {
                names.add(phone.getName());
            }
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names);
        ListView listView = (ListView) getContentView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                // The listener gets the index before names shrinks. It must remove the same index
                // from its list to keep the list and names aligned.
                removeListener.removeuserinfosuccess(position, (List<SelectPhone>) (List<?>) list);
                names.remove(position);
                adapter.notifyDataSetChanged();
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });
    }
}
