/*
 * On click, clears the owner's canDismiss flag, then asks the BindPhoneHandler singleton to show
 * page type 3 over the owner's activity.
 */
package app.account;

import android.view.View;

/**
 * 点击后重置标志并打开类型为3的页面
 */
public final class RetryClickListener implements View.OnClickListener {
    public final UserCenterView owner;

    public RetryClickListener(UserCenterView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The flag is cleared before the page opens, so the new page sees it already false.
        owner.canDismiss = false;
        BindPhoneHandler.getInstance().show(owner.activity, 3);
    }
}
