/*
 * A clickable text span that copies the application number of a DelAccountSuccessActivity when
 * tapped, and draws its text without an underline.
 */
package app.account;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.deluser.check.DelAccountSuccessActivity;

public final class CopyAccountSpan extends ClickableSpan {
    private final DelAccountSuccessActivity activity;

    public CopyAccountSpan(DelAccountSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // applicationNo is read at click time, so the copy takes whatever value the activity holds
        // then.
        NeoManager.getInstance().copyString(this.activity.applicationNo);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's link colour is not applied either.
        ds.setUnderlineText(false);
    }
}
