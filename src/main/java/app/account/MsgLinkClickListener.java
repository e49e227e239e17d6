/*
 * Handles a tap in the message detail view: it opens the message's deep link through RouterUtil
 * when the message has one, then closes the activity's detail dialog.
 */
package app.account;

import android.text.TextUtils;
import android.view.View;

import com.ixsazo.neo_user.data.MsgData;
import com.ixsazo.neo_user.ui.NeoMsgActivity;
import com.fenlevo.neosdk.util.RouterUtil;

public final class MsgLinkClickListener implements View.OnClickListener {
    public final NeoMsgActivity activity;
    public final MsgData dataObj;

    public MsgLinkClickListener(NeoMsgActivity neoMsgActivity, MsgData msgData) {
        this.activity = neoMsgActivity;
        this.dataObj = msgData;
    }

    @Override
    public final void onClick(View v) {
        NeoMsgActivity neoMsgActivity = this.activity;
        MsgData msgData = this.dataObj;
        // A null or empty link skips navigation, but the dialog is dismissed either way.
        if (!TextUtils.isEmpty(msgData.getDeep_link_url())) {
            RouterUtil.loadUrl(neoMsgActivity, msgData.getDeep_link_url());
        }
        neoMsgActivity.detailDialog.dismiss();
    }
}
