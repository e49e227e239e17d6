/*
 * Ignores every click: its onClick has an empty body.
 */
package app.account;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {}
}
