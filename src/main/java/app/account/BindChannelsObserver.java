/*
 * Handles each emitted list of bind channels for the bind screen. It hides the loading dialog,
 * sets each channel's order index, sorts the channels, and splits them into bound and unbound
 * lists. Each list goes to its adapter on the activity, and the matching hint view is toggled.
 */
package app.account;

import android.view.View;

import androidx.lifecycle.Observer;

import com.ixsazo.neo_user.data.BindChannelData;
import com.ixsazo.neo_user.ui.BindAct;

import java.util.ArrayList;
import java.util.Collections;

public final class BindChannelsObserver implements Observer<ArrayList<BindChannelData>> {

    public final BindAct activity;

    public BindChannelsObserver(BindAct act) {
        activity = act;
    }

    @Override
    public final void onChanged(ArrayList<BindChannelData> channels) {
        // The dialog is hidden before the null check, so a null emission still ends the loading
        // state.
        activity.loadingDialog.hideLoading();
        if (channels != null) {
            ArrayList<BindChannelData> bindList = new ArrayList<>();
            ArrayList<BindChannelData> unBindList = new ArrayList<>();
            // Indexes follow list position, except that user type 7 is set to 100. For [A, B(type
            // 7), C], the indexes become 0, 100, 2.
            for (int i = 0; i < channels.size(); i++) {
                channels.get(i).setOrderIndex(i);
                if (channels.get(i).getUserType() == 7) {
                    channels.get(i).setOrderIndex(100);
                }
            }
            // An exception while sorting or splitting is swallowed. The lists may then be partly
            // filled, and they are still submitted below.
            try {
                Collections.sort(channels, new BindChannelComparator());

                for (int i = 0; i < channels.size(); i++) {
                    BindChannelData data = channels.get(i);
                    if (data.isBind()) {
                        bindList.add(data);
                    } else {
                        unBindList.add(data);
                    }
                }
            } catch (Exception e) {}

            AppConfig.getInstance();

            // Each adapter is optional. When it is null, its list is dropped and its hint view is
            // left as it was.
            if (activity.boundAdapter != null) {
                // The hint shows only when its list has at least one channel.
                if (bindList.size() > 0) {
                    activity.boundHintView.setVisibility(View.VISIBLE);
                } else {
                    activity.boundHintView.setVisibility(View.GONE);
                }
                activity.boundAdapter.submitList(bindList);
                activity.boundAdapter.notifyDataSetChanged();
            }

            if (activity.bindAdapter != null) {
                if (unBindList.size() > 0) {
                    activity.bindHintView.setVisibility(View.VISIBLE);
                } else {
                    activity.bindHintView.setVisibility(View.GONE);
                }
                activity.bindAdapter.submitList(unBindList);
                activity.bindAdapter.notifyDataSetChanged();
            }
        }
    }
}
