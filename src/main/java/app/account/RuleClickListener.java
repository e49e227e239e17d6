/*
 * Click listener that opens the rule page through RouterUtil.goRule, using the activity held by
 * the given AgreementPanel.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.util.RouterUtil;

/**
 * 规则点击
 */
public final  class RuleClickListener implements View.OnClickListener {
    public final AgreementPanel holder;

    public RuleClickListener(AgreementPanel holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        RouterUtil.goRule(holder.activity);
    }
}
