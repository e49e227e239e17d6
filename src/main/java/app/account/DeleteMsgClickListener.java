/*
 * On click, asks the server to delete the given message, removes it from the activity's list
 * adapter and closes the detail dialog.
 */
package app.account;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.MsgData;
import com.ixsazo.neo_user.ui.NeoMsgActivity;

public final class DeleteMsgClickListener implements View.OnClickListener {
    public final NeoMsgActivity activity;
    public final MsgData msgData;

    public DeleteMsgClickListener(NeoMsgActivity activity, MsgData data) {
        this.activity = activity;
        this.msgData = data;
    }

    @Override
    public final void onClick(View view) {
        if (msgData != null) {
            MessageListViewModel viewModel = activity.viewModel;
            String id = msgData.getId();
            // The MessageApi singleton is created on first use.
            if (MessageApi.instance == null) {
                viewModel.getClass();
                MessageApi.instance = new MessageApi();
            }
            // The request passes the message id, a fixed 1 and a RefreshMessageCallback; the
            // adapter removal below does not wait for its reply.
            MessageApi.instance.deleteMessage(viewModel.context, id, 1, new RefreshMessageCallback());
            BaseQuickAdapter msgAdapter = activity.msgAdapter;
            if (msgAdapter != null) {
                msgAdapter.remove(msgData);
                activity.msgAdapter.notifyDataSetChanged();
            }
        }
        // Runs even when msgData is null, so the dialog closes either way.
        activity.detailDialog.dismiss();
    }
}
