/*
 * Click listener that finishes the held account-deletion activity, so the view it is attached to
 * closes that screen.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.module.deluser.DelAccountActivity;

/**
 * 关闭注销页面
 */
public final class CloseDelAccountClickListener implements View.OnClickListener {

    public final DelAccountActivity activity;

    public CloseDelAccountClickListener(DelAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
