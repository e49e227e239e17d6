/*
 * Keeps the success activity given at construction and calls its finish() on any click of the view
 * it is attached to.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.module.deluser.check.DelAccountSuccessActivity;

/**
 * 点击后关闭注销成功页面的监听器
 */
public final class CloseAccountListener implements View.OnClickListener {

    public final DelAccountSuccessActivity outer;

    public CloseAccountListener(DelAccountSuccessActivity delAccountSuccessActivity) {
        this.outer = delAccountSuccessActivity;
    }

    @Override
    public void onClick(View view) {
        outer.finish();
    }
}
