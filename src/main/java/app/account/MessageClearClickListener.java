/*
 * Handles the clear action on the message screen. It resets the activity's list and sends an
 * update request with an empty value and type 3. Red-dot counts are zeroed right away rather than
 * in the request callback. Last, it refreshes the adapter if one exists.
 */
package app.account;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.ui.NeoMsgActivity;

public final class MessageClearClickListener implements View.OnClickListener {

    public final NeoMsgActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.initList();
        MessageListViewModel viewModel = this.activity.viewModel;
        // The shared MessageApi is created lazily the first time any clear happens.
        if (MessageApi.instance == null) {
            MessageApi.instance = new MessageApi();
        }
        MessageApi.instance.updateMessage(viewModel.context, "", 3, new CheckThreadCallback());
        RedDotManager.messageCount = 0;
        // Both badge keys are zeroed along with the counter, so every badge that reads them clears
        // together.
        RedDotManager.redDotMap.put("message", Integer.valueOf(0));
        RedDotManager.redDotMap.put("messageList", Integer.valueOf(0));
        BaseQuickAdapter msgAdapter = this.activity.msgAdapter;
        // The adapter may not be set up yet, so the refresh is skipped when it is null.
        if (msgAdapter != null) {
            msgAdapter.notifyDataSetChanged();
        }
    }

    public MessageClearClickListener(NeoMsgActivity activity) {
        this.activity = activity;
    }
}
