/*
 * Keeps the activity's selected role in step with a spinner. Each selection copies the roleList
 * entry at that position into role, and clearing the selection leaves role unchanged.
 */
package app.account;

import android.view.View;
import android.widget.AdapterView;

import com.ixsazo.neo_user.ui.BaseBindAndAct;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final BindListCallback outer;

    public SpinnerSelectionListener(BindListCallback bindListCallback) {
        this.outer = bindListCallback;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        BaseBindAndAct baseBindAndAct = this.outer.activity;
        // The position indexes roleList directly, so the spinner's items must be in the same order
        // and of the same count as roleList.
        baseBindAndAct.role = baseBindAndAct.roleList.get(position);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
