/*
 * On click, hides the given container (GONE) and then has the shared DialogManager build content
 * on the dialog, so the container is already hidden when buildContent runs.
 */
package app.account;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

public final class HideAndDismissListener implements View.OnClickListener {

    public final RelativeLayout container;
    public final Dialog         dialog;

    public HideAndDismissListener(RelativeLayout container, Dialog dialog) {
        this.container = container;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        container.setVisibility(View.GONE);
        DialogManager.getInstance().buildContent(dialog);
    }
}
