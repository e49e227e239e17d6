/*
 * Click handler held by a BasePayDialog. It passes the dialog's context to RouterUtil.goRule and
 * ignores which view was clicked.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.util.RouterUtil;

// 跳转到协议和条款页面
public final class RuleClickListener2 implements View.OnClickListener {
    public final BasePayDialog host;

    public RuleClickListener2(BasePayDialog payDialog) {
        host = payDialog;
    }

    // 处理点击事件
    @Override
    public void onClick(View v) {
        // 导航到协议和条款页面
        RouterUtil.goRule(host.getContext());
    }
}
