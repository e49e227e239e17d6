/*
 * Single-choice click handler for the account-deletion guide list. It keeps the selected position
 * in the adapter's lastItem, redraws the old and new rows, records the chosen item's id in qid,
 * and enables the activity's next button once a choice exists.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.module.deluser.DelAccountActivity;

public final class RadioSelectClickListener implements View.OnClickListener {
    public final DelUserGuideAdapter adapter;
    public final SpecItem itemSource;
    public final int position;
    public final DelUserGuideAdapter.DelUserGuideViewHolder holder;

    public RadioSelectClickListener(DelUserGuideAdapter adapter, int position, DelUserGuideAdapter.DelUserGuideViewHolder holder, SpecItem item) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.itemSource = item;
    }

    @Override
    public void onClick(View v) {
        DelUserGuideAdapter adapter = this.adapter;

        int prevSelected = adapter.lastItem;
        // Tapping the row that is already selected forces its box back to checked, so the
        // selection cannot be cleared. Nothing else changes.
        if (prevSelected == this.position) {
            this.holder.checkBox.setChecked(true);
            return;
        }
        adapter.lastItem = position;
        // Both the previous and the new positions are refreshed so each row rebinds against the
        // updated lastItem.
        adapter.notifyItemChanged(prevSelected);
        adapter.notifyItemChanged(position);
        adapter.qid = this.itemSource.getId();

        BindingMarker notifier = adapter.listener;
        if (notifier != null) {
            // The listener is cast to CallbackHolder. Any other BindingMarker implementation would
            // throw ClassCastException here.
            DelAccountActivity activity = ((CallbackHolder) notifier).target.activity;
            ButtonStyler.enableButton(activity, activity.nextButton);
        }
    }
}
